/*
 * Renders an AdMob native ad into the views a NativeAdViewBinder supplies, and later cleans them.
 * render builds a new AdMob NativeAdView and maps the binder's asset views onto its slots. When
 * the binder has a media view, render nests an AdMob media view inside it. It then runs the
 * pre-bind corrector on the root view, binds the ad, and runs the post-bind corrector. The AdMob
 * view is not stored, so clean works only from the binder: it cleans the root view and removes the
 * nested media view.
 */
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.mediation.base.AdMobMediationDataParser;
import com.yandex.mobile.ads.mediation.nativeads.AdMobPostBindViewCorrector;
import com.yandex.mobile.ads.mediation.nativeads.AdMobViewCorrector;
import com.yandex.mobile.ads.mediation.nativeads.wrapper.AdMobMediaViewWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class AdMobAdRenderer {
    /**
     * The ad decides which slot the domain view fills, and the media wrapper and setNativeAd both
     * receive it.
     */
    private final com.google.android.gms.ads.nativead.NativeAd nativeAd;
    private final AdMobMediationDataParser mediationDataParser;
    private final AdMobViewCorrector adMobViewCorrector;
    private final AdMobPostBindViewCorrector adMobPostBindViewCorrector;
    private final AdMobMediaViewWrapper mediaViewWrapper;

    public AdMobAdRenderer(
            com.google.android.gms.ads.nativead.NativeAd nativeAd,
            AdMobMediationDataParser mediationDataParser) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        Intrinsics.checkNotNullParameter(mediationDataParser, "mediationDataParser");
        this.nativeAd = nativeAd;
        this.mediationDataParser = mediationDataParser;
        
        // The three helpers are created here rather than injected, so each renderer has its own
        // instances.
        this.adMobViewCorrector = new AdMobViewCorrector();
        this.adMobPostBindViewCorrector = new AdMobPostBindViewCorrector();
        this.mediaViewWrapper = new AdMobMediaViewWrapper();
    }
    
    /**
     * Built from the root view's context. The binder's title view fills the headline slot and its
     * rating view the star-rating slot; the media slot is filled separately.
     */
    private com.google.android.gms.ads.nativead.NativeAdView createNativeAdView(NativeAdViewBinder viewBinder) {
        Context context = viewBinder.getNativeAdView().getContext();
        com.google.android.gms.ads.nativead.NativeAdView adView = new com.google.android.gms.ads.nativead.NativeAdView(context);
        adView.setBodyView(viewBinder.getBodyView());
        adView.setCallToActionView(viewBinder.getCallToActionView());
        adView.setHeadlineView(viewBinder.getTitleView());
        adView.setIconView(viewBinder.getIconView());
        adView.setPriceView(viewBinder.getPriceView());
        adView.setStarRatingView(viewBinder.getRatingView());
        setDomainView(adView, viewBinder.getDomainView());
        return adView;
    }
    
    /**
     * One binder view serves two AdMob slots. An ad that reports a store puts it in the store
     * slot; when getStore() is null it goes to the advertiser slot instead.
     */
    private void setDomainView(com.google.android.gms.ads.nativead.NativeAdView adView, View domainView) {
        if (nativeAd.getStore() != null) {
            adView.setStoreView(domainView);
        } else {
            adView.setAdvertiserView(domainView);
        }
    }
    
    private void unwrapAdMobMediaViewFromYandexMediaView(NativeAdViewBinder viewBinder) {
        MediaView mediaView = viewBinder.getMediaView();
        if (mediaView != null) {
            mediaViewWrapper.unwrapAdMobMediaView(mediaView);
        }
    }
    
    /**
     * The new AdMob media view is wrapped, together with the ad, into the binder's media view and
     * then set as the AdMob view's media slot. Without a binder media view that slot stays unset.
     */
    private void wrapAdMobMediaViewWithYandexMediaView(
            Context context,
            NativeAdViewBinder viewBinder,
            com.google.android.gms.ads.nativead.NativeAdView adView) {
        MediaView mediaView = viewBinder.getMediaView();
        if (mediaView != null) {
            com.google.android.gms.ads.nativead.MediaView admobMediaView = new com.google.android.gms.ads.nativead.MediaView(context);
            mediaViewWrapper.wrapAdMobMediaView(nativeAd, admobMediaView, mediaView);
            adView.setMediaView(admobMediaView);
        }
    }

    public final void clean(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        
        View nativeAdView = viewBinder.getNativeAdView();
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "viewBinder.nativeAdView");
        adMobViewCorrector.cleanAdView(nativeAdView);
        unwrapAdMobMediaViewFromYandexMediaView(viewBinder);
    }

    public final void render(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        
        View nativeAdView = viewBinder.getNativeAdView();
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "viewBinder.nativeAdView");
        Context context = nativeAdView.getContext();
        com.google.android.gms.ads.nativead.NativeAdView admobNativeAdView = createNativeAdView(viewBinder);
        Intrinsics.checkNotNullExpressionValue(context, "context");
        wrapAdMobMediaViewWithYandexMediaView(context, viewBinder, admobNativeAdView);
        
        // Every slot, the media one included, is filled before setNativeAd binds the ad, and the
        // post-bind corrector runs only after binding.
        adMobViewCorrector.correctAdView(nativeAdView, admobNativeAdView, mediationDataParser);
        admobNativeAdView.setNativeAd(nativeAd);
        adMobPostBindViewCorrector.correctAdView(admobNativeAdView);
    }
}
