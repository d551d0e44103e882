/*
 * Reads the vote from the response, giving an empty string when it is null.
 */
package unnamed

import ru.fenroria.news.lib.news.data.response.ArticleVotesResponse

internal object VoteExtractor : (ArticleVotesResponse) -> String by({ it.vote.orEmpty() })
