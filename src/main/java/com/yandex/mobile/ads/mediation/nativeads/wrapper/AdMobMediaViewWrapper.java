package com.yandex.mobile.ads.mediation.nativeads.wrapper;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.yandex.mobile.ads.nativeads.MediaView;

/**
 * Puts AdMob's MediaView inside the host's MediaView, filling it, and takes it out again. AdMob
 * fills its MediaView from the ad itself when the ad view is bound.
 */
public final class AdMobMediaViewWrapper {

    public void wrapAdMobMediaView(NativeAd nativeAd, com.google.android.gms.ads.nativead.MediaView adMobMediaView, MediaView mediaView) {
        mediaView.addView(adMobMediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void unwrapAdMobMediaView(MediaView mediaView) {
        for (int i = mediaView.getChildCount() - 1; i >= 0; i--) {
            if (mediaView.getChildAt(i) instanceof com.google.android.gms.ads.nativead.MediaView) {
                mediaView.removeViewAt(i);
            }
        }
    }
}
