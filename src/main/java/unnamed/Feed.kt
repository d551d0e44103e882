package unnamed

import android.view.View

/** An entry of the feed: a section of blocks or the weather. */
interface FeedEntry

/** A section's blocks (headers and articles, in order) and its articles by id. */
class FeedSection(val blocks: List<Any>, val articles: Map<Long, NewsData>) : FeedEntry

/** A section's title; [url] names the digest it opens, if any. */
class HeaderBlock(val title: String, val url: String? = null)

/** An article card. */
open class ArticleBlock(val article: NewsData)

/** A "more" link to a digest. */
class LinkItem(val title: String, val url: String)

/** A plain news row; [position] is its place in its section. */
class PlainNewsItem(val newsData: NewsData, val position: Int)

/** A digest item ([block]) drawn with a decoration of its own. */
class LayoutNewsItem(val block: Any, val itemDecorator: ItemDecorator)

fun interface ItemDecorator {
    fun decorate(view: View)
}

/** The stories strip; the digest holds it empty, the stories page fills it. */
class StoriesContainer(val items: List<StoriesItem> = emptyList())

class StoriesItem(val id: Long, val title: String, val imageUrl: String, val viewed: Boolean = false)

class WeatherEntry(val city: City, val coordinates: Coordinates, val colorScheme: ColorScheme) : FeedEntry

class City(val name: String, val weather: String, val temperature: Int, val id: Int)

class ColorScheme(val day: String, val night: String, val text: String)

class Coordinates(val startLat: Double, val startLng: Double, val endLat: Double, val endLng: Double)
