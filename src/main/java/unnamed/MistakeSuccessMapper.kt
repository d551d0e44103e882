/*
 * Reports success only when the response status is exactly 200.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.MistakeResponse

internal object MistakeSuccessMapper : (MistakeResponse) -> Boolean by({
    it.status == 200
})
