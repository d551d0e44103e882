/*
 * Turns a DigestResponse into a ParsedDigestBundle through parse, supplying the rubric name fixed
 * at construction.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.DigestResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle

internal class DigestMapper(
    private val rubricName: String,
) : (DigestResponse) -> ParsedDigestBundle by({
    it.parse(rubricName)
})
