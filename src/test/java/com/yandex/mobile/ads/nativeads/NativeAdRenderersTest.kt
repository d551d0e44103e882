/*
 * Checks that four native-ad renderers move their SDK views into the host views held by a
 * NativeAdViewBinder on render and take them out again on clean. Each test builds a binder with
 * binder(), renders it, and checks where the asset views ended up and which views the ad object
 * was given. It then cleans the same binder and checks that the original layout is back. A second
 * binder built without a MediaView covers the branch where the binder has no media slot.
 */
package com.yandex.mobile.ads.nativeads

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.mbridge.msdk.nativex.view.MBMediaView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.OnMBMediaViewListener
import com.mbridge.msdk.widget.MBAdChoice
import com.my.target.nativeads.views.MediaAdView
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.startapp.sdk.ads.nativead.NativeAdDisplayListener
import com.yandex.mobile.ads.mediation.base.AdMobMediationDataParser
import com.yandex.mobile.ads.mediation.nativeads.StartAppImageProvider
import com.yandex.mobile.ads.mediation.nativeads.common.MBCommonNativeAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.nativead.NativeAd as AdMobAd
import com.google.android.gms.ads.nativead.NativeAdView as AdMobAdView
import com.my.target.nativeads.NativeAd as MyTargetAd

@RunWith(RobolectricTestRunner::class)
class NativeAdRenderersTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A host ad view whose asset views (and media view, if any) are its children. */
    private fun binder(media: MediaView? = MediaView(context)): NativeAdViewBinder {
        // Eight plain views fill the eight asset slots; the optional MediaView is added after
        // them, so the root holds nine children with media and eight without.
        val v = List(8) { View(context) }
        val root = FrameLayout(context).apply { (v + listOfNotNull(media)).forEach(::addView) }
        return NativeAdViewBinder(root, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], media)
    }

    /**
     * The order here (body, call to action, domain, icon, media, review count, title, ad view) is
     * the exact order the assertions expect a renderer to pass as clickable views. With
     * binder(null) the media entry is null, so the list keeps a null in that position.
     */
    private fun clickables(b: NativeAdViewBinder) =
        listOf(b.bodyView, b.callToActionView, b.domainView, b.iconView, b.mediaView, b.reviewCountView, b.titleView, b.nativeAdView)

    /**
     * Builds a new list of the direct children in index order on each call, so comparing two
     * snapshots compares child identity and order.
     */
    private val ViewGroup.kids get() = (0 until childCount).map(::getChildAt)

    @Test
    fun adMobMovesTheAssetViewsIntoItsAdViewAndBack() {
        val b = binder()
        // Snapshot of the root's original children, used to check the order both inside the AdMob
        // view and after clean.
        val before = b.nativeAdView.kids
        val renderer = AdMobAdRenderer(AdMobAd("Google Play"), AdMobMediationDataParser())
        renderer.render(b)
        // Render reparents every original child into one AdMobAdView, which becomes the root's
        // only child.
        val adView = b.nativeAdView.kids.single() as AdMobAdView
        assertEquals(before, adView.kids)
        assertSame(b.titleView, adView.headlineView)
        assertSame(b.domainView, adView.storeView)
        // The AdMob media view is placed inside the binder's MediaView as its only child, not in
        // place of it.
        assertSame(adView.mediaView, b.mediaView!!.kids.single())
        // Clean must undo both moves: the children go back to the root in their old order and the
        // MediaView is left empty.
        renderer.clean(b)
        assertEquals(before, b.nativeAdView.kids)
        assertEquals(0, b.mediaView!!.childCount)

        // No store: the domain view shows the advertiser. No media view: none is wrapped.
        val noMedia = binder(null)
        AdMobAdRenderer(AdMobAd(null), AdMobMediationDataParser()).render(noMedia)
        val plain = noMedia.nativeAdView.kids.single() as AdMobAdView
        assertSame(noMedia.domainView, plain.advertiserView)
        // With no MediaView in the binder, no AdMob media view is created.
        assertNull(plain.mediaView)
    }

    /**
     * Records each register and unregister call with the clickable list it was given, so a check
     * can compare both the call order and the exact lists.
     */
    private class RecordingMBAd : MBCommonNativeAd {
        val calls = mutableListOf<Pair<String, List<View?>>>()
        override fun registerView(view: View, clickableViews: List<View>, campaign: Campaign) {
            calls += "register" to clickableViews
        }
        override fun unregisterView(view: View, clickableViews: List<View>, campaign: Campaign) {
            calls += "unregister" to clickableViews
        }
    }

    /**
     * With bits 56 all three default parts are created; the test below shows which part goes
     * missing when a bit is cleared.
     */
    private fun mintegral(ad: MBCommonNativeAd, bits: Int = 56) =
        MintegralNativeAdRenderer(ad, Campaign(), object : OnMBMediaViewListener {}, null, null, null, bits, null)

    @Test
    fun mintegralWrapsItsMediaAndAdChoiceAndRegistersTheViews() {
        val ad = RecordingMBAd()
        val b = binder()
        val renderer = mintegral(ad)
        renderer.render(b)
        val media = b.mediaView!!
        // The media view gets the MBMediaView at index 0 and the MBAdChoice at index 1.
        assertTrue(media.getChildAt(0) is MBMediaView && media.getChildAt(1) is MBAdChoice)
        renderer.clean(b)
        assertEquals(0, media.childCount)
        // Exactly one register at render and one unregister at clean, both with the same clickable
        // list in binder order.
        assertEquals(listOf("register" to clickables(b), "unregister" to clickables(b)), ad.calls)

        val noMedia = binder(null)
        mintegral(ad).render(noMedia)
        // Without a MediaView the views are still registered, and the recorded list carries null
        // in the media position.
        assertEquals("register" to clickables(noMedia), ad.calls.last())
    }

    @Test
    fun mintegralDefaultsCreateOnlyThePartsTheBitsName() {
        // 56 is 8 + 16 + 32, so every default is built and the render goes through.
        mintegral(RecordingMBAd(), 56).render(binder())
        // Each value clears one of those bits: 48 drops 8, 40 drops 16 and 24 drops 32. The
        // expected message names the part that is then left null.
        for ((bits, part) in listOf(48 to "mintegralMediaViewWrapper", 40 to "mintegralAdChoiceViewWrapper", 24 to "clickableViewsProvider")) {
            // The failure happens while the renderer is being constructed, before any render call.
            val e = assertThrows(NullPointerException::class.java) { mintegral(RecordingMBAd(), bits) }
            assertTrue(e.message!!.endsWith(part))
        }
    }

    @Test
    fun myTargetWrapsItsMediaAdViewAndRegistersTheAdView() {
        val calls = mutableListOf<Any>()
        // Unlike the Mintegral renderer, this ad is handed the whole ad view in a single call, not
        // a list of clickables.
        val ad = object : MyTargetAd() {
            override fun registerView(view: View) { calls += view }
            override fun unregisterView() { calls += "unregister" }
        }
        val b = binder()
        val renderer = MyTargetNativeAdRenderer(ad)
        renderer.render(b)
        assertTrue(b.mediaView!!.kids.single() is MediaAdView)
        renderer.clean(b)
        assertEquals(0, b.mediaView!!.childCount)
        // One register with the root view followed by one unregister, in that order.
        assertEquals(listOf(b.nativeAdView, "unregister"), calls)

        val noMedia = binder(null)
        MyTargetNativeAdRenderer(ad).render(noMedia)
        // With no MediaView, no MediaAdView is added, but the root view is still registered.
        assertSame(noMedia.nativeAdView, calls.last())
    }

    @Test
    fun startAppShowsTheImageAndRegistersTheViews() {
        var registered: List<View?>? = null
        // Captures the clickable list and then calls through to super, so the normal registration
        // still runs.
        fun details(bitmap: Bitmap?) = object : NativeAdDetails(bitmap) {
            override fun registerViewForInteraction(view: View, clickableViews: List<View?>, listener: NativeAdDisplayListener) {
                registered = clickableViews
                super.registerViewForInteraction(view, clickableViews, listener)
            }
        }
        val bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)
        val ad = details(bitmap)
        val b = binder()
        val renderer = StartAppNativeAdRenderer(StartAppNativeAdDetailsRegister.EmptyNativeAdDisplayListener())
        renderer.render(b, ad, StartAppImageProvider(ad))
        val media = b.mediaView!!
        // The same Bitmap instance reaches the screen through an ImageView with a BitmapDrawable,
        // which is the MediaView's only child.
        assertSame(bitmap, ((media.kids.single() as ImageView).drawable as BitmapDrawable).bitmap)
        assertEquals(clickables(b), registered)
        // Every clickable view has a click listener after render, and clean removes all of them.
        assertTrue(clickables(b).all { it!!.hasOnClickListeners() })
        renderer.clean(b, ad)
        assertEquals(0, media.childCount)
        assertTrue(clickables(b).none { it!!.hasOnClickListeners() })

        // Without a bitmap, or without a media view, the views are only registered.
        val noImage = details(null)
        // Rendering onto the same, already cleaned binder with a null bitmap adds no image child.
        renderer.render(b, noImage, StartAppImageProvider(noImage))
        assertEquals(0, media.childCount)
        val noMedia = binder(null)
        // Reset so that the next check proves the no-media render itself registered the views.
        registered = null
        renderer.render(noMedia, ad, StartAppImageProvider(ad))
        assertEquals(clickables(noMedia), registered)
        renderer.clean(noMedia, ad)
        // Safe-call because the media entry of clickables(noMedia) is null.
        assertTrue(clickables(noMedia).none { it?.hasOnClickListeners() == true })
    }
}
