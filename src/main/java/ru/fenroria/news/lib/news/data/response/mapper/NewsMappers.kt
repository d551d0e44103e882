/*
 * Turns the nullable Gson answer classes into the app's stored and displayed objects, replacing
 * missing strings and lists with empty ones. Missing flags get fixed defaults: a null
 * commentsEnabled means enabled, and null closed, multiple or unavailable mean false. Article
 * details reuse the list item mapping, and digest sections become typed list items. The menu
 * becomes a Realm object stamped at parse time, and a poll's total is the sum of its answers'
 * votes, so answers with 3 and 5 votes give 8.
 */
package ru.fenroria.news.lib.news.data.response.mapper

import android.graphics.Color
import io.realm.RealmList
import ru.fenroria.news.lib.news.data.response.*
import ru.fenroria.news.lib.news.data.storage.entities.ParsedDigestBundle
import ru.fenroria.news.lib.news.data.storage.entities.details.*
import ru.fenroria.news.lib.news.data.storage.entities.menu.*
import ru.fenroria.news.lib.news.domain.entities.details.PollItem
import unnamed.*

fun ImageResponse.toMediaImage() = MediaImage(url.orEmpty(), description.orEmpty(), credit.orEmpty(), width, height)

/** An advertising item is one with an ad label. */
fun NewsResponse.toNewsItem(themeName: String?) = NewsData(
    id = id,
    title = title.orEmpty(),
    datetime = datetime.orEmpty(),
    changed = changed,
    points = views,
    main_media = image?.toMediaImage(),
    categories = rubrics.orEmpty(),
    authors = authors.orEmpty(),
    is_ad = adLabel != null,
    ad_label = adLabel?.let { AdLabel(it, -1, -1) },
    url = url.orEmpty(),
    commentsCount = comments,
    commentsEnabled = commentsEnabled != false,
    themes = themes.orEmpty(),
    tags = tags.orEmpty(),
    theme = themeName,
)

/**
 * Details are mapped with no theme name, and a missing unavailable flag counts as available.
 */
fun NewsResponse.parse() = NewsDetailsStoredObject(
    toNewsItem(null),
    siteId,
    text.orEmpty(),
    media.orEmpty().map { it.toMediaImage() },
    polls.orEmpty().map(::PollItem),
    externalContent,
    link,
    unavailable == true,
)

/** Each section gives its items in order; a section with a background wraps each in a LayoutNewsItem. */
fun DigestResponse.parse(rubricName: String) = ParsedDigestBundle(rubricName, sections.orEmpty().flatMap { it.items() })

/**
 * A missing or unknown type yields no items, so a section typed "video" drops out of the digest.
 */
private fun DigestSection.items(): List<Any> {
    val items: List<Any> = when (type) {
        "header" -> listOf(HeaderBlock(title.orEmpty(), url))
        "stories" -> listOf(StoriesContainer())
        "showcase" -> news.orEmpty().map { ArticleBlock(it.toNewsItem(null)) }
        "list" -> news.orEmpty().mapIndexed { i, news -> PlainNewsItem(news.toNewsItem(null), i) }
        "link" -> listOf(LinkItem(title.orEmpty(), url.orEmpty()))
        else -> emptyList()
    }
    // A missing background returns the items bare; Color.parseColor reads forms like "#RRGGBB" and
    // throws on a value it cannot parse, which ends the whole digest parse.
    val color = Color.parseColor(background ?: return items)
    // The color is parsed once per section, and every item of the section gets its own decorator
    // that paints its view that color.
    return items.map { LayoutNewsItem(it, ItemDecorator { view -> view.setBackgroundColor(color) }) }
}

/**
 * Each call makes a new unmanaged MenuStoredObject; the rubric and theme objects are copied into
 * fresh RealmLists.
 */
fun MenuResponse.parse() = MenuStoredObject().also {
    it.rubrics = RealmList<RubricStoredObject>().apply { addAll(rubrics.orEmpty()) }
    it.themes = RealmList<ThemeStoredObject>().apply { addAll(themes.orEmpty()) }
    it.hotNew = hotNew
    // The stamp is the device time of parsing, not a time given by the server.
    it.timeStamp = System.currentTimeMillis()
}

fun AutoDataResponse.parse() = AutoData(code, region.orEmpty())

fun NewPostsResponse.parse() = NewsPostsStoredObject(posts.orEmpty())

/** The total is the sum of the answers' votes. */
fun PollResultResponse.parse(pollId: String) = PollResultStoredObject(
    pollId,
    title.orEmpty(),
    image?.toMediaImage(),
    answers.orEmpty().sumOf { it.votes },
    closed == true,
    multiple == true,
    answers.orEmpty(),
    voted.orEmpty(),
)

fun PollImagesResponse.parse() =
    ImagesPollStoredObject(pollId, answer, items.orEmpty().map { ImagePollItem(it.id, it.image?.toMediaImage(), it.votes) })
