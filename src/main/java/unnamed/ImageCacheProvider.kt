/*
 * Lazily builds one shared Coil DiskCache in the app cache's image_cache folder; synchronized
 * access keeps concurrent first calls from building two.
 */
package unnamed

import android.content.Context
import coil.disk.DiskCache

object ImageCacheProvider {
    private var imageCache: DiskCache? = null
    @Synchronized
    fun getImageCache(context: Context): DiskCache {
        if (imageCache == null) {
            imageCache = DiskCache.Builder()
                .directory(context.cacheDir.resolve("image_cache"))
                .build()
        }
        return imageCache!!
    }

}
