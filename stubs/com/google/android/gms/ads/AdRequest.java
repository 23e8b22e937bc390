// Stand-in for the ad SDK's request: carries nothing, since no ad server is asked.
package com.google.android.gms.ads;

public class AdRequest {
}
