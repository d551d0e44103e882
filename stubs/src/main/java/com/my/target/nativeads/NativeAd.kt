// Stand-in for myTarget's NativeAd (myTarget SDK, outside code).
package com.my.target.nativeads

import android.view.View

open class NativeAd {
    /** The SDK tracks the view (and the MediaAdView inside it) for impressions and clicks. */
    open fun registerView(view: View) {}
    open fun unregisterView() {}
}
