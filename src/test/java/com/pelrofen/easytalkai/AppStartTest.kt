/*
 * Builds MainActivity under Robolectric and checks its start. The application class is App, and
 * push_init in the key_app_push preferences is true. The flutter_opus MethodChannel answers
 * getPlatformVersion with the success envelope [0, "Android <release>"], and an unknown method
 * still gets a reply, which decodes as null.
 */
package com.pelrofen.easytalkai

import android.os.Build
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsFromTheManifestAndAnswersFlutterOpus() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.application is App)
        assertTrue(activity.getSharedPreferences("key_app_push", 0).getBoolean("push_init", false))

        val dart = DartSide(activity.flutterEngine)
        assertEquals(listOf(0, "Android ${Build.VERSION.RELEASE}"), dart.invoke("flutter_opus", "getPlatformVersion", null).value)
        val nope = dart.invoke("flutter_opus", "nope", null)
        assertTrue(nope.replied)
        assertNull(nope.value)
    }
}
