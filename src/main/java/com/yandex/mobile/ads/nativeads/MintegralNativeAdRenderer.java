/*
 * Attaches a Mintegral campaign to the views a NativeAdViewBinder supplies, and detaches it again.
 * render creates a Mintegral media view bound to the campaign and the listener. When the binder
 * has a media view, render nests that view and a campaign-bound AdChoice view inside it. In every
 * case it registers the root view and the clickable list with the common native ad. clean
 * unregisters the root view with a newly built clickable list, then removes the AdChoice and media
 * views; the list therefore follows the binder's views at the time of each call.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.OnMBMediaViewListener;
import com.mbridge.msdk.widget.MBAdChoice;
import com.yandex.mobile.ads.mediation.nativeads.common.MBCommonNativeAd;
import com.yandex.mobile.ads.mediation.nativeads.wrapper.MintegralAdChoiceViewWrapper;
import com.yandex.mobile.ads.mediation.nativeads.wrapper.MintegralMediaViewWrapper;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MintegralNativeAdRenderer {
    private final MBCommonNativeAd mbCommonNativeAd;
    private final Campaign campaign;
    private final OnMBMediaViewListener listener;
    private final MintegralMediaViewWrapper mintegralMediaViewWrapper;
    private final MintegralAdChoiceViewWrapper mintegralAdChoiceViewWrapper;
    private final MintegralClickableViewsProvider clickableViewsProvider;

    /**
     * All six arguments must be non-null. The wrappers and the provider are kept for the
     * renderer's lifetime, so clean uses the same instances that render used.
     */
    public MintegralNativeAdRenderer(
            MBCommonNativeAd mbCommonNativeAd,
            Campaign campaign,
            OnMBMediaViewListener listener,
            MintegralMediaViewWrapper mintegralMediaViewWrapper,
            MintegralAdChoiceViewWrapper mintegralAdChoiceViewWrapper,
            MintegralClickableViewsProvider clickableViewsProvider) {
        Intrinsics.checkNotNullParameter(mbCommonNativeAd, "mbCommonNativeAd");
        Intrinsics.checkNotNullParameter(campaign, "campaign");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(mintegralMediaViewWrapper, "mintegralMediaViewWrapper");
        Intrinsics.checkNotNullParameter(mintegralAdChoiceViewWrapper, "mintegralAdChoiceViewWrapper");
        Intrinsics.checkNotNullParameter(clickableViewsProvider, "clickableViewsProvider");
        this.mbCommonNativeAd = mbCommonNativeAd;
        this.campaign = campaign;
        this.listener = listener;
        this.mintegralMediaViewWrapper = mintegralMediaViewWrapper;
        this.mintegralAdChoiceViewWrapper = mintegralAdChoiceViewWrapper;
        this.clickableViewsProvider = clickableViewsProvider;
    }

    /**
     * Bits in defaultsMask choose which arguments get defaults. Bit 8 replaces the media view
     * wrapper, 16 the AdChoice wrapper, and 32 the clickable views provider. For example,
     * defaultsMask = 24 creates both wrappers but keeps the passed provider.
     */
    public MintegralNativeAdRenderer(MBCommonNativeAd mBCommonNativeAd, Campaign campaign, OnMBMediaViewListener onMBMediaViewListener, MintegralMediaViewWrapper mintegralMediaViewWrapper, MintegralAdChoiceViewWrapper mintegralAdChoiceViewWrapper, MintegralClickableViewsProvider mintegralClickableViewsProvider, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        // Only bits 8, 16 and 32 are tested, so the ad, campaign and listener always pass through
        // unchanged, and the marker argument is ignored.
        this(mBCommonNativeAd, campaign, onMBMediaViewListener, (defaultsMask & 8) != 0 ? new MintegralMediaViewWrapper() : mintegralMediaViewWrapper, (defaultsMask & 16) != 0 ? new MintegralAdChoiceViewWrapper() : mintegralAdChoiceViewWrapper, (defaultsMask & 32) != 0 ? new MintegralClickableViewsProvider() : mintegralClickableViewsProvider);
    }

    public final void clean(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        
        View nativeAdView = viewBinder.getNativeAdView();
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "viewBinder.nativeAdView");
        // Unregistration runs first, while the wrapped views are still inside the media view.
        mbCommonNativeAd.unregisterView(nativeAdView, clickableViewsProvider.getClickableViews(viewBinder), campaign);
        MediaView mediaView = viewBinder.getMediaView();
        if (mediaView != null) {
            // The AdChoice view is removed before the media view, the reverse of the order in
            // which render added them.
            mintegralAdChoiceViewWrapper.unwrapMintegralAdChoiceView(mediaView);
            mintegralMediaViewWrapper.unwrapMintegralMediaView(mediaView);
        }
    }

    public final void render(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        
        View nativeAdView = viewBinder.getNativeAdView();
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "viewBinder.nativeAdView");
        MBMediaView mBMediaView = new MBMediaView(nativeAdView.getContext());
        mBMediaView.setOnMediaViewListener(this.listener);
        mBMediaView.setNativeAd(this.campaign);
        MediaView mediaView = viewBinder.getMediaView();
        if (mediaView != null) {
            mintegralMediaViewWrapper.wrapMintegralMediaView(mBMediaView, mediaView);
            // The AdChoice view uses the root view's context, the same one the Mintegral media
            // view was built from, and carries the same campaign.
            MBAdChoice mBAdChoice = new MBAdChoice(viewBinder.getNativeAdView().getContext());
            mBAdChoice.setCampaign(this.campaign);
            mintegralAdChoiceViewWrapper.wrapMintegralAdChoiceView(mediaView, mBAdChoice);
        }
        // Registration runs whether or not a media view was wrapped, and the clickable list may
        // contain null entries.
        mbCommonNativeAd.registerView(nativeAdView, clickableViewsProvider.getClickableViews(viewBinder), campaign);
    }
}
