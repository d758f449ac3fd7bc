/*
 * Maps a ViewGroup to a single render element covering its bounds, with id+1 and the given zIndex;
 * this builder produces no elements for its children.
 */
package sdk.pendo.io.viewbuilders

import android.view.ViewGroup
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.viewmap.ViewMapper
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

class ViewGroupBuilder : ViewMapper<ViewGroup> {

    override fun collectElements(id: Int, view: ViewGroup, zIndex: Int, privacyMode: PrivacyMode): List<RenderElement> {
        val elementsToRender = mutableListOf<RenderElement>()
        val containerBounds = LayoutBounds.boundsOf(view)

        // Add the ViewGroup's own background element.
        elementsToRender.add(ElementFactory
                .viewElement(id + 1, zIndex, containerBounds, view))

        // The returned list always holds exactly that one element.
        return elementsToRender
    }
}
