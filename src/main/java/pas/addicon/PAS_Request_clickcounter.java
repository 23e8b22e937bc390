package pas.addicon;

import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Tells the promotion server, in the background, that the app "app" was clicked from the app
 * "from" (type: where in it). A failure is ignored.
 */
public class PAS_Request_clickcounter extends AsyncTask<Void, Void, Void> {
    private final String app, from, type;

    public PAS_Request_clickcounter(String app, String from, String type) {
        this.app = app;
        this.from = from;
        this.type = type;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // All three values are URL-encoded, so none may be null.
            HttpURLConnection connection = (HttpURLConnection) new URL(PAS_ConstantsBanner.SERVER_URL
                    + "click?app=" + URLEncoder.encode(app, "UTF-8") + "&from=" + URLEncoder.encode(from, "UTF-8")
                    + "&type=" + URLEncoder.encode(type, "UTF-8")).openConnection();
            connection.setConnectTimeout(5000);
            // Reading the response code is what sends the request. The code and any body are
            // ignored.
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // Only IOException is caught and logged; the task always ends with null.
            e.printStackTrace();
        }
        return null;
    }
}
