package com.google.android.gms.internal.ads;

import adclient.AdRenderer;

import interstitial.InterstitialAd;

/** Stand-in for the ad SDK's loaded interstitial; c is its remote side. Never made here (no fill). */
public final class pk extends InterstitialAd {
    public AdRenderer c;
}
