/* Stand-in for AdMob's adapter class, which here only keys an ad request's network extras. */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {}
