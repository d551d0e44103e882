/*
 * Runs the repository's password-restore request on the job scheduler and delivers its Boolean
 * result on the UI scheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class PasswordRestoreUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val authRepository: AuthRepository
) {

    fun restorePassword(username: String): Single<Boolean> = authRepository
        .restorePassword(username)
        .subscribeOn(jobScheduler)
        .observeOn(uiScheduler)
}
