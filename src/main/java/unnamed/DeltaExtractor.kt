/*
 * Extracts the Long delta field from a StatusResponse, for use in Single.map.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.StatusResponse

internal object DeltaExtractor : (StatusResponse) -> Long by({ it.delta })
