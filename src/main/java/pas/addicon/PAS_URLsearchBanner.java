package pas.addicon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Fetches the first "more apps" list (key PAS_ConstantsBanner.PACKAGE_NAME) from the promotion
 * server: its package names and app names in the same order, or null when the server cannot be
 * reached. One fetch serves both getters. Runs off the main thread.
 */
public class PAS_URLsearchBanner {
    /**
     * Kept after the first successful fetch. A failure leaves it null, so the next getter call
     * tries again.
     */
    private String[][] list;

    /**
     * Package-private so the subclass in this package can override it. The key is read at fetch
     * time, not at construction.
     */
    String key() {
        return PAS_ConstantsBanner.PACKAGE_NAME;
    }

    public String[] get_app_packagename_listbanner_icon() {
        // Each getter fetches if needed. After a failure each one makes its own request.
        return fetch() == null ? null : list[0];
    }

    public String[] get_app_name_listbanner() {
        return fetch() == null ? null : list[1];
    }

    /** The server answers one "package<TAB>name" line per app. */
    private String[][] fetch() {
        if (list != null) {
            return list;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(PAS_ConstantsBanner.SERVER_URL
                    + "apps?key=" + URLEncoder.encode(key(), "UTF-8")).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            ArrayList<String> packages = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();
            for (String line; (line = reader.readLine()) != null; ) {
                // Only lines with exactly one tab count. "a\tb\tc" is dropped, and so is "a\t",
                // which splits to one field because trailing empty fields are removed.
                String[] fields = line.split("\t");
                if (fields.length == 2) {
                    packages.add(fields[0]);
                    names.add(fields[1]);
                }
            }
            reader.close();
            // Index 0 holds packages and index 1 holds names, always of equal length. An empty
            // answer caches two empty arrays, not null.
            list = new String[][]{packages.toArray(new String[0]), names.toArray(new String[0])};
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }
}
