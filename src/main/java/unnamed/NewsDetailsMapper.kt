/*
 * Adapts a NewsDetailsResponse to NewsDetailsStoredObject by delegating to its parse extension, so
 * it can be passed straight to Single.map.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.NewsDetailsResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject

internal object NewsDetailsMapper : (NewsDetailsResponse) -> NewsDetailsStoredObject by({
    it.parse()
})
