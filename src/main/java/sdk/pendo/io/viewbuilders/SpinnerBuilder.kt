/*
 * Breaks a Spinner into render elements: one for the view at its full bounds. When it has a
 * background drawable, it also adds a second view element at the same bounds and a bitmap of that
 * drawable at the drawable's own size, aligned within those bounds.
 */
package sdk.pendo.io.viewbuilders

import android.graphics.Rect
import android.widget.Spinner
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.viewmap.ViewMapper
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

class SpinnerBuilder : ViewMapper<Spinner> {

    override fun collectElements(id: Int, view: Spinner, zIndex: Int, privacyMode: PrivacyMode): List<RenderElement> {
        val elementsToRender = mutableListOf<RenderElement>()
        val layoutBounds = LayoutBounds.boundsOf(view)

        // 1. The background
        elementsToRender.add(ElementFactory
                .viewElement(id + 1, zIndex, Rect(layoutBounds), view))

        // 2. The background drawable, rendered as a bitmap
        if (view.background != null) {
            // The bitmap is built only when a background exists, so a Spinner without one yields a
            // single element.
            val backgroundBitmap = BitmapConverter.fromDrawable(view.background)


            // Each element gets its own Rect copy of the bounds, and the ids id+1 to id+3 keep the
            // pieces distinct.
            elementsToRender.add(ElementFactory
                    .viewElement(id + 2, zIndex, Rect(layoutBounds), view))
            // The bitmap element takes the background bitmap's own width and height, placed within
            // the spinner bounds by LayoutBounds.align.
            elementsToRender.add(ElementFactory
                    .bitmapElement(
                            id + 3,
                            zIndex,
                            LayoutBounds.align(
                                    layoutBounds,
                                    backgroundBitmap.width,
                                    backgroundBitmap.height
                            ),
                            backgroundBitmap,
                            "SpinnerBackground"
                    )
            )
        }

        return elementsToRender
    }
}
