package unnamed

// Direct children of this element; leaf kinds have none.
internal fun Element.flattenChildren(): List<Element> =
    when (this) {
        is Element.Text,
        is Element.Image,
        is Element.GifImage,
        is Element.Separator,
        is Element.Indicator,
        is Element.Slider,
        is Element.Input,
        is Element.Custom,
        is Element.Select,
        is Element.Video,
        -> emptyList()

        is Element.Container -> value().items
        is Element.Grid -> value().items
        is Element.Gallery -> value().items
        is Element.Pager -> value().items
        is Element.Tabs -> value().items.map { it.div }
        is Element.State -> value().states.mapNotNull { it.div }
    }

/**
 * Each call creates a new ElementWrapper around this element.
 */
fun Element.wrapElement(): ElementWrapper = ElementWrapper(this)
