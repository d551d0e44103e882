/*
 * Renders an ad from each of four networks into one shared binder over Robolectric views. After
 * each render it prints the view tree, then cleans and reports whether the tree matches the one
 * taken before any ad. Every network goes through the same show helper in turn.
 */
package com.yandex.mobile.ads.nativeads

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.mbridge.msdk.out.Campaign
import com.mbridge.msdk.out.OnMBMediaViewListener
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.yandex.mobile.ads.mediation.base.AdMobMediationDataParser
import com.yandex.mobile.ads.mediation.nativeads.StartAppImageProvider
import com.yandex.mobile.ads.mediation.nativeads.common.MBCommonNativeAd
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.nativead.NativeAd as AdMobAd
import com.my.target.nativeads.NativeAd as MyTargetAd

/**
 * The host's part of the ad renderers: builds a binder over real views, renders one stand-in ad of
 * each network, prints the view tree, then cleans. Not part of the test run; the README starts it.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdRenderExample {

    @Test
    fun renderEachNetwork() {
        val c = RuntimeEnvironment.getApplication()
        val title = TextView(c); val body = TextView(c); val domain = TextView(c); val price = TextView(c)
        val reviews = TextView(c); val button = Button(c); val icon = ImageView(c); val rating = RatingBar(c)
        val media = MediaView(c)
        val root = FrameLayout(c)
        // All asset views sit in one LinearLayout under the root, so tree lists them as that
        // group's leaves.
        root.addView(LinearLayout(c).apply { listOf(title, body, domain, price, reviews, button, icon, rating, media).forEach(::addView) })
        val binder = NativeAdViewBinder(root, title, body, button, domain, icon, price, rating, reviews, media)
        // The baseline for each clean. The check compares printed strings, so it covers class
        // names and nesting but not text, images or visibility.
        val empty = tree(root)

        // The networks run one after another on the same views, so a clean that leaves changes
        // also shows in the next network's tree.
        fun show(network: String, render: () -> Unit, clean: () -> Unit) {
            println("== $network")
            render()
            println(tree(root))
            clean()
            println("  cleaned: ${tree(root) == empty}")
        }

        val admob = AdMobAdRenderer(AdMobAd("Google Play"), AdMobMediationDataParser())
        show("AdMob", { admob.render(binder) }, { admob.clean(binder) })

        // Prints instead of registering, so the output shows how many clickable views the renderer
        // passes in and out.
        val mbAd = object : MBCommonNativeAd {
            override fun registerView(view: View, clickableViews: List<View>, campaign: Campaign) =
                println("  Mintegral registers ${clickableViews.size} views")
            override fun unregisterView(view: View, clickableViews: List<View>, campaign: Campaign) =
                println("  Mintegral unregisters ${clickableViews.size} views")
        }
        val mintegral = MintegralNativeAdRenderer(mbAd, Campaign(), object : OnMBMediaViewListener {}, null, null, null, 56, null)
        show("Mintegral", { mintegral.render(binder) }, { mintegral.clean(binder) })

        val myTarget = MyTargetNativeAdRenderer(MyTargetAd())
        show("myTarget", { myTarget.render(binder) }, { myTarget.clean(binder) })

        val details = NativeAdDetails(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        val startApp = StartAppNativeAdRenderer(StartAppNativeAdDetailsRegister.EmptyNativeAdDisplayListener())
        // This renderer takes the details and an image provider when it renders, and needs the
        // details again to clean.
        show("StartApp", { startApp.render(binder, details, StartAppImageProvider(details)) }, { startApp.clean(binder, details) })
    }

    /** A line per view group, indented by depth, listing its childless views; network views with their package. */
    private fun tree(group: ViewGroup, depth: Int = 1): String {
        // Platform views print by simple name and all other views by full class name, so views
        // from network libraries stand out.
        fun name(v: View) = v.javaClass.run { if (name.startsWith("android.")) simpleName else name }
        // A group with no children counts as a leaf, so it is listed on its parent's line instead
        // of getting its own line.
        val (leaves, groups) = (0 until group.childCount).map(group::getChildAt).partition { it !is ViewGroup || it.childCount == 0 }
        // For example, at depth 2 a LinearLayout with a TextView and a Button gives four spaces
        // and then "LinearLayout: TextView, Button". With no leaves, the line is just the name.
        val line = "  ".repeat(depth) + name(group) + leaves.joinToString(", ", ": ") { name(it) }.takeIf { leaves.isNotEmpty() }.orEmpty()
        // Child groups follow their parent's line one level deeper, in child order, so the output
        // reads top-down like the hierarchy.
        return (listOf(line) + groups.map { tree(it as ViewGroup, depth + 1) }).joinToString("\n")
    }
}
