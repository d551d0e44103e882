/*
 * Converts a ListResponse into NewsData items and returns an empty list when any level of the
 * nested data is null; every item gets the first meta theme's name, or null.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.ListResponse
import ru.fenroria.news.lib.news.data.response.mapper.toNewsItem

internal object ListMapper : (ListResponse) -> List<NewsData> by({ response ->
    val data = response.result?.data
    when (val news = data?.data) {
        null -> emptyList()
        else -> news.map { newsResponse ->
            newsResponse.toNewsItem(data?.meta?.themes?.firstOrNull()?.name)
        }
    }
})
