package unnamed

/**
 * A news item as the feed shows it. The constructor keeps the sample feed's names; the view
 * holders read some values under other names (views, mainPhoto, rubrics, ...), given below.
 */
class NewsData(
    val id: Long,
    val title: String,
    val datetime: String = "",
    /** Time of the item's last change. */
    val changed: Long = 0,
    /** Views. */
    val points: Long = 0,
    val main_media: MediaImage? = null,
    /** Rubrics. */
    val categories: List<Category> = emptyList(),
    val authors: List<String> = emptyList(),
    val is_ad: Boolean = false,
    val ad_label: AdLabel? = null,
    val url: String = "",
    val commentsCount: Int = 0,
    val commentsEnabled: Boolean = true,
    val themes: List<Category> = emptyList(),
    val tags: List<Category> = emptyList(),
    /** The theme of the news list the item came in, if any. */
    val theme: String? = null,
) {
    val rubrics: List<Category> get() = categories
    val image: MediaImage? get() = main_media
    val mainPhoto: MediaImage? get() = main_media
    val views: Long get() = points
    val viewsCount: Long get() = points
    val commentsState: Boolean get() = commentsEnabled

    /** What a click on the item opens: its url. */
    val item: String get() = url
}

/**
 * An image; [url] is a mask whose "##" ImageUrlBuilder fills with the size wanted.
 */
class MediaImage(
    val original_url: String,
    val description: String = "",
    val credit: String = "",
    val width: Int = 0,
    val height: Int = 0
) {
    val url: String get() = original_url
}

/** A rubric, theme or tag label. */
class Category(val id: Int, val name: String, val description: String = "")

/** The label of an advertising item; -1 colours are the theme's. */
class AdLabel(val text: String, val textColor: Int, val backgroundColor: Int)

object Lists {
    fun <T> fromArray(items: Array<T>): List<T> = items.toList()

    fun <T> single(item: T): List<T> = listOf(item)
}
