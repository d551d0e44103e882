/*
 * Wraps the session's photo-of-the-day bundle, read eagerly at call time, in a Single.
 */
package unnamed

import io.reactivex.Single

class PhotoOfTheDaySource(private val sessionStorage: SessionStorage) {
    fun getPhotoOfTheDay(): Single<PhotoOfTheDayBundle> = Single.just(sessionStorage.getPhotoOfTheDayBundle())
}
