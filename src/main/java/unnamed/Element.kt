/*
 * Models a layout tree. Element is a sealed set of kinds, and each kind holds an ElementBase with
 * its width, height and optional grid spans. The container kinds pass their data object
 * (ItemsData, GridData, TabsData or StateData) as the base, so base() and value() return the same
 * object. ElementVisitor dispatches on kind, sending grids to fitsSpans and every other kind to
 * isAlwaysValid.
 */
package unnamed

/** An element of a layout description, by kind; containers hold their children in their value. */
sealed class Element(private val base: ElementBase) {
    fun base(): ElementBase = base

    class Custom(base: ElementBase) : Element(base)
    class GifImage(base: ElementBase) : Element(base)
    class Image(base: ElementBase) : Element(base)
    class Indicator(base: ElementBase) : Element(base)
    class Input(base: ElementBase) : Element(base)
    class Select(base: ElementBase) : Element(base)
    class Separator(base: ElementBase) : Element(base)
    class Slider(base: ElementBase) : Element(base)
    class Text(base: ElementBase) : Element(base)
    class Video(base: ElementBase) : Element(base)

    /**
     * The value is also the base, so the container's own width and height are the element's.
     */
    class Container(private val value: ItemsData) : Element(value) { fun value() = value }
    class Gallery(private val value: ItemsData) : Element(value) { fun value() = value }
    class Pager(private val value: ItemsData) : Element(value) { fun value() = value }
    class Grid(private val value: GridData) : Element(value) { fun value() = value }
    class Tabs(private val value: TabsData) : Element(value) { fun value() = value }
    class State(private val value: StateData) : Element(value) { fun value() = value }
}

sealed class Size {
    object MatchParent : Size()
    object WrapContent : Size()
}

/** What every element has: its size and the grid cells it spans. */
open class ElementBase(
    private val width: Size = Size.MatchParent,
    private val height: Size = Size.WrapContent,
    private val columnSpan: Expression<Long>? = null,
    private val rowSpan: Expression<Long>? = null
) {
    fun getWidth() = width
    fun getHeight() = height
    fun columnSpan() = columnSpan
    fun rowSpan() = rowSpan
}

/**
 * No spans are passed to ElementBase, so the columnSpan and rowSpan of these bases are always
 * null.
 */
class ItemsData(val items: List<Element>, width: Size = Size.MatchParent, height: Size = Size.WrapContent) :
    ElementBase(width, height)

class GridData(
    val columnCount: Expression<Long>, val items: List<Element>,
    width: Size = Size.MatchParent, height: Size = Size.WrapContent
) : ElementBase(width, height)

/**
 * TabsData uses ElementBase's defaults: width matches the parent, height wraps the content, and
 * there are no spans.
 */
class TabsData(val items: List<Item>) : ElementBase() {
    class Item(val div: Element)
}

class StateData(val states: List<Item>) : ElementBase() {
    /**
     * [div] is nullable, so a state may hold no element.
     */
    class Item(val div: Element?)
}

/** An element handed on as one value. */
class ElementWrapper(val element: Element)

/** Visits an element: grids by their own rule, every other kind by the default. */
abstract class ElementVisitor<T> {
    protected abstract fun isAlwaysValid(data: Element, resolver: ExpressionResolver): T

    /**
     * This is open, and its default gives isAlwaysValid's result, so a visitor that does not
     * override it treats grids like any other element.
     */
    protected open fun fitsSpans(data: Element.Grid, resolver: ExpressionResolver): T = isAlwaysValid(data, resolver)

    protected fun visit(div: Element, resolver: ExpressionResolver): T =
        if (div is Element.Grid) fitsSpans(div, resolver) else isAlwaysValid(div, resolver)
}

/**
 * The value is clamped before the conversion, so an out-of-range value saturates instead of
 * wrapping: 3,000,000,000 gives 2,147,483,647, and -3,000,000,000 gives -2,147,483,648.
 */
fun Long.toIntSafely(): Int = coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
