/*
 * Renders ArrowDrawable into bitmaps at progress 0 and 1 inside a running MainActivity, so theme
 * values apply. It checks the drawable's size and stroke, its colour, and that the two drawings
 * differ. NATIVE graphics mode makes Robolectric rasterise real pixels.
 */
package com.galtenia.bettingtips

import android.graphics.Bitmap
import android.graphics.Canvas
import drawerarrow.ArrowDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArrowDrawableTest {
    /**
     * Sizes the bitmap to the intrinsic size and returns its pixels row by row as ARGB ints;
     * unpainted pixels stay 0.
     */
    private fun draw(drawable: ArrowDrawable, progress: Float): IntArray {
        drawable.setProgress(progress)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
    }

    @Test
    fun drawsBarsThatTurnIntoAnArrowInTheStylesColourAndSize() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawable = ArrowDrawable(activity)
        val density = activity.resources.displayMetrics.density
        // A 24 dp square; at density 2 that is 48 pixels per side.
        assertEquals(Math.round(24 * density), drawable.intrinsicWidth)
        assertEquals(drawable.intrinsicWidth, drawable.intrinsicHeight)
        assertEquals(2 * density, drawable.paint.strokeWidth)

        val bars = draw(drawable, 0f)
        val arrow = draw(drawable, 1f)
        assertTrue(bars.any { it == drawable.paint.color })
        assertTrue(arrow.any { it == drawable.paint.color })
        assertNotEquals(bars.toList(), arrow.toList())
        // three bars: three rows painted across the middle column at progress 0
        val size = drawable.intrinsicWidth
        // Pixel (row, column) sits at row * size + column; for size 24 the middle column is 12, so
        // row 3 is index 84.
        val column = (0 until size).map { bars[it * size + size / 2] != 0 }
        // Each change from blank to painted going down the column starts a new bar.
        assertEquals(3, column.zipWithNext().count { (above, here) -> !above && here })
    }
}
