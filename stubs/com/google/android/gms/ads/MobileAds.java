/* Stand-in for the Google Mobile Ads SDK, which no registry here serves: it keeps the app id. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private static String appId;
    private MobileAds() {}

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
