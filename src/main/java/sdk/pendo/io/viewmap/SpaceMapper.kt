/*
 * Turns a Space view into a single view element with id + 1 covering its bounds. It adds nothing
 * else, whatever the privacy mode.
 */
package sdk.pendo.io.viewmap

import android.widget.Space
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [Space] views to a single rect element.
 */
class SpaceMapper : ViewMapper<Space> {
    override fun collectElements(
        id: Int,
        view: Space,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()
        val rect = LayoutBounds.boundsOf(view)

        // The bounds rect is passed without a copy, since no later step changes it.
        elements.add(
            ElementFactory.viewElement(
                id + 1,
                zIndex,
                rect,
                view
            )
        )

        return elements
    }
}
