/*
 * Used as a map step that stops a news stream with DataNotFoundException when the item is
 * unavailable or has nothing to show, and otherwise passes the container through unchanged.
 */
package unnamed

import ru.fenroria.news.lib.core.exception.DataNotFoundException

// В случае отсутствия данных в новости, бросаем исключение
internal object EmptyContainerCheck : (NewsContainer) -> NewsContainer {
    override fun invoke(newsContainer: NewsContainer): NewsContainer =
        when {
            // Unavailability is checked first, so such an item fails even when it has content.
            newsContainer.getNews().isUnavailable() -> throw DataNotFoundException("")
            newsContainer.getNews().getContentItems().isEmpty() && newsContainer.getNews().getMediaItems().isEmpty() &&
                    !newsContainer.getNews().hasExternalContent() &&
                    newsContainer.getNews().getAttachedItems().isEmpty()
            -> throw DataNotFoundException("")
            else -> newsContainer
        }
}
