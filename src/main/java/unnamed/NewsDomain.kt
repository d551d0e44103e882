package unnamed

import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import ru.fenroria.news.lib.news.data.storage.entities.details.NewsDetailsStoredObject
import ru.fenroria.news.lib.news.data.storage.entities.details.PollResultStoredObject

/** An article to load: by [id], else by [path], on the site of [regionCode]. */
class NewsParameter(val id: Long?, val path: String?, val regionCode: Int)

class NewsContainer(private val news: NewsDetailsStoredObject) {
    fun getNews() = news
}

fun NewsProvider.getNews(parameter: NewsParameter): Single<NewsContainer> =
    getNewsDetails(parameter.id, parameter.path.orEmpty(), parameter.regionCode).map(::NewsContainer)

typealias PollResult = PollResultStoredObject

/** The state of the key's poll. */
fun NewsProvider.getPollResult(key: PollKey): Single<PollResult> = getPollResults(key).map { it.first() }

/** What an article link points at; a plain one is no article of the app's. */
open class LinkRequest(private val regionCode: String?) {
    fun getRegionCode() = regionCode
}

class ByIdRequest(private val id: String, regionCode: String?) : LinkRequest(regionCode) {
    fun getId() = id
}

class ByCodeRequest(private val path: String, regionCode: String?) : LinkRequest(regionCode) {
    fun getPath() = path
}

/**
 * Reads article links: a last path segment of digits is the article's id, any other path is its
 * code (as the article's url gives it); the "region" query parameter names the site.
 */
class LinkFacade {
    fun resolveLink(link: String): Single<LinkRequest> = Single.fromCallable {
        val url = link.toHttpUrlOrNull()
        val last = url?.pathSegments?.lastOrNull { it.isNotEmpty() }
        val region = url?.queryParameter("region")
        when {
            last == null -> LinkRequest(region)
            last.all(Char::isDigit) -> ByIdRequest(last, region)
            else -> ByCodeRequest(url.encodedPath.trim('/'), region)
        }
    }
}

/**
 * Builds image links from masks: the mask's "##" becomes the hash and the size part ("_400." for
 * width 400, "." for the original size).
 */
object ImageUrlBuilder {
    fun build(pathMask: String, hashMask: String, width: Int): String =
        pathMask.replace("##", hashMask + if (width > 0) "_$width." else ".")

    /** The link of the request's image at the width it is shown at. */
    fun build(request: ImageRequest): String = build(request.url, "", request.sizeOf().first)
}

/**
 * An image of [url] (a mask, see ImageUrlBuilder) whose original is [width] x [height] (0 if not
 * known), to show at most [maxWidth] wide (0: no limit).
 */
class ImageRequest(val url: String, val width: Int = 0, val height: Int = 0, val maxWidth: Int = 0) {
    /** The size to show it at: the original's, scaled down to [maxWidth]. */
    fun sizeOf(): Pair<Int, Int> = when {
        maxWidth <= 0 || width in 1..maxWidth -> width to height
        width == 0 -> maxWidth to 0
        else -> maxWidth to height * maxWidth / width
    }

    fun urlOf() = ImageUrlBuilder.build(this)
}
