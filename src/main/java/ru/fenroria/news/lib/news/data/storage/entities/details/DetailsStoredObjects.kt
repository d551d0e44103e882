package ru.fenroria.news.lib.news.data.storage.entities.details

import ru.fenroria.news.lib.news.data.response.NewsPost
import ru.fenroria.news.lib.news.data.response.PollOption
import ru.fenroria.news.lib.news.domain.entities.details.PollItem
import unnamed.MediaImage
import unnamed.NewsData

/** An article's page; [getLink] names where the article now lives, if it moved. */
class NewsDetailsStoredObject(
    val newsData: NewsData,
    val siteId: Int,
    private val content: List<String>,
    private val media: List<MediaImage>,
    private val attached: List<PollItem>,
    val externalContent: String?,
    private val link: String?,
    private val unavailable: Boolean,
) {
    fun isUnavailable() = unavailable

    /** The text's paragraphs (HTML). */
    fun getContentItems() = content

    fun getMediaItems() = media

    /** The polls shown under the text. */
    fun getAttachedItems() = attached

    fun hasExternalContent() = !externalContent.isNullOrEmpty()

    fun hasLink() = !link.isNullOrEmpty()

    fun getLink() = link.orEmpty()
}

/** A poll's state; [userAnswers] are the signed-in user's answers. */
class PollResultStoredObject(
    val pollId: String,
    val title: String,
    val photo: MediaImage?,
    val totalCount: Long,
    val isClosed: Boolean,
    val isMultiple: Boolean,
    val answers: List<PollOption>,
    val userAnswers: List<String>,
)

class ImagePollItem(val id: Long, val image: MediaImage?, val votes: Long)

/** A photo poll; [answer] is this device's choice, if any. */
class ImagesPollStoredObject(val pollId: Long, val answer: Long?, val items: List<ImagePollItem>)

/** An article's posts newer than the last one asked about. */
class NewsPostsStoredObject(val posts: List<NewsPost>)
