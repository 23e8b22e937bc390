/*
 * Opens a screen whose only content is a WebView made in code, loading the address held in the
 * string resource with default settings.
 */
package com.dalbeto.airballoonphotoframe;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the privacy policy at R.string.privacy_link.
 */
public class PAS_priv_policy extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getString(R.string.privacy_link));
    }
}
