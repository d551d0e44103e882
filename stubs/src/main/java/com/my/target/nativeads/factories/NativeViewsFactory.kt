// Stand-in for myTarget's NativeViewsFactory (myTarget SDK, outside code).
package com.my.target.nativeads.factories

import android.content.Context
import com.my.target.nativeads.views.MediaAdView

object NativeViewsFactory {
    @JvmStatic
    fun getMediaAdView(context: Context) = MediaAdView(context)
}
