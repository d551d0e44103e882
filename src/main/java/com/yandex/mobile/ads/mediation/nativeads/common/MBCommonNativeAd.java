package com.yandex.mobile.ads.mediation.nativeads.common;

import android.view.View;

import com.mbridge.msdk.out.Campaign;

import java.util.List;

/**
 * A loaded Mintegral native ad, whichever way it was loaded: it registers the ad view and its
 * clickable views for a campaign and unregisters them.
 */
public interface MBCommonNativeAd {

    void registerView(View view, List<View> clickableViews, Campaign campaign);

    void unregisterView(View view, List<View> clickableViews, Campaign campaign);
}
