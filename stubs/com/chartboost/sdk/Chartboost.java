/*
 * Stand-in for the Chartboost SDK, which no registry here serves: it keeps the delegate and the ids given at
 * start, caches and shows interstitials by location through the delegate's callbacks, and draws no ad.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;
import java.util.Set;

public final class Chartboost {
    private static ChartboostDelegate delegate;
    private static String appId;
    private static String appSignature;
    private static boolean dataCollectionRestricted;
    private static final Set<String> cached = new HashSet<>();
    private static String shown;

    private Chartboost() {}

    public static void setActivityCallbacks(boolean enabled) {}

    public static void restrictDataCollection(Context context, boolean restrict) {
        dataCollectionRestricted = restrict;
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
    }

    public static void cacheInterstitial(String location) {
        if (delegate.shouldRequestInterstitial(location)) {
            cached.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    /** Like the SDK, it shows the interstitial after the call returns, on the main thread. */
    public static void showInterstitial(String location) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!cached.contains(location)) {
                delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
            } else if (delegate.shouldDisplayInterstitial(location)) {
                cached.remove(location);
                shown = location;
                delegate.willDisplayInterstitial(location);
                delegate.didDisplayInterstitial(location);
            }
        });
    }

    /** Closes a shown interstitial and returns true; false when none is shown. */
    public static boolean onBackPressed() {
        if (shown == null) {
            return false;
        }
        String location = shown;
        shown = null;
        delegate.didDismissInterstitial(location);
        delegate.didCloseInterstitial(location);
        return true;
    }

    public static void onCreate(Activity activity) {}
    public static void onStart(Activity activity) {}
    public static void onResume(Activity activity) {}
    public static void onPause(Activity activity) {}
    public static void onStop(Activity activity) {}
    public static void onDestroy(Activity activity) {}
}
