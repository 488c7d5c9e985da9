/*
 * Tests ChannelSDK against an ISSocketLogServer on an ephemeral loopback port. sendMsg returns the
 * ack's ret, or a negative code when the ack has no ret, no ack comes or the channel is closed.
 * The tests also check that readFileString gives null for missing paths and that formatJSONObject
 * indents with tabs.
 */
package com.pelrofen.logagent

import com.pelrofen.issocket.ISSocketLogServer
import com.pelrofen.issocket.ISSocketMessageCenter
import com.pelrofen.logagent.channel.ChannelSDK
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LogChannelRulesTest {
    @Test
    fun sendMsgGivesTheAckRetOrAnErrorCode() {
        ISSocketLogServer(0).use { server ->
            val sdk = ChannelSDK(RuntimeEnvironment.getApplication(), "127.0.0.1:${server.port()}", "d", "app", "1", false)
            val msg = JSONObject().put("k", "v")
            // While the socket channel is not up, sendMsg returns -1, so this retries every 10 ms
            // before the measured sends.
            while (sdk.sendMsg(msg, 1, 1) == -1) Thread.sleep(10)
            val codes = listOf<(String) -> String?>(
                { ISSocketLogServer.ack(it, "{\"ret\":7}") },
                { ISSocketLogServer.ack(it, null) },
                { null },
            ).map { answer ->
                server.answer = java.util.function.Function(answer)
                sdk.sendMsg(msg, 2, 1)
            }
            // An ack carrying {"ret":7} gives 7, an ack with a null body gives -2, and no ack at
            // all gives -997.
            assertEquals(listOf(7, -2, -997), codes)
            server.close()
            // Waits until the DPSMessage channel is seen as disconnected, so the last send hits
            // the closed-channel case.
            while (!ISSocketMessageCenter.messageCenter().isChannelDisConnected("DPSMessage")) Thread.sleep(10)
            assertEquals(-1, sdk.sendMsg(msg, 3, 1))
        }
    }

    @Test
    fun readFileStringGivesNullWithoutAFileAndTheTextOtherwise() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val empty = File(dir, "empty").apply { writeText("") }
        val text = File(dir, "text").apply { writeText("hosts") }
        // An empty path and a missing file both give null, while an existing empty file gives ""
        // rather than null.
        assertEquals(listOf(null, null, "", "hosts"),
            listOf("", File(dir, "none").path, empty.path, text.path).map { LogAgentHelper.readFileString(it) })
    }

    @Test
    fun formatJSONObjectIndentsNestedObjectsAndArrays() {
        val json = JSONObject("""{"a":"b","o":{"c":true},"l":["x",[1],2]}""")
        assertEquals("{\n\t\"a\":\"b\",\n\t\"o\":\n\t{\n\t\t\"c\":true\n\t},\n\t\"l\":[\n\t\t\"x\",\n" +
            "\t\t[\n\t\t\t1\n\t\t],\n\t\t2\n\t]\n}", LogAgentHelper.formatJSONObject(StringBuilder(), json, 0).toString())
    }
}
