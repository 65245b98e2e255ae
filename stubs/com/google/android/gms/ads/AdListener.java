// Stand-in for Google's Mobile Ads SDK, which is not served here: onAdLoaded is never called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
