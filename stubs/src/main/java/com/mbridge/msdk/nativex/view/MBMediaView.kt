// Stand-in for Mintegral's MBMediaView (Mintegral SDK, outside code): shows a campaign's media.
package com.mbridge.msdk.nativex.view

import android.content.Context
import android.widget.FrameLayout
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.OnMBMediaViewListener

class MBMediaView(context: Context) : FrameLayout(context) {
    fun setOnMediaViewListener(listener: OnMBMediaViewListener) {}
    fun setNativeAd(campaign: Campaign) {}
}
