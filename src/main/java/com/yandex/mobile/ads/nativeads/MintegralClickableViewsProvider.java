/*
 * Lists the eight binder views handed to Mintegral as clickable, in a fixed order with the root
 * view last; the fixed-size list keeps null entries for views the binder returns as null.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class MintegralClickableViewsProvider {

    public final List<View> getClickableViews(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        return ArraysKt.asList(new View[]{
                viewBinder.getBodyView(),
                viewBinder.getCallToActionView(),
                viewBinder.getDomainView(),
                viewBinder.getIconView(),
                viewBinder.getMediaView(),
                viewBinder.getReviewCountView(),
                viewBinder.getTitleView(),
                viewBinder.getNativeAdView()
        });
    }
}
