/*
 * Small DSL for org.json values: a JsonObjectBuilder fills a LinkedHashMap, a JsonArrayBuilder
 * fills an ArrayList, and jsonObject and jsonArray wrap the filled collection in a JSONObject or
 * JSONArray.
 */
package net.zenvevik.json

import org.json.JSONArray
import org.json.JSONObject

class JsonObjectBuilder {
    val obj = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        obj[key] = value
    }

    /**
     * Lets a block write "name".value(x) in place of put("name", x).
     */
    fun String.value(value: Any?) = put(this, value)

    /** Puts under [key] an array holding one object per item, filled by [block]. */
    fun <T> array(key: String, items: Iterable<T>, block: JsonObjectBuilder.(T) -> Unit) {
        // Each item gets a fresh JsonObjectBuilder, so keys set for one item never carry over to
        // the next.
        obj[key] = jsonArray { items.forEach { item -> array += jsonObject { block(this, item) } } }
    }
}

class JsonArrayBuilder {
    val array = ArrayList<Any?>()

    fun obj(block: JsonObjectBuilder.() -> Unit) {
        array += jsonObject(block)
    }
}

fun jsonObject(block: JsonObjectBuilder.() -> Unit) = JSONObject(JsonObjectBuilder().apply(block).obj as Map<*, *>)

fun jsonArray(block: JsonArrayBuilder.() -> Unit) = JSONArray(JsonArrayBuilder().apply(block).array)
