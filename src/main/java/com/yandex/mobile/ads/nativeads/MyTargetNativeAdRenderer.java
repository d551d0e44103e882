/*
 * Attaches a myTarget native ad to a binder's views and detaches it. When the binder has a media
 * view, render nests a media view from myTarget's factory inside it, then registers the root view
 * with the ad. clean unregisters the ad first and then removes the nested view.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.my.target.nativeads.factories.NativeViewsFactory;
import com.my.target.nativeads.views.MediaAdView;
import com.yandex.mobile.ads.mediation.nativeads.MyTargetMediaViewWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class MyTargetNativeAdRenderer {
    private final com.my.target.nativeads.NativeAd nativeAd;
    /**
     * Created by the constructor, so each renderer owns its wrapper.
     */
    private final MyTargetMediaViewWrapper myTargetMediaViewWrapper;

    public MyTargetNativeAdRenderer(com.my.target.nativeads.NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        this.nativeAd = nativeAd;
        this.myTargetMediaViewWrapper = new MyTargetMediaViewWrapper();
    }
    
    private void unwrapMyTargetMediaAdViewWithYandexMediaView(NativeAdViewBinder viewBinder) {
        MediaView mediaView = viewBinder.getMediaView();
        if (mediaView != null) {
            myTargetMediaViewWrapper.unwrapMyTargetView(mediaView);
        }
    }
    
    private void wrapMyTargetMediaAdViewWithYandexMediaView(NativeAdViewBinder viewBinder, View nativeAdView) {
        MediaView mediaView = viewBinder.getMediaView();
        if (mediaView != null) {
            // The factory view takes the root view's context. A null result fails the check below
            // with an exception instead of reaching the wrapper.
            MediaAdView mediaAdView = NativeViewsFactory.getMediaAdView(nativeAdView.getContext());
            Intrinsics.checkNotNullExpressionValue(mediaAdView, "getMediaAdView(context)");
            myTargetMediaViewWrapper.wrapMyTargetMediaView(mediaAdView, mediaView);
        }
    }

    public final void clean(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        
        nativeAd.unregisterView();
        unwrapMyTargetMediaAdViewWithYandexMediaView(viewBinder);
    }

    public final void render(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        
        View nativeAdView = viewBinder.getNativeAdView();
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "viewBinder.nativeAdView");
        
        wrapMyTargetMediaAdViewWithYandexMediaView(viewBinder, nativeAdView);
        // Registration follows the wrap step, and it runs even when the binder has no media view.
        nativeAd.registerView(nativeAdView);
    }
}
