/*
 * Collects the same eight binder views as the Mintegral provider, in the same order with the root
 * view last, into an ArrayList copied by toList; null entries are kept.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class StartAppClickableViewsProvider {

    public final List<View> getClickableViews(NativeAdViewBinder viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        List list = new ArrayList();
        list.add(viewBinder.getBodyView());
        list.add(viewBinder.getCallToActionView());
        list.add(viewBinder.getDomainView());
        list.add(viewBinder.getIconView());
        list.add(viewBinder.getMediaView());
        list.add(viewBinder.getReviewCountView());
        list.add(viewBinder.getTitleView());
        list.add(viewBinder.getNativeAdView());
        return CollectionsKt.toList(list);
    }
}
