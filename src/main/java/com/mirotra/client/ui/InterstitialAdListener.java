/*
 * Implements the three callbacks of a.a.a.b.an, named a, b and c. They write ready, present and
 * dismiss messages to the info log under one fixed tag.
 */
package com.mirotra.client.ui;

import android.util.Log;

/**
 * Listener of the interstitial ad (PlaybackState.getInterstitialAd); every callback only logs, as
 * DomobAdListener does for the banner.
 */
class InterstitialAdListener implements a.a.a.b.an {

    @Override
    public void a() {
        Log.i("DomobSDKDemo", "onInterstitialAdReady");
    }

    @Override
    public void b() {
        Log.i("DomobSDKDemo", "onInterstitialAdPresent");
    }

    @Override
    public void c() {
        Log.i("DomobSDKDemo", "onInterstitialAdDismiss");
    }
}
