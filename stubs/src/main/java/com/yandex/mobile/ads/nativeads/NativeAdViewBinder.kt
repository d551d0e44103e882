// Stand-in for the host ad SDK's NativeAdViewBinder (outside code): the native ad view and its
// asset views, as the mediation renderers read them.
package com.yandex.mobile.ads.nativeads

import android.view.View
import android.widget.FrameLayout

class NativeAdViewBinder(
    val nativeAdView: FrameLayout,
    val titleView: View? = null,
    val bodyView: View? = null,
    val callToActionView: View? = null,
    val domainView: View? = null,
    val iconView: View? = null,
    val priceView: View? = null,
    val ratingView: View? = null,
    val reviewCountView: View? = null,
    val mediaView: MediaView? = null,
)
