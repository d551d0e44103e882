package com.yandex.mobile.ads.mediation.nativeads;

import com.google.android.gms.ads.nativead.NativeAdView;

/** Runs once the ad is bound: the AdMob view is laid out again with its bound asset views. */
public final class AdMobPostBindViewCorrector {

    public void correctAdView(NativeAdView adMobNativeAdView) {
        adMobNativeAdView.requestLayout();
    }
}
