/*
 * Parses a media file description from JSON into typed expressions for bitrate, mime type,
 * resolution and url. Each field is read through the environment's logger. The nested "resolution"
 * object goes through Resolution.parser, which accepts only positive height and width.
 */
package unnamed

import android.net.Uri
import org.json.JSONObject

open class MediaFile(
    @JvmField val bitrate: Expression<Long>?,
    @JvmField val mimeType: Expression<String>,
    @JvmField val resolution: Resolution?,
    @JvmField val url: Expression<Uri>
) : JsonTemplate {

    companion object {
        /**
         * Exposes fromJson as a function value for callers that take a parser.
         */
        val CREATOR: (ParsingEnvironment, JSONObject) -> MediaFile = { env, it -> fromJson(env, it) }

        fun fromJson(env: ParsingEnvironment, json: JSONObject): MediaFile {
            val logger = env.logger

            // "bitrate" and "resolution" are read as optional and may be null; "mime_type" and
            // "url" use readExpression.
            val bitrate = readOptionalExpression(json, "bitrate", numberToInt(), logger, env, TYPE_HELPER_INT)

            val mimeType = readExpression(json, "mime_type", logger, env, TYPE_HELPER_STRING)

            val resolution = readOptional(json, "resolution", Resolution.parser, logger, env)

            val url = readExpression(json, "url", stringToUri(), logger, env, TYPE_HELPER_URI)

            return MediaFile(
                bitrate,
                mimeType,
                resolution,
                url
            )
        }
    }

    open class Resolution(
        @JvmField val height: Expression<Long>,
        @JvmField val width: Expression<Long>
    ) : JsonTemplate {

        companion object {
            private val heightCheck = Validator<Long> { l -> l > 0L }

            private val heightValidator = Validator<Long> { l -> l > 0L }

            private val widthCheck = Validator<Long> { l -> l > 0L }

            private val widthValidator = Validator<Long> { l -> l > 0L }

            val parser: (ParsingEnvironment, JSONObject) -> Resolution = { env, it ->
                Resolution.fromJson(env, it)
            }

            fun fromJson(env: ParsingEnvironment, json: JSONObject): Resolution {
                val logger = env.logger

                // heightValidator and widthValidator pass only values above 0, so a height of 0 or
                // -1 fails validation.
                val height = readExpression(json, "height", numberToInt(), heightValidator, logger, env, TYPE_HELPER_INT)

                val width = readExpression(json, "width", numberToInt(), widthValidator, logger, env, TYPE_HELPER_INT)

                return Resolution(
                    height,
                    width
                )
            }
        }
    }

}
