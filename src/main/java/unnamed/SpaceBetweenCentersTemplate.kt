/*
 * Reads an optional "space_between_centers" dimension template from JSON, taking the parent's
 * field when the key is absent. It then resolves that template against data into
 * SpaceBetweenCentersData, falling back to a constant dimension of 15 when nothing resolves.
 */
package unnamed

import org.json.JSONObject

open class SpaceBetweenCentersTemplate(
    env: ParsingEnvironment,
    parent: SpaceBetweenCentersTemplate? = null,
    topLevel: Boolean = false,
    json: JSONObject
): JsonTemplate, ToJsonTemplate<SpaceBetweenCentersData> {

    @JvmField
    val spaceBetweenCenters: TemplateField<DimensionTemplate> = TemplateFieldReader.readOptionalField(json, "space_between_centers", topLevel, parent?.spaceBetweenCenters, DimensionTemplate.CREATOR, env.logger, env)

    /**
     * The ?: fallback covers the case where the template yields no value. When the key is read
     * from data but is missing there, READ_SPACE_VALUE already supplies the default.
     */
    override fun resolve(env: ParsingEnvironment, data: JSONObject): SpaceBetweenCentersData {
        return SpaceBetweenCentersData(
            spaceBetweenCenters = TemplateResolver.resolveOptional(spaceBetweenCenters, env, "space_between_centers", data, READ_SPACE_VALUE) ?: DEFAULT_SPACE_BETWEEN_CENTERS
        )
    }

    companion object {
        private val DEFAULT_SPACE_BETWEEN_CENTERS = DimensionValue(value = Expression.constant(15L))

        /**
         * Returns DEFAULT_SPACE_BETWEEN_CENTERS instead of null when the key is missing.
         */
        private val READ_SPACE_VALUE = { key: String, json: JSONObject, env: ParsingEnvironment ->
            val value = JsonFieldReader.readOptional(json, key, DimensionValue.CREATOR, env.logger, env)
            if (value != null) { value } else { DEFAULT_SPACE_BETWEEN_CENTERS }
        }

        private val READ_STRING_VALUE = { key: String, json: JSONObject, env: ParsingEnvironment ->
            JsonFieldReader.read(json, key, env.logger, env) as String
        }

        /**
         * Builds templates with no parent and topLevel left false.
         */
        private val CREATOR =
            { env: ParsingEnvironment, it: JSONObject -> SpaceBetweenCentersTemplate(env = env, json = it) }
    }
}
