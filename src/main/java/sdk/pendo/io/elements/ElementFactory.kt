/*
 * Builds RenderElement objects from live views. Each public method first calls the private element
 * helper to set the id, type, bounds and z-index. It then copies only the fields that its kind
 * needs from a plain view, a bitmap or a text view.
 */
package sdk.pendo.io.elements

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement
import sdk.pendo.io.viewutils.LayoutBounds

/**
 * Builds the elements that the mappers return. Each keeps the [Rect] it is given.
 */
object ElementFactory {
    fun viewElement(id: Int, zIndex: Int, rect: Rect, view: View): RenderElement {
        val element = element(id, zIndex, rect, RenderElement.ElementType.GENERAL_ELEMENT)
        element.setViewClassName(view.javaClass.simpleName)
        (view.background as? ColorDrawable)?.let { element.setColor(it.color) }
        element.setOpacity(view.alpha)
        return element
    }

    fun bitmapElement(id: Int, zIndex: Int, rect: Rect, bitmap: Bitmap, label: String): RenderElement {
        val element = element(id, zIndex, rect, RenderElement.ElementType.BITMAP_ELEMENT)
        element.setLabel(label)
        element.setBitmap(bitmap)
        return element
    }

    fun textElement(
        id: Int,
        zIndex: Int,
        privacyMode: PrivacyMode,
        rect: Rect,
        textView: TextView,
        gravity: Int
    ): RenderElement {
        val element = element(id, zIndex, rect, RenderElement.ElementType.TEXT_ELEMENT)
        // A null text becomes the empty string, so masking and length never see null.
        val text = textView.text?.toString().orEmpty()
        element.setViewClassName(textView.javaClass.simpleName)
        // Masking keeps one star per character, so "Secret" becomes "******".
        element.setText(if (privacyMode == PrivacyMode.MASK_TEXT) "*".repeat(text.length) else text)
        // The text size in pixels is truncated to an int, so 14.7 becomes 14.
        element.setTextSize(textView.textSize.toInt())
        element.setColor(textView.currentTextColor)
        // The alignment comes from the gravity the caller passes, not from anything read off the
        // text view.
        element.setTextStyle(LayoutBounds.textStyle(gravity))
        return element
    }

    /**
     * Holds the steps shared by all three kinds, so every element has its type, bounds and z-index
     * set before any kind-specific field.
     */
    private fun element(id: Int, zIndex: Int, rect: Rect, type: RenderElement.ElementType): RenderElement {
        val element = RenderElement(id)
        element.setType(type)
        element.setBounds(rect)
        element.setZIndex(zIndex)
        return element
    }
}
