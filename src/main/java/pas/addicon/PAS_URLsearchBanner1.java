package pas.addicon;

/**
 * The second "more apps" list, key PAS_ConstantsBanner.PACKAGE_NAME1, fetched the same way.
 */
public class PAS_URLsearchBanner1 extends PAS_URLsearchBanner {

    @Override
    String key() {
        return PAS_ConstantsBanner.PACKAGE_NAME1;
    }

    /**
     * These are aliases, so both lists can be used through distinct names.
     */
    public String[] get_app_packagename_listbanner_icon1() {
        return get_app_packagename_listbanner_icon();
    }

    public String[] get_app_name_listbanner1() {
        return get_app_name_listbanner();
    }
}
