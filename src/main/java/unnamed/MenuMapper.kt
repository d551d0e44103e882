/*
 * Adapts a MenuResponse to the stored menu object by delegating to its parse extension.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.MenuResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.menu.MenuStoredObject

internal object MenuMapper : (MenuResponse) -> MenuStoredObject by({
    it.parse()
})
