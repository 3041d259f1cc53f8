/*
 * Launches MainActivity under Robolectric with native graphics, after first printing the shared
 * stub server's base URL. It lets the main looper run for about two seconds. Then it walks the
 * shown view tree to print every non-empty text, and draws the decor view into a PNG file.
 */
package com.tallalia.lego

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the stub server on this machine, the launcher under Robolectric,
 * the texts the screen shows printed, and the screen saved as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        println("stub server: " + TestServer.server.baseUrl())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // 100 rounds of idling with 20 ms sleeps give about two seconds for replies from server
        // threads to be posted and handled.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val root = activity.window.decorView
        fun texts(v: View) {
            // isShown is false when this view or any ancestor is hidden, so whole hidden subtrees
            // are skipped.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotEmpty()) println(v.text)
            if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
        }
        texts(root)
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // use closes the file stream even if compress throws.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: target/start.png")
    }
}
