package unnamed

import android.content.Context
import com.bumptech.glide.Glide

/**
 * Loads images ahead of display, into Glide's caches.
 */
class ImageLoader(private val context: Context) {
    fun load(url: String) {
        Glide.with(context).load(url).preload()
    }
}
