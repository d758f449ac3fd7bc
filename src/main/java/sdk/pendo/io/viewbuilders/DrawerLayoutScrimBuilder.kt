/*
 * Renders the dimming scrim of an open DrawerLayout as one render element. collectElements returns
 * nothing while the drawer is closed. Otherwise getScrimInfo reads the layout's scrim opacity and
 * color by reflection and derives a scrim width from the first START or LEFT drawer.
 * collectElements then places a rectangle of that width against one edge, chosen by layout
 * direction, above every other element.
 */
package sdk.pendo.io.viewbuilders

import android.graphics.Rect
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import sdk.pendo.io.logging.PendoLogger
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.viewmap.ViewMapper
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement
import sdk.pendo.io.render.ScrimInfo

/**
 * A specialized ViewMapper for DrawerLayout to handle scrim rendering.
 * The scrim is the semi-transparent overlay that appears when a drawer is open.
 */
class DrawerLayoutScrimBuilder : ViewMapper<DrawerLayout> {

    companion object {
        private const val TAG = "DrawerLayoutBuilder"
        private const val SUFFIX_DRAWER_SCRIM = "DrawerScrim"
    }

    /**
     * Yields an empty list when the drawer is closed or no scrim info can be derived, and exactly
     * one element otherwise.
     */
    override fun collectElements(id: Int, view: DrawerLayout, zIndex: Int, privacyMode: PrivacyMode): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()
        val layoutBound = LayoutBounds.boundsOf(view)

        if (!view.isOpen) {
            return elements
        }

        val scrimInfo = getScrimInfo(view)

        if (scrimInfo != null) {
            // In RTL the rectangle starts at the layout's left edge; otherwise it ends at the
            // right edge. With a scrim width of 930 in LTR, it spans right - 930 to right.
            val scrimRect = if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                Rect(
                    layoutBound.left,
                    layoutBound.top,
                    layoutBound.left + scrimInfo.scrimWidth,
                    layoutBound.bottom
                )
            } else {
                Rect(
                    layoutBound.right - scrimInfo.scrimWidth,
                    layoutBound.top,
                    layoutBound.right,
                    layoutBound.bottom
                )
            }

            val scrimElement = RenderElement(id)
            scrimElement.setLabel(SUFFIX_DRAWER_SCRIM)
            scrimElement.setType(RenderElement.ElementType.GENERAL_ELEMENT)
            scrimElement.setBounds(scrimRect)
            scrimElement.setColor(scrimInfo.color)
            scrimElement.setOpacity(scrimInfo.opacity)
            // The scrim takes Int.MAX_VALUE instead of the given zIndex, so it sits on top of
            // every other element.
            scrimElement.setZIndex(Int.MAX_VALUE)
            elements.add(scrimElement)
        }

        return elements
    }


    /**
     * Any exception, such as a field that cannot be found or opened, is logged and turns into
     * null.
     */
    private fun getScrimInfo(drawerLayout: DrawerLayout): ScrimInfo? {
        try {
            // Access private fields using reflection
            val mScrimOpacityField = DrawerLayout::class.java.getDeclaredField("mScrimOpacity")
            mScrimOpacityField.isAccessible = true
            val scrimOpacity = mScrimOpacityField.getFloat(drawerLayout)

            val mScrimColorField = DrawerLayout::class.java.getDeclaredField("mScrimColor")
            mScrimColorField.isAccessible = true
            val scrimColor = mScrimColorField.getInt(drawerLayout)

            // Gravity must equal START or LEFT exactly. A child whose gravity carries extra bits,
            // or whose params are not DrawerLayout.LayoutParams (read as 0), does not match. With
            // no match, the let is skipped and null is returned.
            val startDrawer = (0 until drawerLayout.childCount)
                .map { drawerLayout.getChildAt(it) }
                .firstOrNull { drawerView ->
                    val gravity = getDrawerGravity(drawerView)
                    gravity == Gravity.START || gravity == Gravity.LEFT
                }

            startDrawer?.let { drawer ->
                val leftOffset = drawer.width.toFloat() * scrimOpacity
                val rightOffset = drawerLayout.width.toFloat() - leftOffset

                // A zero-width layout yields null, so no scrim element is emitted.
                if (drawerLayout.width == 0) {
                    return null
                }
                return ScrimInfo(rightOffset.toInt(), scrimOpacity, scrimColor)
            }
        } catch (e: Exception) {
            // Reflection failed or is not allowed
            PendoLogger.d(TAG, "Couldn't extract drawer scrim info skipping")
        }
        return null
    }

    private fun getDrawerGravity(view: View): Int {
        val params = view.layoutParams
        if (params is DrawerLayout.LayoutParams) {
            return params.gravity
        }
        return 0
    }
}
