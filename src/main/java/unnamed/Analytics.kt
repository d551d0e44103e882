/*
 * Analytics as one global object: log prefixes the current userId to the event's toString and
 * sends the line to logger, dropping it while logger is null. With userId u1, AnalyticsEvent(type
 * = Click) logs "analytics user=u1 AnalyticsEvent(block=null, type=Click, value=null,
 * category=null, action=null)".
 */
package unnamed

/**
 * The app's analytics: each event is written to the app's logger.
 */
object Analytics {
    var logger: Logger? = null
    private var userId: String = ""

    fun setUserId(userId: String) {
        this.userId = userId
    }

    fun log(event: Any) {
        logger?.log("analytics user=$userId $event")
    }
}

enum class EventType { Click, Scroll, View }

enum class BlockType { StoriesBlock, Top5, Showcase }

enum class SectionType { Digest }

enum class EventCategory { Weather }

enum class EventAction { FORECAST }

data class AnalyticsEvent(
    val block: BlockType? = null,
    val type: EventType? = null,
    val value: String? = null,
    val category: EventCategory? = null,
    val action: EventAction? = null
)

data class SectionEvent(val sectionType: SectionType, val sectionIndex: Int)

data class StoriesEvent(val sectionType: SectionType)
