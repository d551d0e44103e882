package com.yandex.mobile.ads.mediation.nativeads.wrapper;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.widget.MBAdChoice;
import com.yandex.mobile.ads.nativeads.MediaView;

/** Puts Mintegral's AdChoice icon in the top end corner of the host's MediaView and takes it out again. */
public final class MintegralAdChoiceViewWrapper {

    public void wrapMintegralAdChoiceView(MediaView mediaView, MBAdChoice mbAdChoice) {
        mediaView.addView(mbAdChoice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void unwrapMintegralAdChoiceView(MediaView mediaView) {
        for (int i = mediaView.getChildCount() - 1; i >= 0; i--) {
            if (mediaView.getChildAt(i) instanceof MBAdChoice) {
                mediaView.removeViewAt(i);
            }
        }
    }
}
