package net.zenvevik.json

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * A read-only view of a JSON value. Reading a missing key, an index out of range or a key of a
 * non-object gives a null node and never throws; the typed reads without OrNull throw a
 * [JSONException] when the value is null or of another type. Numbers, booleans and numeric
 * strings are converted between one another.
 */
class FluidJson private constructor(private val value: Any?) {

    /**
     * opt gives null for a missing key, so the chain goes on with a null node instead of throwing.
     */
    operator fun get(key: String) = FluidJson((value as? JSONObject)?.opt(key))

    /**
     * opt also gives null for an index out of range.
     */
    operator fun get(index: Int) = FluidJson((value as? JSONArray)?.opt(index))

    /**
     * A JSON null arrives as JSONObject.NULL rather than a Kotlin null, so both count.
     */
    val isNull: Boolean
        get() = value == null || value == JSONObject.NULL

    val orNull: FluidJson?
        get() = if (isNull) null else this

    /**
     * Numbers and booleans come back as text, so 42 gives "42". Objects, arrays and null give
     * null.
     */
    val stringOrNull: String?
        get() = when (value) {
            is String -> value
            is Number, is Boolean -> value.toString()
            else -> null
        }

    /**
     * A fractional number is truncated, so 2.9 gives 2. A string must hold a whole number, so
     * "2.9" gives null.
     */
    val longOrNull: Long?
        get() = when (value) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }

    /**
     * A long outside the int range wraps instead of failing: 4294967297 gives 1.
     */
    val intOrNull: Int?
        get() = longOrNull?.toInt()

    val doubleOrNull: Double?
        get() = when (value) {
            is Number -> value.toDouble()
            is String -> value.toDoubleOrNull()
            else -> null
        }

    /**
     * Only "true" and "false" convert, and case matters. Numbers give null.
     */
    val boolOrNull: Boolean?
        get() = when (value) {
            is Boolean -> value
            is String -> value.toBooleanStrictOrNull()
            else -> null
        }

    val arrayOrNull: List<FluidJson>?
        get() = (value as? JSONArray)?.let { array -> List(array.length()) { FluidJson(array.opt(it)) } }

    /**
     * Keys keep the JSONObject's iteration order.
     */
    val objOrNull: Map<String, FluidJson>?
        get() = (value as? JSONObject)?.let { obj ->
            obj.keys().asSequence().associateWith { FluidJson(obj.opt(it)) }
        }

    val string: String get() = stringOrNull ?: typeError("a string")
    val long: Long get() = longOrNull ?: typeError("a long")
    val int: Int get() = intOrNull ?: typeError("an int")
    val double: Double get() = doubleOrNull ?: typeError("a double")
    val bool: Boolean get() = boolOrNull ?: typeError("a boolean")
    val array: List<FluidJson> get() = arrayOrNull ?: typeError("an array")
    val obj: Map<String, FluidJson> get() = objOrNull ?: typeError("an object")

    // The Java-getter spellings that callers also use; their JVM names keep clear of the getters.
    @JvmName("readString") fun getString() = string
    @JvmName("readStringOrNull") fun getStringOrNull() = stringOrNull
    @JvmName("readLong") fun getLong() = long
    @JvmName("readInt") fun getInt() = int
    @JvmName("readBool") fun getBool() = bool
    @JvmName("readBoolOrNull") fun getBoolOrNull() = boolOrNull
    @JvmName("readArray") fun getArray() = array
    @JvmName("readArrayOrNull") fun getArrayOrNull() = arrayOrNull

    /**
     * The message shows the value, as in "abc is not a long". A missing value prints as "null".
     */
    private fun typeError(type: String): Nothing = throw JSONException("$value is not $type")

    override fun toString() = value.toString()

    /**
     * Text of only spaces also gives a null node. Malformed text throws JSONException from
     * JSONTokener.
     */
    companion object {
        /** Parses [text]; an empty text gives a null node. */
        fun parse(text: String) = FluidJson(if (text.isBlank()) null else JSONTokener(text).nextValue())
    }
}
