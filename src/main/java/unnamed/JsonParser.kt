package unnamed

import com.google.gson.Gson
import com.google.gson.JsonElement

/**
 * Yields null for a JSON null and for any non-object node, such as an array.
 */
fun <T> fromJson(json: JsonElement, clazz: Class<T>): T? =
        if (json.isJsonNull || !json.isJsonObject) null else Gson().fromJson(json, clazz)

/**
 * Returns an empty string when parsing fails or the items list is empty, because the index throws
 * inside the try.
 */
fun parseFirstTitle(json:String): String{
    var res = ""
    try {
        val items = Gson().fromJson<ItemsResponse>(json, ItemsResponse::class.java)
        res = items.items()[0].title()
    }catch (e: Exception){
        // the error text is built but not reported
        ("${e.message} wrong json : $json")
    }

    return res
}
fun parseFirstSubtitle(json:String): String{
    var res = ""
    try {
        val items = Gson().fromJson<ItemsResponse>(json, ItemsResponse::class.java)
        res = items.items()[0].subtitle()
    }catch (e: Exception){
        // the error text is built but not reported
        ("${e.message} wrong json : $json")
    }

    return res
}
fun parseFirstWeather(json:String): WeatherData{
    try {
        val items = Gson().fromJson<ItemsResponse>(json, ItemsResponse::class.java)
        return items.items()[0].weather()
    }catch (e: Exception){
        // the error text is built but not reported
        ("${e.message} wrong json : $json")
    }
    // Fallback when parsing fails or no first item exists.
    return WeatherData("", false, "", "", 0F, 0F );

}
