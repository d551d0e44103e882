// Stand-in for myTarget's MediaAdView (myTarget SDK, outside code): shows an ad's media.
package com.my.target.nativeads.views

import android.content.Context
import android.widget.FrameLayout

class MediaAdView(context: Context) : FrameLayout(context)
