/*
 * Window-coordinate geometry for the element builders. boundsOf measures a view, align places a
 * sized rect inside it by gravity, and textStyle turns gravity into a text alignment.
 */
package sdk.pendo.io.viewutils

import android.graphics.Rect
import android.text.Layout
import android.view.Gravity
import android.view.View

/**
 * Bounds of views in their window, and rects placed inside them.
 */
object LayoutBounds {
    fun boundsOf(view: View): Rect {
        val location = IntArray(2)
        // Uses window coordinates, so all elements of one window share one origin.
        view.getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }

    /**
     * A [width] x [height] rect placed in [container] by [gravity], [padding] kept from the edge it
     * is aligned to. An axis that [gravity] leaves out is centred.
     */
    fun align(container: Rect, width: Int, height: Int, gravity: Int = Gravity.CENTER, padding: Int = 0): Rect {
        val horizontal = gravity and Gravity.HORIZONTAL_GRAVITY_MASK
        val vertical = gravity and Gravity.VERTICAL_GRAVITY_MASK
        val placed = Rect()
        // A missing axis gets centre gravity before Gravity.apply runs. Padding is zeroed on
        // centred axes, because Gravity.apply would otherwise shift the centred rect by it. For
        // example, LEFT with padding 8 places a 20x10 rect in a 100x50 container at (8, 20, 28,
        // 30).
        Gravity.apply(
            gravity or (if (horizontal == 0) Gravity.CENTER_HORIZONTAL else 0) or
                (if (vertical == 0) Gravity.CENTER_VERTICAL else 0),
            width,
            height,
            container,
            if (horizontal == 0 || horizontal == Gravity.CENTER_HORIZONTAL) 0 else padding,
            if (vertical == 0 || vertical == Gravity.CENTER_VERTICAL) 0 else padding,
            placed
        )
        return placed
    }

    /**
     * Only horizontal gravity counts. The mask drops the relative flag, so END counts as RIGHT and
     * maps to ALIGN_OPPOSITE, while START counts as LEFT and maps to ALIGN_NORMAL.
     */
    fun textStyle(gravity: Int): Layout.Alignment = when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
        Gravity.CENTER_HORIZONTAL -> Layout.Alignment.ALIGN_CENTER
        Gravity.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
        else -> Layout.Alignment.ALIGN_NORMAL
    }
}
