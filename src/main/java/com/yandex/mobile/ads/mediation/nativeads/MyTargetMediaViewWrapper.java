/*
 * Each method works on the host MediaView alone and keeps no state; unwrapping finds the myTarget
 * view again only by its class.
 */
package com.yandex.mobile.ads.mediation.nativeads;

import android.view.ViewGroup;

import com.my.target.nativeads.views.MediaAdView;
import com.yandex.mobile.ads.nativeads.MediaView;

/** Puts myTarget's MediaAdView inside the host's MediaView, filling it, and takes it out again. */
public final class MyTargetMediaViewWrapper {

    public void wrapMyTargetMediaView(MediaAdView mediaAdView, MediaView mediaView) {
        mediaView.addView(mediaAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void unwrapMyTargetView(MediaView mediaView) {
        // Counts down so that a removal never shifts the indexes still to check. Every MediaAdView
        // child is removed, including extra ones from repeated wraps, and other children stay.
        for (int i = mediaView.getChildCount() - 1; i >= 0; i--) {
            if (mediaView.getChildAt(i) instanceof MediaAdView) {
                mediaView.removeViewAt(i);
            }
        }
    }
}
