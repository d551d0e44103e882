package unnamed

import unnamed.Scheduler
import io.reactivex.Single

class PollUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsRepository: NewsRepository) {

    /**
     * Fetches the poll on jobScheduler and delivers the result on uiScheduler.
     */
    fun loadPoll(pollParams: PollKey): Single<PollResult> =
        newsRepository
            .getPollResult(pollParams)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}
