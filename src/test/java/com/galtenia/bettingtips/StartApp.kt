/*
 * Starts the app on its home tab and waits until the games list has rows or its empty message
 * shows. It prints the rows, then draws the window into a PNG and prints the file's path.
 */
package com.galtenia.bettingtips

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (see README), not a test: the host's part. Starts MainActivity with the Firestore
 * replacement on the data file of -Dfirestore.data, prints the rows that the screen lists and writes
 * a screenshot to -Dscreenshot (target/screenshot.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = shownFragment(activity).requireView()
        val recycler = screen.findViewById<RecyclerView>(R.id.games_recycler)
        idleUntil { recycler.adapter!!.itemCount > 0 || screen.findViewById<android.view.View>(R.id.empty_list).isShown }
        rowTexts(recycler).forEach(::println)
        // rowTexts has just laid the list out, so childCount here counts the rows that were
        // printed.
        if (recycler.childCount == 0) println("(no rows: " + activity.getString(R.string.no_games) + ")")

        val decor = activity.window.decorView
        // The class's NATIVE graphics mode is what makes draw put real pixels into this bitmap.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot") ?: "target/screenshot.png").absoluteFile
        // PNG is lossless, so the quality of 100 has no effect; the file's folder must already
        // exist, as the stream does not create it.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }
}
