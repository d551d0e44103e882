// Stand-ins for AdMob's (Google Mobile Ads SDK) NativeAd, NativeAdView and MediaView (outside code).
package com.google.android.gms.ads.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** An AdMob native ad; the store is null for ads that aren't apps. */
class NativeAd(val store: String?)

/** AdMob's ad view: the asset views must lie inside it. */
class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var priceView: View? = null
    var starRatingView: View? = null
    var storeView: View? = null
    var advertiserView: View? = null
    var mediaView: MediaView? = null

    /** The SDK binds the ad to the asset views set above. */
    fun setNativeAd(nativeAd: NativeAd) {}
}

class MediaView(context: Context) : FrameLayout(context)
