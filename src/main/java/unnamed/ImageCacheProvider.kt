package unnamed

import android.content.Context

object ImageCacheProvider {
    private var imageCache: w21? = null
    /**
     * The cache is built only once. Later calls ignore their context and return the same instance.
     */
    @Synchronized
    fun getImageCache(context: Context): w21 {
        if (imageCache == null) {
            imageCache = w21.a_2()
                .c(cg3.n(m.m(context), "image_cache"))
                .a()
        }
        return imageCache!!
    }

}
