package app.api

import app.article.ResponseBodyParser
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {
    @Test
    fun getAndPostGoThroughApiServiceWithTheTokenAndParseTheEnvelope() = runBlocking {
        com.tallalia.lego.TestServer.server // the base URL setting is set before the client is built
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":{"id":7}}"""))
        server.enqueue(MockResponse().setBody("""{"code":401,"message":"login","data":null}"""))
        server.enqueue(MockResponse().setBody("""{"code":200,"message":"ok","data":null}"""))
        server.start()
        try {
            Api.apiToken = "tok-1"
            val got = object : ResponseBodyParser<JsonObject>(null) {}.invoke(Api.coroutinesGet(server.url("/api/a").toString(), mapOf("page" to 2)))
            assertTrue(got.success)
            assertEquals(7, got.data.get("id").asInt)
            val get = server.takeRequest()
            assertEquals("GET", get.method)
            assertEquals("/api/a?page=2", get.path)
            assertEquals("tok-1", get.getHeader("Authori-zation"))

            val posted = object : ResponseBodyParser<Any>(null) {}.invoke(Api.coroutinesPost(server.url("/api/b").toString(), mapOf("id" to 3)))
            assertEquals(401, posted.code)
            val post = server.takeRequest()
            assertEquals("POST", post.method)
            assertEquals("""{"id":3}""", post.body.readUtf8())

            Api.apiToken = ""
            Api.coroutinesPost(server.url("/api/c").toString(), mapOf("id" to "4"), false)
            val form = server.takeRequest()
            assertEquals("id=4", form.body.readUtf8())
            assertNull(form.getHeader("Authori-zation"))
        } finally {
            server.shutdown()
        }
    }
}
