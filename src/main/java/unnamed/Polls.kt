package unnamed

import io.reactivex.Scheduler
import io.reactivex.Single
import moxy.InjectViewState
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import retrofit2.HttpException
import ru.fenroria.news.lib.core.entity.BasePresenter
import ru.fenroria.news.lib.news.domain.entities.details.PollItem

/** What a poll's sign-in button asks for. */
interface PollListener {
    fun onAuthorizedButtonClicked()
}

@StateStrategyType(AddToEndSingleStrategy::class)
interface PollView : MvpView {
    fun setPhoto(isVisible: Boolean, photo: MediaImage?)

    fun setTitle(title: String)

    fun setTotalCount(isVisible: Boolean, totalCount: Long)

    fun setResultsClosed(isClosed: Boolean)

    fun setAnswers(answers: List<PollAnswerState>)

    fun setAuthorizeVisible(isVisible: Boolean)

    fun setSubmitVisible(isVisible: Boolean)
}

/** Sends answers to the polls of article [newsId] of site [regionId]; the poll's new state comes on uiScheduler. */
class SendPollUseCase(
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
    private val newsProvider: NewsProvider,
    private val regionId: Int,
    private val newsId: Long,
) {
    fun sendPoll(pollId: String, answers: List<String>): Single<PollResult> =
        newsProvider.sendPoll(PollParams(regionId, newsId, answers, pollId))
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
}

/**
 * One poll: shows its state with the votes per answer, keeps the answers chosen, and sends them.
 * A guest is offered sign-in instead of sending; a closed poll shows its results only.
 */
@InjectViewState
class PollPresenter(
    private val pollId: String,
    private val pollUseCase: PollUseCase,
    private val sendPollUseCase: SendPollUseCase,
    private val authFacade: AuthFacade,
) : BasePresenter<PollView>() {
    private var poll: PollResult? = null
    private val selected = mutableSetOf<String>()

    fun initPoll(pollItem: PollItem) {
        addToComposite(pollUseCase.loadPoll(PollKey(System.currentTimeMillis(), pollItem.pollId)).subscribe(::show) {})
    }

    fun onAnswerSelected(answer: PollAnswerState) {
        val poll = poll ?: return
        if (!poll.isMultiple) selected.clear()
        if (!selected.remove(answer.answerId) || !poll.isMultiple) selected += answer.answerId
        showAnswers(poll)
    }

    fun onSubmitClicked() {
        addToComposite(sendPollUseCase.sendPoll(pollId, selected.toList()).subscribe(::show) {
            if (it is HttpException && it.code() == 401) showButtons(true)
        })
    }

    private fun show(poll: PollResult) {
        this.poll = poll
        selected.clear()
        selected += poll.userAnswers
        viewState.setTitle(poll.title)
        viewState.setPhoto(poll.photo != null, poll.photo)
        viewState.setTotalCount(true, poll.totalCount)
        viewState.setResultsClosed(poll.isClosed)
        showAnswers(poll)
    }

    private fun showAnswers(poll: PollResult) {
        val button = when {
            poll.isClosed -> PollAnswerState.AnswerButtonType.NONE
            poll.isMultiple -> PollAnswerState.AnswerButtonType.CHECKBOX
            else -> PollAnswerState.AnswerButtonType.RADIOBUTTON
        }
        viewState.setAnswers(poll.answers.mapIndexed { i, answer ->
            PollAnswerState(answer.id, "${answer.title.orEmpty()} — ${answer.votes}", answer.id in selected, button, poll.isMultiple, i.toLong(), false)
        })
        showButtons(!poll.isClosed && !authFacade.isLoggedIn)
    }

    /** The button's last call sets its text and action, so the shown one is called last. */
    private fun showButtons(signIn: Boolean) {
        if (signIn) {
            viewState.setSubmitVisible(false)
            viewState.setAuthorizeVisible(true)
        } else {
            viewState.setAuthorizeVisible(false)
            viewState.setSubmitVisible(poll?.isClosed == false && selected.isNotEmpty())
        }
    }
}
