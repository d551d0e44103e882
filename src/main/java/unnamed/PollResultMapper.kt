/*
 * Parses a PollResultResponse using the poll id from the PollParams given at construction, so each
 * instance is tied to one poll.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.PollResultResponse
import ru.fenroria.news.lib.news.data.response.mapper.parse
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject

internal class PollResultMapper(
    private val pollParams: PollParams
) : (PollResultResponse) -> PollResultStoredObject by({
    it.parse(pollParams.pollId)
})
