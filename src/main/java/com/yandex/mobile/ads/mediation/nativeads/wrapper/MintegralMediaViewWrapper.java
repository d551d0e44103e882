/*
 * Each method works on the host MediaView alone and keeps no state; unwrapping finds the Mintegral
 * view again only by its class.
 */
package com.yandex.mobile.ads.mediation.nativeads.wrapper;

import android.view.ViewGroup;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.yandex.mobile.ads.nativeads.MediaView;

/** Puts Mintegral's MBMediaView inside the host's MediaView, filling it, and takes it out again. */
public final class MintegralMediaViewWrapper {

    public void wrapMintegralMediaView(MBMediaView mbMediaView, MediaView mediaView) {
        mediaView.addView(mbMediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void unwrapMintegralMediaView(MediaView mediaView) {
        // Counts down so that a removal never shifts the indexes still to check. Every MBMediaView
        // child is removed, including extra ones from repeated wraps, and other children stay.
        for (int i = mediaView.getChildCount() - 1; i >= 0; i--) {
            if (mediaView.getChildAt(i) instanceof MBMediaView) {
                mediaView.removeViewAt(i);
            }
        }
    }
}
