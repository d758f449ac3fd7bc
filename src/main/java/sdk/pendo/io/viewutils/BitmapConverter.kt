/*
 * Turns drawables into ARGB_8888 bitmaps by drawing them onto a fresh canvas. fromImageView is the
 * entry point for image views, and fromDrawable does the work.
 */
package sdk.pendo.io.viewutils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView

object BitmapConverter {
    /**
     * Draws [drawable] into a bitmap of its intrinsic size, leaving its own bounds as they were. A
     * side without an intrinsic size (-1) takes the bounds that the view gave it, and at least 1.
     */
    fun fromDrawable(drawable: Drawable): Bitmap {
        // Copied because setBounds below changes the drawable's own bounds rect in place.
        val oldBounds = Rect(drawable.bounds)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.takeIf { it > 0 } ?: oldBounds.width().coerceAtLeast(1),
            drawable.intrinsicHeight.takeIf { it > 0 } ?: oldBounds.height().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        // The drawable fills the bitmap exactly while drawing, so a 20x10 drawable fills a 20x10
        // bitmap.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        // Restored so the view still draws the drawable where it was.
        drawable.bounds = oldBounds
        return bitmap
    }

    /**
     * Null when the image view has no drawable, so an empty image gives no bitmap.
     */
    fun fromImageView(imageView: ImageView): Bitmap? = imageView.drawable?.let { fromDrawable(it) }
}
