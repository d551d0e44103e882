/*
 * Runs each layout piece once and prints the results instead of asserting them. The pieces are a
 * media file whose bitrate expression @{bitrate} resolves to 1200 from the resolver's map, a
 * template's space between centers, a span check on a two-column grid, and the contains function.
 * Parsing problems go to the environment's callback and are printed as dropped; the zero width in
 * the media file's resolution is such a case.
 */
package unnamed

import org.json.JSONObject
import org.junit.Test

/** The README's example of the layout parts; not part of the test run, the README starts it alone. */
class LayoutExample {
    @Test
    fun run() {
        val env = ParsingEnvironment { println("dropped: ${it.message}") }
        val resolver = ExpressionResolver(mapOf("bitrate" to 1200))
        val media = MediaFile.fromJson(env, JSONObject("""{"mime_type":"video/mp4","url":"https://cdn/news.mp4",
            "bitrate":"@{bitrate}","resolution":{"width":0,"height":360}}"""))
        println("media: ${media.mimeType.evaluate(resolver)} ${media.url.evaluate(resolver)}" +
            " bitrate ${media.bitrate?.evaluate(resolver)} resolution ${media.resolution}")
        val template = SpaceBetweenCentersTemplate(env, json = JSONObject("""{"space_between_centers":{"value":20}}"""))
        println("space between centers: ${template.resolve(env, JSONObject()).spaceBetweenCenters.value.evaluate(resolver)}")
        val grid = Element.Grid(GridData(Expression.constant(2L), listOf(Element.Text(ElementBase()), Element.Image(ElementBase()))))
        println("grid fits: ${SpanFitValidator().isValid(grid, resolver)}")
        println("contains: ${ContainsFunction.evaluate(listOf("Новости дня", "дня"))}")
    }
}
