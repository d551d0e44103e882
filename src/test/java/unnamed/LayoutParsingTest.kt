/*
 * Parses media files and spacing templates through a ParsingEnvironment whose error callback
 * collects into a list, so a test can tell values dropped with a report from ones that throw.
 * Absent optional fields come back null without an error. A bad optional object is reported and
 * nulled, and a missing required field throws ParsingException.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class LayoutParsingTest {
    /**
     * Starts empty in each test, as JUnit makes a new instance of the class for every test method.
     */
    private val errors = mutableListOf<Exception>()
    private val env = ParsingEnvironment { errors.add(it) }
    private val resolver = ExpressionResolver()

    private fun media(json: String) = MediaFile.fromJson(env, JSONObject(json))

    @Test
    fun mediaFileReadsRequiredAndOptionalFields() {
        val full = media("""{"mime_type":"video/mp4","url":"https://cdn/v.mp4","bitrate":800,"resolution":{"width":640,"height":360}}""")
        assertEquals("video/mp4", full.mimeType.evaluate(resolver))
        assertEquals("https://cdn/v.mp4", full.url.evaluate(resolver).toString())
        assertEquals(800L, full.bitrate!!.evaluate(resolver))
        assertEquals(640L to 360L, full.resolution!!.width.evaluate(resolver) to full.resolution!!.height.evaluate(resolver))

        val bare = media("""{"mime_type":"video/mp4","url":"https://cdn/v.mp4"}""")
        assertNull(bare.bitrate)
        assertNull(bare.resolution)
        // Absent bitrate and resolution are not errors.
        assertEquals(emptyList<Exception>(), errors)

        val zero = media("""{"mime_type":"video/mp4","url":"https://cdn/v.mp4","resolution":{"width":0,"height":360}}""")
        // A zero width makes the whole resolution invalid: it is dropped and exactly one error is
        // reported.
        assertNull(zero.resolution)
        assertEquals(1, errors.size)

        // mime_type is required, so its absence throws instead of going to the callback.
        assertThrows(ParsingException::class.java) { media("""{"url":"https://cdn/v.mp4"}""") }
    }

    @Test
    fun templateFallsBackToParentThenTo15() {
        fun space(template: SpaceBetweenCentersTemplate, data: String = "{}") =
            template.resolve(env, JSONObject(data)).spaceBetweenCenters.value.evaluate(resolver)

        val parent = SpaceBetweenCentersTemplate(env, json = JSONObject("""{"space_between_centers":{"value":20}}"""))
        assertEquals(20L, space(parent))
        // A template with a parent and no value of its own inherits the parent's 20.
        assertEquals(20L, space(SpaceBetweenCentersTemplate(env, parent, json = JSONObject())))
        // With neither its own value nor a parent, the default 15 is used.
        assertEquals(15L, space(SpaceBetweenCentersTemplate(env, json = JSONObject())))
        // At the top level the data's own value wins.
        val top = SpaceBetweenCentersTemplate(env, parent, topLevel = true, json = JSONObject())
        assertEquals(30L, space(top, """{"space_between_centers":{"value":30}}"""))
    }
}
