/*
 * Turns an EditText into a view element over its bounds, an optional bitmap of its background
 * drawable's current state aligned to the bottom edge, and a text element. When the view's
 * grandparent is a TextInputLayout, the widths of that layout's start and end icon bitmaps are
 * taken off the label's left and right sides, so the text sits between the icons. The view element
 * gets a copy of the bounds. The background bitmap is aligned before the bounds are narrowed, and
 * the label uses them after.
 */
package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.view.Gravity
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [EditText] views to a background rect + underline drawable + text label.
 */
class EditTextMapper : ViewMapper<EditText> {
    override fun collectElements(
        id: Int,
        view: EditText,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()
        var elementIndex = id

        val bitmapLocation = LayoutBounds.boundsOf(view)

        // Background rect
        val backgroundElement = ElementFactory.viewElement(
            ++elementIndex,
            zIndex,
            Rect(bitmapLocation),
            view
        )
        elements.add(backgroundElement)

        val parent = view.parent
        val leftViewWidth: Int
        val rightViewWidth: Int
        // Only the grandparent is checked. The safe call sends a view with no parent to the else
        // branch, and both widths stay 0 when the layout has no icon drawable set.
        if (parent?.parent is TextInputLayout) {
            val inputLayoutParent = view.parent.parent as TextInputLayout
            leftViewWidth = inputLayoutParent.startIconDrawable?.let { BitmapConverter.fromDrawable(it).width } ?: 0
            rightViewWidth = inputLayoutParent.endIconDrawable?.let { BitmapConverter.fromDrawable(it).width } ?: 0
        } else {
            leftViewWidth = 0
            rightViewWidth = 0
        }

        val background = view.background

        background?.let {
            val bitmap = BitmapConverter.fromDrawable(it.current)
            val underlineLocation = LayoutBounds.align(
                bitmapLocation,
                bitmap.width,
                bitmap.height,
                Gravity.BOTTOM
            )

            val drawableShapeElement = ElementFactory.bitmapElement(
                ++elementIndex,
                zIndex,
                underlineLocation,
                bitmap,
                label = "EditTextUnderLine"
            )

            elements.add(drawableShapeElement)
        }

        // Example: bounds from left 0 to right 400, with a 48 px start icon and a 48 px end icon,
        // give a label rect from 48 to 352.
        if (leftViewWidth > 0) {
            bitmapLocation.left += leftViewWidth
        }

        if (rightViewWidth > 0) {
            bitmapLocation.right -= rightViewWidth
        }

        // Text label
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
