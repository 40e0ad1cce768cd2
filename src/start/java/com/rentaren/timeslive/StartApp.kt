/*
 * Runs the app once inside Robolectric with native graphics, in a fixed order. The server must be
 * up and its URL stored in CosmosService before MainActivity is built, so the first requests reach
 * it. The main looper is then pumped for a set time with no end condition. The decor view is
 * measured and laid out again before it is drawn into a bitmap, and the server is stopped last.
 */
package com.rentaren.timeslive

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cosmos.server.ContentServer
import com.rentaren.timeslive.business.CosmosService
import com.rentaren.timeslive.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start in its host, Robolectric: starts the content server stand-in with the sample content,
 * points the app's base-URL setting at it, launches MainActivity, saves a PNG of the screen under
 * target/screenshots and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        // The JSON path is relative, so it resolves against the working directory of the run.
        val server = ContentServer(File("stubs/cosmos-server/sample-content.json").readText())
        server.start()
        val cosmosService: CosmosService by App.kodein.instance()
        cosmosService.baseUrl = server.baseUrl

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = activity.window.decorView
        // Unlike a condition-based wait, this always spends the full ten seconds, idling the
        // looper every 100 ms so that asynchronous loads can post their results.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // Measuring with EXACTLY specs at the decor's current size, then laying out, applies view
        // changes made by the loaded content before drawing; a decor with zero width or height
        // would make createBitmap throw.
        decor.measure(
            View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY)
        )
        decor.layout(0, 0, decor.width, decor.height)

        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val png = File("target/screenshots/main_activity.png")
        // parentFile is non-null because the path has a directory part; mkdirs creates the folders
        // when they are missing.
        png.parentFile.mkdirs()
        FileOutputStream(png).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${png.path}")
        printTexts(decor)
        server.stop()
    }

    /**
     * Walks the tree depth first and prints every non-blank TextView text; a view that is not
     * shown returns at once, which also skips all of its children.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
