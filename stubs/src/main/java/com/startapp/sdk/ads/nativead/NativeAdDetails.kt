// Stand-ins for StartApp's NativeAdDetails, NativeAdInterface and NativeAdDisplayListener
// (StartApp SDK, outside code).
package com.startapp.sdk.ads.nativead

import android.graphics.Bitmap
import android.view.View

interface NativeAdInterface

interface NativeAdDisplayListener {
    fun adHidden(nativeAdInterface: NativeAdInterface)
    fun adDisplayed(nativeAdInterface: NativeAdInterface)
    fun adClicked(nativeAdInterface: NativeAdInterface)
    fun adNotDisplayed(nativeAdInterface: NativeAdInterface)
}

/** A loaded StartApp ad with its image (null when it has none). */
open class NativeAdDetails(val imageBitmap: Bitmap?) : NativeAdInterface {
    /** The SDK takes clicks on the given views. */
    open fun registerViewForInteraction(view: View, clickableViews: List<View?>, listener: NativeAdDisplayListener) {
        clickableViews.forEach { it?.setOnClickListener { listener.adClicked(this) } }
    }

    open fun unregisterView() {}
}
