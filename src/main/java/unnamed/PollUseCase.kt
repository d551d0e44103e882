/*
 * Loads the poll result for a given key on jobScheduler and delivers it on uiScheduler.
 */
package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single

class PollUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsRepository: NewsRepository) {

    fun loadPoll(pollKey: PollKey): Single<PollResult> =
        newsRepository
            .getPollResult(pollKey)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}
