// Stand-in for the ad SDK's listener: the one callback the app overrides.
package com.google.android.gms.ads;

/**
 * Only onAdClosed exists here. The SDK's listener has further callbacks.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }
}
