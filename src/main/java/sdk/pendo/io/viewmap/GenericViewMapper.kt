package sdk.pendo.io.viewmap

import android.graphics.Color
import android.view.Gravity
import android.view.View
import kotlin.math.min
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.model.FeatureFlags
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Fallback mapper for [View] types that have no specialised mapper registered.
 *
 * Produces a single colored rect element with the view class name as its label.
 * When [FeatureFlags.isViewNameLabelEnabled] is true, the element is rendered as a text element
 * showing the view class name.
 */
class GenericViewMapper<T : View> : ViewMapper<T> {
    override fun collectElements(
        id: Int,
        view: T,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()
        val bitmapLocation = LayoutBounds.boundsOf(view)

        // This mapper uses id itself, while the other mappers start at id + 1.
        val elementToPub = RenderElement(id)

        elementToPub.setViewClassName(view.javaClass.simpleName)

        if (FeatureFlags.isViewNameLabelEnabled()) {
            elementToPub.setType(RenderElement.ElementType.TEXT_ELEMENT)
            elementToPub.setText(view.javaClass.simpleName)
            // Text size is capped at 40. A 24 px tall view gets 24, a 100 px view gets 40, and a
            // zero-height view gets 0.
            elementToPub.setTextSize(min(40, view.height))
            elementToPub.setTextStyle(LayoutBounds.textStyle(Gravity.CENTER))
        } else {
            elementToPub.setType(RenderElement.ElementType.GENERAL_ELEMENT)
        }

        elementToPub.setBounds(bitmapLocation)
        // The light gray colour is set in both the text and the general mode.
        elementToPub.setColor(Color.LTGRAY)
        elementToPub.setZIndex(zIndex)

        elements.add(elementToPub)

        return elements
    }
}
