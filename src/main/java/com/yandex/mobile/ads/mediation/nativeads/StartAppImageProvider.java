package com.yandex.mobile.ads.mediation.nativeads;

import android.graphics.Bitmap;

import com.startapp.sdk.ads.nativead.NativeAdDetails;

/** Gives the image of a StartApp ad, or null when the ad has none. */
public final class StartAppImageProvider {
    private final NativeAdDetails nativeAdDetails;

    public StartAppImageProvider(NativeAdDetails nativeAdDetails) {
        this.nativeAdDetails = nativeAdDetails;
    }

    public Bitmap getImageBitmap() {
        return nativeAdDetails.getImageBitmap();
    }
}
