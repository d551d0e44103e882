/*
 * Adapts a NewPostsResponse to NewsPostsStoredObject by delegating to its parse extension, so it
 * can be passed straight to Single.map.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.NewPostsResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsPostsStoredObject

internal object NewPostsMapper : (NewPostsResponse) -> NewsPostsStoredObject by({
    it.parse()
})
