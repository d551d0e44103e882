/*
 * Declares the shared dependencies a component provides, including an OkHttp cache and separate Rx
 * schedulers for jobs and UI.
 */
package unnamed

import io.reactivex.Scheduler
import okhttp3.Cache

interface AppComponent {
    val featureFlags: FeatureFlags
    val analytics: Analytics
    val imageLoader: ImageLoader
    val jobScheduler: Scheduler
    val uiScheduler: Scheduler
    val networkManager: NetworkManager
    val cache: Cache
    val logger: Logger
    val preferencesFacade: PreferencesFacade
}
