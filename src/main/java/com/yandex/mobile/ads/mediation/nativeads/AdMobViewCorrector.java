package com.yandex.mobile.ads.mediation.nativeads;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.yandex.mobile.ads.mediation.base.AdMobMediationDataParser;

/**
 * AdMob wants the asset views inside its own ad view: the host view's children move into the AdMob
 * view, which then fills the host view. cleanAdView moves them back.
 */
public final class AdMobViewCorrector {

    public void correctAdView(View nativeAdView, NativeAdView adMobNativeAdView, AdMobMediationDataParser mediationDataParser) {
        ViewGroup root = (ViewGroup) nativeAdView;
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            adMobNativeAdView.addView(child);
        }
        root.addView(adMobNativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void cleanAdView(View nativeAdView) {
        ViewGroup root = (ViewGroup) nativeAdView;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof NativeAdView) {
                NativeAdView adMobNativeAdView = (NativeAdView) root.getChildAt(i);
                root.removeViewAt(i);
                while (adMobNativeAdView.getChildCount() > 0) {
                    View child = adMobNativeAdView.getChildAt(0);
                    adMobNativeAdView.removeViewAt(0);
                    root.addView(child, i++);
                }
            }
        }
    }
}
