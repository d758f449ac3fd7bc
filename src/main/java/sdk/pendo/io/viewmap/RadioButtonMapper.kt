/*
 * Turns a RadioButton into a view element over its bounds, a bitmap of its check drawable placed
 * at the start edge, and a text label to its right. The shared bounds rect is copied for the view
 * element, then its left edge is moved past the check, so only the label is narrowed. Unlike the
 * checkbox mapper, this one converts the drawable from CheckDrawableReader as returned, not
 * through its current state.
 */
package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.view.Gravity
import android.widget.RadioButton
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.CheckDrawableReader
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [RadioButton] views to: background rect → check drawable bitmap → text label.
 *
 * Uses [CheckDrawableReader] to resolve the check drawable.
 */
class RadioButtonMapper : ViewMapper<RadioButton> {
    override fun collectElements(
        id: Int,
        view: RadioButton,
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

        // Check drawable image
        val checkBitmapWidth = CheckDrawableReader.read(view)?.let { drawable ->
            val bitmap = BitmapConverter.fromDrawable(drawable)
            val actualCheckBitmapLocation = LayoutBounds.align(
                bitmapLocation,
                bitmap.width,
                bitmap.height,
                Gravity.START
            )
            // This is the space reserved before the label: bitmap width plus
            // compoundDrawablePadding, for example 40 + 12 = 52 px. With no drawable, the elvis
            // yields 0 and the label's id is id + 2.
            val width = bitmap.width + view.compoundDrawablePadding
            elements.add(
                ElementFactory.bitmapElement(
                    ++elementIndex,
                    zIndex,
                    actualCheckBitmapLocation,
                    bitmap,
                    label = "RadioButtonImage"
                )
            )
            width
        } ?: 0

        // Text label
        // If there is no check drawable, the label keeps the view's bounds.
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
