/*
 * A lazily created singleton. isOnline asks ConnectivityManager for the active network and returns
 * true only when one exists and is connected. The context given to getInstance is not kept.
 */
package pas.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, so the "more apps" grids are fetched only then.
 */
public class PAS_AppStatusBanner {
    private static PAS_AppStatusBanner instance;

    public static PAS_AppStatusBanner getInstance(Context context) {
        if (instance == null) {
            instance = new PAS_AppStatusBanner();
        }
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
