/*
 * Describes a navigation destination as a path with numbered placeholders such as "{0}", plus
 * typed path segments, typed queries and deep links. `template` turns that path into the pattern a
 * destination is registered under: numbered placeholders are renamed after the segment keys, and
 * query placeholders are appended. `action` builds a concrete route string. It checks each
 * supplied value's inferred NavType against the expected one, substitutes path arguments, and
 * URI-encodes query values. Both members pair placeholders with map entries by position, so the
 * maps' iteration order must follow the placeholder order in the path.
 */
package ro.galsato.agentia.ui

import android.net.Uri
import android.os.Parcelable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import java.io.Serializable

// Matches placeholders such as "{0}" in a route path
private val ROUTE_PARAM_REGEX = Regex("\\{.*?\\}")

class NavigationRoute(
    private val path: String,
    val expectedPathSegments: Map<String, NavType<*>> = emptyMap(),
    val expectedQueries: Map<String, NavType<*>> = emptyMap(),
    val deepLinks: List<NavDeepLink> = emptyList(),
) {
    // Numeric placeholders are renamed after the expected path segment keys, and query placeholders are appended
    val template: String
        get() {
            var path = path
            val routeParams = ROUTE_PARAM_REGEX.findAll(this.path)
                .map { it.value }
                .toList()

            // Non-numeric placeholders such as "{id}" fail toIntOrNull and are dropped, so only
            // numbered ones count against the expected segments.
            val intRouteParams = routeParams.mapNotNull { it.replace("{", "").replace("}", "").toIntOrNull() }

            require(intRouteParams.size == expectedPathSegments.size) {
                "Missing path segments: required ${expectedPathSegments.size}, found ${intRouteParams.size} path: $path"
            }

            val newKeys = expectedPathSegments.keys.toList()

            // For example, "user/{0}/post/{1}" with keys userId and postId becomes
            // "user/{userId}/post/{postId}".
            intRouteParams.forEachIndexed { index, s -> path = path.replace("{$s}", "{${newKeys[index]}}") }

            // For example, query keys tab and sort append "?tab={tab}&sort={sort}".
            expectedQueries.keys.forEachIndexed { index, s ->
                path += if (index == 0) "?$s={$s}" else "&$s={$s}"
            }

            return path
        }

    fun action(): String = action(emptyMap(), *emptyArray())

    fun action(vararg pathArgs: Any) = action(emptyMap(), *pathArgs)

    fun action(queries: Map<String, Any?>) = action(queries, *emptyArray())

    fun action(queries: Map<String, Any?>, vararg pathArgs: Any): String {
        // A key absent from expectedQueries throws, so every supplied key is an expected one.
        queries.forEach {
            val inferredType = inferNavType(it.value)
            val expectedType = expectedQueries[it.key]
                ?: throw IllegalArgumentException("Required value was null.")
            require(expectedType == inferredType) {
                "Query with key ${it.key} not matching the expected type ${expectedType::class.simpleName}"
            }
        }
        val expectedPathSegmentsToList = expectedPathSegments.entries.toList()
        // Path arguments are type-checked by position against the segment entries.
        pathArgs.forEachIndexed { index, any ->
            val inferredType = inferNavType(any)
            require(expectedPathSegmentsToList[index].value == inferredType) {
                "Path segment ${expectedPathSegmentsToList[index].key} at index $index not matching the expected type ${expectedPathSegmentsToList[index].value::class.simpleName}"
            }
        }

        var path = path
        val routeParams = ROUTE_PARAM_REGEX.findAll(this.path)
            .map { it.value }
            .toList()

        val intRouteParams = routeParams.mapNotNull { it.replace("{", "").replace("}", "").toIntOrNull() }

        require(expectedPathSegments.size == pathArgs.size) {
            "Missing path segments: required ${expectedPathSegments.size}, found ${pathArgs.size}"
        }

        // Path values are inserted with toString and are not URI-encoded, unlike query values.
        intRouteParams.forEachIndexed { index, s -> path = path.replace("{$s}", pathArgs[index].toString()) }

        // Together with the per-key check above, equal sizes mean the supplied keys are exactly
        // the expected keys.
        require(queries.size == expectedQueries.size) {
            "Missing queries: ${(expectedQueries.keys - queries.keys).joinToString()}"
        }

        // For example, queries mapOf("tab" to 2) on "home" give "home?tab=2". A null value is
        // written as the text "null".
        expectedQueries.keys.forEachIndexed { index, s ->
            path += if (index == 0) "?$s=${Uri.encode(queries[s].toString())}" else "&$s=${Uri.encode(queries[s].toString())}"
        }

        return path
    }

    // Branch order matters: String is tested before the general Serializable case, and Parcelable
    // before Enum and Serializable. A value that is both Parcelable and Serializable therefore
    // maps to ParcelableType. Null maps to StringType.
    private fun inferNavType(value: Any?): NavType<*> {
        return when {
            value is Int -> NavType.IntType
            value is IntArray -> NavType.IntArrayType
            value is Long -> NavType.LongType
            value is LongArray -> NavType.LongArrayType
            value is Float -> NavType.FloatType
            value is FloatArray -> NavType.FloatArrayType
            value is Boolean -> NavType.BoolType
            value is BooleanArray -> NavType.BoolArrayType
            value is String || value == null -> NavType.StringType
            value is Array<*> && value.isArrayOf<String>() -> NavType.StringArrayType
            value.javaClass.isArray && Parcelable::class.java.isAssignableFrom(value.javaClass.componentType) -> {
                NavType.ParcelableArrayType(value.javaClass.componentType as Class<Parcelable>)
            }

            value.javaClass.isArray && Serializable::class.java.isAssignableFrom(value.javaClass.componentType) -> {
                NavType.SerializableArrayType(value.javaClass.componentType as Class<Serializable>)
            }

            value is Parcelable -> NavType.ParcelableType(value.javaClass as Class<Parcelable>)
            value is Enum<*> -> NavType.EnumType(value.javaClass as Class<Enum<*>>)
            value is Serializable -> NavType.SerializableType(value.javaClass as Class<Serializable>)
            else -> throw IllegalArgumentException(
                "Object of type ${value.javaClass.name} is not supported for navigation arguments."
            )
        }
    }

    // Only queries become named arguments here, each declared non-nullable with its expected type.
    val navArguments: List<NamedNavArgument> = expectedQueries.map { (k, v) ->
        navArgument(k) {
            type = v
            nullable = false
        }
    }
}
