// Stand-in for the host ad SDK's MediaView (outside code): the frame that shows an ad's media.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.widget.FrameLayout

class MediaView(context: Context) : FrameLayout(context)
