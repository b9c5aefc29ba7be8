package com.brimeren.radioformula

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's host part (run.sh): launches MainActivity under Robolectric against the
 * replacement server, waits for the Home screen, saves target/home.png and prints the texts on
 * screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    @Test
    fun start() {
        val app = AppDriver()
        listOf(R.id.rvRadioStations, R.id.rvMyPodcasts, R.id.rvLastNews).forEach { app.loaded(it) }
        app.idleUntil("photos") { photosShown(app.activity.window.decorView) }
        val root = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/home.png (${root.width}x${root.height}). Texts on screen:")
        texts(root).forEach { println("  $it") }
    }

    private fun photosShown(view: View): Boolean = when (view) {
        is android.widget.ImageView -> view.id != R.id.imgPhoto || !view.getGlobalVisibleRect(Rect()) || view.drawable != null
        is ViewGroup -> (0 until view.childCount).all { photosShown(view.getChildAt(it)) }
        else -> true
    }

    private fun texts(view: View): List<String> {
        val visible = view.isShown && view.getGlobalVisibleRect(Rect())
        return when {
            !visible -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
