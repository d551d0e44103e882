/*
 * Wraps the current session in a Single delivered on uiScheduler; getCurrentSession itself runs at
 * call time on the caller's thread.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class SessionLoader(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val sessionStorage: SessionStorage
) {

    fun loadSession(): Single<Session> {
        return Single.just(sessionStorage.getCurrentSession())
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
    }
}
