package ru.fenroria.news.lib.news.data.response

import ru.fenroria.news.lib.news.data.storage.entities.menu.HotNewStoreObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.RubricStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.menu.ThemeStoredObject
import unnamed.Category

/** The news API's answers, as Gson reads them: any field may be missing. */
class ListResponse(val result: ListResult?)

class ListResult(val data: ListData?)

class ListData(val data: List<NewsResponse>?, val meta: ListMeta?)

/** The themes the list was asked for. */
class ListMeta(val themes: List<Category>?)

/** A news item; the details call gives it with its text, photos and polls. */
class NewsResponse(
    val id: Long,
    val url: String?,
    val title: String?,
    val datetime: String?,
    val changed: Long,
    val views: Long,
    val comments: Int,
    val commentsEnabled: Boolean?,
    val image: ImageResponse?,
    val rubrics: List<Category>?,
    val themes: List<Category>?,
    val tags: List<Category>?,
    val authors: List<String>?,
    val adLabel: String?,
    val siteId: Int,
    val text: List<String>?,
    val media: List<ImageResponse>?,
    val polls: List<String>?,
    val externalContent: String?,
    val link: String?,
    val unavailable: Boolean?,
)

typealias NewsDetailsResponse = NewsResponse

/** [url] is a mask (see ImageUrlBuilder); stories give [resizeParams] instead. */
class ImageResponse(
    val url: String?,
    val width: Int,
    val height: Int,
    val description: String?,
    val credit: String?,
    val resizeParams: ResizeParams?,
)

class ResizeParams(val pathMask: String?, val hashMask: String?)

/** A story, or one of its slides; the image links are filled in after loading. */
class StoryResponse(val id: Long, val title: String?, val image: ImageResponse?, val slides: List<StoryResponse>?) {
    var imageLink: String? = null
}

class StoriesResponse(val data: List<StoryResponse>?)

/** A digest section: "header", "stories", "showcase", "list" or "link". */
class DigestSection(
    val type: String?,
    val title: String?,
    val url: String?,
    val news: List<NewsResponse>?,
    val compact: Boolean?,
    val background: String?,
)

class DigestResponse(val sections: List<DigestSection>?)

class MenuResponse(
    val rubrics: List<RubricStoredObject>?,
    val themes: List<ThemeStoredObject>?,
    val hotNew: HotNewStoreObject?,
)

class HotNewsResponse(val type: String?, val text: String?, val url: String?, val absoluteUrl: String?)

/** A region's licence plate code and its name. */
class AutoDataResponse(val code: Int, val region: String?)

class NewsPost(val id: Long, val datetime: String?, val text: String?)

class NewPostsResponse(val posts: List<NewsPost>?)

/** [delta] is what the hit added to the views; status "400" refuses a stale token. */
class StatusResponse(val status: String?, val delta: Long)

class MistakeResponse(val status: Int)

class VoteResponse(val status: Int)

class ArticleVotesResponse(val vote: String?)

class PollOption(val id: String, val title: String?, val votes: Long)

/** A poll's state; [voted] holds the answers of the user who asked. */
class PollResultResponse(
    val title: String?,
    val image: ImageResponse?,
    val closed: Boolean?,
    val multiple: Boolean?,
    val answers: List<PollOption>?,
    val voted: List<String>?,
)

class ImagePollOption(val id: Long, val image: ImageResponse?, val votes: Long)

/** A photo poll; [answer] is the caller's choice, if any. */
class PollImagesResponse(val pollId: Long, val answer: Long?, val items: List<ImagePollOption>?)
