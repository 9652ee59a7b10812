/*
 * Checks Network.getConfig against a local MockWebServer, run under Robolectric so its Android log
 * output can be read through ShadowLog.
 */
package com.valneto.netw

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    @Test
    fun getConfigReturnsTheServedDocument() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setBody("{\"a\":\"x\",\"n\":2}"))
        val config = Network.getConfig(server.url("/config.json").toString())
        server.shutdown()
        assertEquals("x", config!!["a"])
        // Gson reads untyped JSON numbers as Double, so 2 arrives as 2.0.
        assertEquals(2.0, config["n"])
    }

    @Test
    fun getConfigReturnsNullOnErrorStatusOrEmptyBody() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(404).setBody("{\"a\":\"x\"}"))
        // Queued responses are served in order: the first call gets the 404, the second an empty
        // body.
        server.enqueue(MockResponse())
        val url = server.url("/config.json").toString()
        assertNull(Network.getConfig(url))
        // The 404 must yield null without logging under the getConfig tag.
        assertTrue(ShadowLog.getLogsForTag("getConfig").isEmpty())
        assertNull(Network.getConfig(url))
        // The empty body must also yield null, but leave a log entry.
        assertTrue(ShadowLog.getLogsForTag("getConfig").isNotEmpty())
        server.shutdown()
    }
}
