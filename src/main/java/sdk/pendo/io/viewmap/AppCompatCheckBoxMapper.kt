/*
 * Turns an AppCompatCheckBox into up to three render elements, in a fixed order: a view element
 * over the whole bounds, a bitmap of the check drawable's current state placed at the start edge,
 * and a text element for the label. The bounds rect is computed once and shared. The view element
 * gets a copy of it, so the later shift of its left edge only affects the label. Ids run
 * consecutively from id + 1, so with no check drawable the label takes id + 2 instead of id + 3.
 */
package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.view.Gravity
import androidx.appcompat.widget.AppCompatCheckBox
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.CheckDrawableReader
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [AppCompatCheckBox] views to: background rect → check drawable bitmap → text label.
 *
 * The check drawable is resolved through [CheckDrawableReader].
 */
class AppCompatCheckBoxMapper : ViewMapper<AppCompatCheckBox> {
    override fun collectElements(
        id: Int,
        view: AppCompatCheckBox,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()
        var elementIndex = id

        val bitmapLocation = LayoutBounds.boundsOf(view)

        elements.add(ElementFactory.viewElement(
            ++elementIndex,
            zIndex,
            Rect(bitmapLocation),
            view
        ))

        // ── Drawable ──
        val checkBitmapWidth = CheckDrawableReader.read(view)?.let { drawable ->
            val bitmap = BitmapConverter.fromDrawable(drawable.current)
            val actualCheckBitmapLocation = LayoutBounds.align(
                bitmapLocation,
                bitmap.width,
                bitmap.height,
                Gravity.START
            )
            // This is the width to skip for the label: the check bitmap plus the padding between
            // drawable and text. For example, a 48 px bitmap with 8 px padding moves the label 56
            // px to the right.
            val width = bitmap.width + view.compoundDrawablePadding
            elements.add(
                ElementFactory.bitmapElement(
                    ++elementIndex,
                    zIndex,
                    actualCheckBitmapLocation,
                    bitmap,
                    label = "CheckBox"
                )
            )
            width
        } ?: 0

        // The label starts after the check. With no check drawable, 0 leaves the bounds unchanged.
        bitmapLocation.left += checkBitmapWidth

        val labelElement = ElementFactory.textElement(
            ++elementIndex,
            zIndex,
            privacyMode,
            bitmapLocation,
            view,
            Gravity.START
        )
        elements.add(labelElement)

        return elements
    }
}
