// Stand-in for Mintegral's MBAdChoice (Mintegral SDK, outside code): a campaign's AdChoice icon.
package com.mbridge.msdk.widget

import android.content.Context
import android.widget.ImageView
import com.mbridge.msdk.out.Campaign

class MBAdChoice(context: Context) : ImageView(context) {
    fun setCampaign(campaign: Campaign) {}
}
