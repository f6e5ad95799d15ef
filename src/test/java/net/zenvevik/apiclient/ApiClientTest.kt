/*
 * Tests ApiClient against a local HTTP server that records every request it receives and answers
 * each one with the same JSON envelope. The reply's status code comes from the last path segment,
 * so a test picks a failure just by the URL it calls. The Client subclass adds a header in
 * buildRequest and records each code given to verifyResponse, throwing for 409, so the tests can
 * check that both hooks run. Each test calls the client and then inspects the recorded requests in
 * seen.
 */
package net.zenvevik.apiclient

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import net.zenvevik.json.FluidJson
import net.zenvevik.json.jsonArray
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    /**
     * Holds one recorded request. Header names are lowercased so lookups don't depend on the
     * casing the client used, and type is the Content-Type header.
     */
    private class Seen(val method: String, val uri: String, val headers: Map<String, String?>, val type: String?, val body: String)

    private val seen = mutableListOf<Seen>()
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun start() {
        // Port 0 lets the system choose a free port. The real port is read back into base only
        // after start, so base can't be used before this method runs.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val headers = exchange.requestHeaders.keys.associate { it.lowercase() to exchange.requestHeaders.getFirst(it) }
            val body = exchange.requestBody.readBytes().decodeToString()
            seen += Seen(exchange.requestMethod, exchange.requestURI.toString(), headers, headers["content-type"], body)
            // The status is the last path segment when that segment is a number, and 200
            // otherwise. For example, /api/v1/missing/404 answers 404, while /api/v1/items answers
            // 200.
            val code = exchange.requestURI.path.substringAfterLast('/').toIntOrNull() ?: 200
            // A 204 gets an empty body. Every other code gets the same envelope, with data.n
            // holding "42" as a string and a message such as code 409.
            val answer = if (code == 204) "" else """{"data":{"n":"42"},"message":"code $code"}"""
            // A length of -1 tells the server that no body follows, which a 204 needs. For other
            // codes the length is given up front; answer.length matches the byte count only
            // because the text is ASCII.
            exchange.sendResponseHeaders(code, if (answer.isEmpty()) -1 else answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}/"
    }

    /**
     * Stopping with a delay of 0 frees the port at once, so the next test's server can start.
     */
    @After
    fun stop() = server.stop(0)

    /**
     * Client is an inner class so it reads base when it is built, which is after start has set it.
     * Relative endpoints resolve under base plus api/, giving paths like /api/v1/items.
     */
    private open inner class Client : ApiClient(base + "api/", OkHttpClient()) {
        val verified = mutableListOf<Int>()

        // This runs for failed responses too, as the 404 and 409 test shows. Throwing here
        // replaces the error the client would otherwise raise.
        override fun verifyResponse(response: Response, json: FluidJson) {
            verified += response.code
            if (response.code == 409) throw IllegalStateException(json["message"].string)
        }

        // The header is added before super builds the request, and the first test checks that
        // x-built arrives at the server.
        override suspend fun buildRequest(builder: Request.Builder): Request =
            super.buildRequest(builder.addHeader("X-Built", "yes"))
    }

    @Test
    fun getResolvesEndpointsMergesQueryAndAddsHeaders() = runBlocking {
        val client = Client()
        // The extra query map is appended after the query already in the endpoint. The null entry
        // is dropped and the space is percent-encoded as %20. The transform receives the parsed
        // body, and its result becomes get's return value.
        val n = client.get("v1/items?from=1", mapOf("pa" to "7 8", "none" to null), mapOf("X-Caller" to "c")) { it["data"]["n"].long }
        assertEquals(42L, n)
        with(seen.single()) {
            assertEquals("GET" to "/api/v1/items?from=1&pa=7%208", method to uri)
            assertEquals("c" to "yes", headers["x-caller"] to headers["x-built"])
        }
        // An absolute URL skips the api/ root. The empty 204 reply parses to a null node.
        assertTrue(client.get(base + "other/204") { it.isNull })
        assertEquals("/other/204", seen.last().uri)
        client.delete("v1/card") { }
        assertEquals("DELETE", seen.last().method)
    }

    @Test
    fun postSendsFormMultipartAndJsonBodies() = runBlocking {
        val client = Client()
        // Null form values are left out, and a JSON array value is sent as its JSON text. The
        // transform = {} argument matches the explicit Unit type.
        client.post<Unit>("v1/form", body = formBody {
            value("a", 1)
            value("skipped", null)
            "list".value(jsonArray { obj { "k".value("v") } })
        }, transform = {})
        with(seen.last()) {
            assertEquals("application/x-www-form-urlencoded", type)
            // The body is URL-decoded before comparing, so the check doesn't depend on which
            // characters the form encoding escapes.
            assertEquals("a=1&list=[{\"k\":\"v\"}]", URLDecoder.decode(body, "UTF-8"))
        }

        val file = File.createTempFile("photo", ".txt").apply { writeText("file text") }
        // This multipart body holds a Long field and a file part, and the file part carries the
        // file's own name as its filename.
        client.post("v1/multi", body = multipartBody {
            value("phone", 123L)
            file("files[0]", file)
        }) { }
        with(seen.last()) {
            assertTrue(type!!.startsWith("multipart/form-data"))
            assertTrue(body.contains("name=\"phone\"") && body.contains("123"))
            assertTrue(body.contains("name=\"files[0]\"; filename=\"${file.name}\"") && body.contains("file text"))
        }

        // A POST also takes query parameters, and a Boolean is written as true. The JSON body is
        // built three ways: by index assignment, by a named set with an array, and by an array
        // builder that turns each item into an object.
        client.post("v1/json", query = mapOf("q" to true), body = jsonObjectBody {
            obj["name"] = "x"
            obj.set(key = "ids", value = jsonArray { listOf("1", "2").forEach { array.plusAssign(it) } })
            array("items", listOf(5, 6)) { item -> put("n", item) }
        }) { }
        with(seen.last()) {
            assertEquals("/api/v1/json?q=true" to true, uri to type!!.startsWith("application/json"))
            val json = FluidJson.parse(body)
            assertEquals("x", json["name"].string)
            assertEquals(listOf("1", "2"), json["ids"].array.map(FluidJson::string))
            assertEquals(listOf(5, 6), json["items"].array.map { it["n"].int })
        }
        // With no body given, a POST goes out with an empty body.
        client.post("v1/empty") { }
        assertEquals("POST" to "", seen.last().method to seen.last().body)
    }

    @Test
    fun failedResponsesGoThroughVerifyResponse() = runBlocking {
        val client = Client()
        val handled = mutableListOf<String>()
        try {
            // For a failed response, the handler before transform receives the error body's JSON
            // and transform is never reached. The call still throws HttpCodeException carrying the
            // status code.
            client.call(Method.GET, "v1/missing/404", null, null, null, { handled += it["message"].string }) { fail() }
            fail()
        } catch (e: HttpCodeException) {
            assertEquals(404, e.code)
        }
        assertEquals(listOf("code 404"), handled)
        try {
            // Here verifyResponse throws first, so its IllegalStateException, carrying the
            // server's message, propagates instead of an HttpCodeException.
            client.get("v1/conflict/409") { fail() }
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("code 409", e.message)
        }
        assertEquals(listOf(404, 409), client.verified)
    }
}
