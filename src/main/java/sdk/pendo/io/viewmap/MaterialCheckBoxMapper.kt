package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.view.Gravity
import com.google.android.material.checkbox.MaterialCheckBox
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [MaterialCheckBox] views to: background rect → button drawable bitmap → text label.
 *
 * Follows the same pattern as [AppCompatCheckBoxMapper] but uses [MaterialCheckBox.getButtonDrawable]
 * directly.
 */
class MaterialCheckBoxMapper : ViewMapper<MaterialCheckBox> {
    override fun collectElements(
        id: Int,
        view: MaterialCheckBox,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()
        // Each element takes the next id after the caller's, starting at id + 1.
        var elementIndex = id

        val bitmapLocation = LayoutBounds.boundsOf(view)

        // This gets its own copy of the rect, because bitmapLocation is changed later for the
        // label.
        elements.add(ElementFactory.viewElement(
            ++elementIndex,
            zIndex,
            Rect(bitmapLocation),
            view
        ))

        // Btn drawable
        val checkBitmapWidth = view.buttonDrawable?.let { drawable ->
            val bitmap = BitmapConverter.fromDrawable(drawable.current)
            val actualCheckBitmapLocation = LayoutBounds.align(
                bitmapLocation,
                bitmap.width,
                bitmap.height,
                Gravity.START
            )
            // The width reserved for the button drawable is its bitmap width plus
            // compoundDrawablePadding. A 40 px drawable with 10 px padding gives 50.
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

        // The left edge moves past the check. If buttonDrawable is null, 0 leaves the label at the
        // full view bounds.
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
