// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError: an ad that failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code) {
        super(code);
    }
}
