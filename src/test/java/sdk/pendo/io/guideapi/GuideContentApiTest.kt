/*
 * Checks the guide API against a local MockWebServer. The first queued reply must come back as
 * parsed JSON. The second, a 404, must come back as an unsuccessful response rather than a thrown
 * error.
 */
package sdk.pendo.io.guideapi

import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class GuideContentApiTest {
    @Test
    fun fetchesParsedGuideContentAndReportsNotFound() = runBlocking {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"id":"welcome","steps":[{"title":"Hi"}]}"""))
            server.enqueue(MockResponse().setResponseCode(404))
            val api = GuideContentApi.create(server.url("/").toString())

            val guide = api.fetchGuideContent(server.url("/guides/welcome.json").toString()).body()!!
            assertEquals("welcome", guide["id"])
            // Nested JSON arrives as plain lists and maps, which are compared here by equality.
            assertEquals(listOf(mapOf("title" to "Hi")), guide["steps"])

            val missing = api.fetchGuideContent(server.url("/guides/none.json").toString())
            assertFalse(missing.isSuccessful)
            assertEquals(404, missing.code())
        }
    }
}
