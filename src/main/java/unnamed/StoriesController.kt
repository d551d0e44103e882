package unnamed

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import ru.fenroria.news.lib.news.data.response.StoryResponse

/** A list holder that hears when it is attached and when it is recycled. */
interface StoriesViewHolderCallback {
    fun onViewAttached() {}

    fun onRecycled()
}

/**
 * The digest's stories strips: loads site [siteId]'s stories page once and shows it in each strip
 * attached, and keeps each strip's scroll position by the strip's adapter position.
 */
class StoriesController(
    private val newsProvider: NewsProvider,
    private val siteId: Int,
    private val jobScheduler: Scheduler,
    private val uiScheduler: Scheduler,
) {
    interface StoriesView {
        fun bind(storiesContainer: StoriesContainer)

        fun hideContent()
    }

    private val views = mutableSetOf<StoriesView>()
    private val positions = mutableMapOf<Int, Int>()
    private val viewed = mutableSetOf<Long>()
    private var stories: List<StoryResponse>? = null
    private var loading: Disposable? = null

    fun onViewAttached(view: StoriesView) {
        views += view
        show(view)
        if (stories != null || loading != null) return
        loading = newsProvider.getStoriesPage(siteId)
            .subscribeOn(jobScheduler)
            .observeOn(uiScheduler)
            .subscribe({
                stories = it.data.orEmpty()
                views.forEach(::show)
            }, { loading = null })
    }

    fun onViewRecycled(view: StoriesView) {
        views -= view
    }

    fun onItemsScrolled(adapterPosition: Int, firstVisible: Int) {
        positions[adapterPosition] = firstVisible
    }

    fun getScrollPosition(adapterPosition: Int) = positions[adapterPosition] ?: 0

    /** The story at [position] of the strips, now marked viewed. */
    fun open(position: Int): StoryResponse? = stories?.getOrNull(position)?.also {
        viewed += it.id
        views.forEach(::show)
    }

    private fun show(view: StoriesView) {
        val items = stories.orEmpty().map { StoriesItem(it.id, it.title.orEmpty(), it.imageLink.orEmpty(), it.id in viewed) }
        if (items.isEmpty()) view.hideContent() else view.bind(StoriesContainer(items))
    }
}
