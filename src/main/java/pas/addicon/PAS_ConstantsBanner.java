package pas.addicon;

/**
 * The promotion server's address, the keys of the two "more apps" lists, and the lists last
 * fetched for them.
 */
public class PAS_ConstantsBanner {
    /** The promotion server; on this machine, the stand-in in stubs/promo. */
    public static String SERVER_URL = "http://127.0.0.1:8765/";
    /**
     * Both keys must be set before their list is fetched, because the fetch URL-encodes them.
     */
    public static String PACKAGE_NAME;
    public static String PACKAGE_NAME1;
    /**
     * In each pair, the package array and the name array share indexes.
     */
    public static String[] apppackagenamelistbanner;
    public static String[] appnamelistbanner;
    public static String[] apppackagenamelistbanner1;
    public static String[] appnamelistbanner1;
}
