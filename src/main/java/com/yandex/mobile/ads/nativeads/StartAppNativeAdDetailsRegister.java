/*
 * Connects StartApp ad details to a binder's views and disconnects them. register passes the root
 * view, the provider's clickable list and the construction-time listener to
 * registerViewForInteraction. unregister calls the SDK's unregisterView, then clears the click
 * listener of each non-null view in a newly built clickable list. EmptyNativeAdDisplayListener is
 * a listener whose callbacks do nothing.
 */
package com.yandex.mobile.ads.nativeads;

import android.view.View;

import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdDisplayListener;
import com.startapp.sdk.ads.nativead.NativeAdInterface;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class StartAppNativeAdDetailsRegister {
    /**
     * Fixed at construction and reused for every register call.
     */
    private final NativeAdDisplayListener nativeAdDisplayListener;
    private final StartAppClickableViewsProvider clickableViewsProvider;

    public StartAppNativeAdDetailsRegister(NativeAdDisplayListener nativeAdDisplayListener) {
        Intrinsics.checkNotNullParameter(nativeAdDisplayListener, "nativeAdDisplayListener");
        this.nativeAdDisplayListener = nativeAdDisplayListener;
        this.clickableViewsProvider = new StartAppClickableViewsProvider();
    }
    
    /**
     * Removes the click listener from every view in the list; unset optional views are skipped.
     */
    private void unregisterClickableViews(List<? extends View> clickableViews) {
        Iterator<? extends View> it = clickableViews.iterator();
        while (it.hasNext()) {
            View clickableView = it.next();
            if (clickableView != null) {
                clickableView.setOnClickListener(null);
            }
        }
    }

    public final void register(NativeAdViewBinder viewBinder, NativeAdDetails nativeAdDetails) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        Intrinsics.checkNotNullParameter(nativeAdDetails, "nativeAdDetails");
        
        View nativeAdView = viewBinder.getNativeAdView();
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "viewBinder.nativeAdView");
        nativeAdDetails.registerViewForInteraction(
                nativeAdView,
                this.clickableViewsProvider.getClickableViews(viewBinder),
                nativeAdDisplayListener
        );
    }

    public final void unregister(NativeAdViewBinder viewBinder, NativeAdDetails nativeAdDetails) {
        Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
        Intrinsics.checkNotNullParameter(nativeAdDetails, "nativeAdDetails");
        
        // The listeners are cleared after this SDK call, so each listed view ends with no click
        // listener, whatever the SDK left on it.
        nativeAdDetails.unregisterView();
        // The list is rebuilt from the binder instead of kept from register, so it reflects the
        // binder's views at the time of this call.
        unregisterClickableViews(
                clickableViewsProvider.getClickableViews(viewBinder)
        );
    }

    /**
     * Every callback is empty, so this class passes the constructor's non-null check when no
     * reaction to display or click events is wanted.
     */
    public static final class EmptyNativeAdDisplayListener implements NativeAdDisplayListener {
        @Override
        public void adClicked(NativeAdInterface nativeAdInterface) {
        }

        @Override
        public void adDisplayed(NativeAdInterface nativeAdInterface) {
        }

        @Override
        public void adHidden(NativeAdInterface nativeAdInterface) {
        }

        @Override
        public void adNotDisplayed(NativeAdInterface nativeAdInterface) {
        }
    }
}
