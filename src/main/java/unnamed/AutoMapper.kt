/*
 * Adapts an AutoDataResponse to AutoData by delegating to its parse extension.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.AutoDataResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse

internal object AutoMapper : (AutoDataResponse) -> AutoData by({
    it.parse()
})
