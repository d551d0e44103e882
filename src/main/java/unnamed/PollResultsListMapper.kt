/*
 * Turns a map of poll results into a list in the map's entry order, parsing each value with its
 * own key as the argument; an empty map yields an empty list.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.PollResultResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject

internal object PollResultsListMapper : (Map<String, PollResultResponse>) -> List<PollResultStoredObject> by({ response ->
    if (response.isNotEmpty()) {
        response.entries.map {
            it.value.parse(it.key)
        }
    } else {
        emptyList()
    }
})
