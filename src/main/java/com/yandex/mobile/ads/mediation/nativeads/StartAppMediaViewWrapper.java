package com.yandex.mobile.ads.mediation.nativeads;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yandex.mobile.ads.nativeads.MediaView;

/** Shows a StartApp ad's image in an ImageView inside the host's MediaView and takes it out again. */
public final class StartAppMediaViewWrapper {
    private ImageView imageView;

    public void wrapStartAppImageIntoMediaView(MediaView mediaView, Bitmap bitmap) {
        imageView = new ImageView(mediaView.getContext());
        imageView.setImageBitmap(bitmap);
        mediaView.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void unwrapStartAppImageFromMediaView(MediaView mediaView) {
        mediaView.removeView(imageView);
        imageView = null;
    }
}
