/*
 * Parses a PollImagesResponse into ImagesPollStoredObject; it is applied to the poll images list
 * request.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.PollImagesResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.details.ImagesPollStoredObject

internal object PollImagesItemMapper : (PollImagesResponse) -> ImagesPollStoredObject by({
    it.parse()
})
