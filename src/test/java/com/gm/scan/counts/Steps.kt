package com.gm.scan.counts

import android.app.Activity
import android.os.Looper
import android.view.View
import com.gm.scan.counts.dao.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until done() holds, giving the app's threads time in between; fails after 30 s. */
fun idleUntil(done: () -> Boolean) {
    repeat(1500) {
        // Idling before the first check counts work posted by the caller's last action.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out")
}

fun click(activity: Activity, id: Int) {
    activity.findViewById<View>(id).performClick()
    // Running what the click posted to the main thread lets the caller assert right after.
    shadowOf(Looper.getMainLooper()).idle()
}

/** The screen that `from` started last, of the given class, built and started. */
fun <T : Activity> next(from: Activity, cls: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    // Fails with both class names if a different screen was started.
    assertEquals(cls.name, intent.component!!.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Every row of the document store. */
fun stored() = runBlocking { AppDatabase.getInstance().FileDao().queryFileAll() }
