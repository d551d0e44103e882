/*
 * Shows a StartApp native ad in a binder's views and removes it. render puts the provider's bitmap
 * into the binder's media view and then registers the views through the register helper. clean
 * removes the image first and then unregisters. The display listener goes to the register helper
 * at construction and is not kept here.
 */
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdDisplayListener;
import com.yandex.mobile.ads.mediation.nativeads.StartAppImageProvider;
import com.yandex.mobile.ads.mediation.nativeads.StartAppMediaViewWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class StartAppNativeAdRenderer {
    private final StartAppMediaViewWrapper startAppMediaViewWrapper;
    private final StartAppNativeAdDetailsRegister startAppNativeAdDetailsRegister;

    public StartAppNativeAdRenderer(NativeAdDisplayListener nativeAdDisplayListener) {
        Intrinsics.checkNotNullParameter(nativeAdDisplayListener, "nativeAdDisplayListener");
        // Both helpers are created per renderer, so clean undoes its own render's work.
        this.startAppMediaViewWrapper = new StartAppMediaViewWrapper();
        this.startAppNativeAdDetailsRegister = new StartAppNativeAdDetailsRegister(nativeAdDisplayListener);
    }

    public final void clean(
            NativeAdViewBinder viewBinder,
            NativeAdDetails nativeAdDetails) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        Intrinsics.checkNotNullParameter(nativeAdDetails, "nativeAdDetails");
        
        MediaView mediaView = viewBinder.getMediaView();
        // Without a media view, clean only unregisters.
        if (mediaView != null) {
            startAppMediaViewWrapper.unwrapStartAppImageFromMediaView(mediaView);
        }
        startAppNativeAdDetailsRegister.unregister(viewBinder, nativeAdDetails);
    }

    public final void render(
            NativeAdViewBinder viewBinder,
            NativeAdDetails nativeAdDetails,
            StartAppImageProvider startAppImageProvider) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        Intrinsics.checkNotNullParameter(nativeAdDetails, "nativeAdDetails");
        Intrinsics.checkNotNullParameter(startAppImageProvider, "startAppImageProvider");
        
        MediaView mediaView = viewBinder.getMediaView();
        Bitmap imageBitmap = startAppImageProvider.getImageBitmap();
        // The image is placed only when both the media view and the bitmap exist. For example, a
        // null bitmap leaves the media view untouched, but registration below still runs.
        if (!(mediaView == null || imageBitmap == null)) {
            startAppMediaViewWrapper.wrapStartAppImageIntoMediaView(mediaView, imageBitmap);
        }
        startAppNativeAdDetailsRegister.register(viewBinder, nativeAdDetails);
    }
}
