/*
 * Tests FluidJson reads on one parsed document that holds every JSON kind, with some numbers and
 * booleans stored as strings. Typed reads convert between strings and numbers or booleans. Absent
 * keys, indexes past the end, indexing into a primitive, and JSON null all give a null node. Such
 * a node's OrNull reads return null and its strict reads throw JSONException.
 */
package net.zenvevik.json

import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FluidJsonTest {
    /**
     * ns and bs hold a number and a boolean as strings, to exercise conversion.
     */
    private val json = FluidJson.parse(
        """{"s":"text","n":7,"ns":"12","d":1.5,"b":true,"bs":"false","nul":null,
           "a":[{"k":"v"},2],"o":{"x":1,"y":null}}"""
    )

    @Test
    fun typedReadsConvertBetweenPrimitives() {
        assertEquals("text", json["s"].string)
        assertEquals("7" to 7, json["n"].string to json["n"].int)
        assertEquals(12L to 12, json["ns"].long to json["ns"].getInt())
        assertEquals(1.5, json["d"].double, 0.0)
        assertEquals(true to false, json["b"].bool to json["bs"].getBool())
        assertEquals("v", json["a"][0]["k"].getString())
        assertEquals(2L, json["a"].getArray()[1].long)
        assertEquals(listOf("x", "y"), json["o"].obj.keys.toList())
        assertTrue(json["o"].obj.getValue("y").isNull)
    }

    @Test
    fun missingKeysAndNullsReadAsNull() {
        for (node in listOf(json["nul"], json["missing"], json["s"]["k"], json["a"][5], json["missing"]["deeper"])) {
            assertTrue(node.isNull)
            assertNull(node.orNull)
            assertNull(node.getStringOrNull() ?: node.longOrNull ?: node.intOrNull ?: node.getBoolOrNull())
            assertNull(node.getArrayOrNull() ?: node.objOrNull)
            assertThrows(JSONException::class.java) { node.string }
        }
        // A non-numeric string is not a null node, yet its number, boolean and array reads still
        // return null, and its strict int read throws.
        assertNull(json["s"].longOrNull ?: json["s"].boolOrNull ?: json["s"].arrayOrNull)
        assertThrows(JSONException::class.java) { json["s"].int }
        assertTrue(FluidJson.parse("").isNull)
    }
}
