/*
 * Turns an ImageView into render elements, with an extra view element first when the view is an
 * ImageButton. For an ImageButton, the image bitmap is centered within the bounds and gets id + 2,
 * after the view element's id + 1. For any other ImageView, the bitmap is placed at the full
 * bounds and takes id + 1.
 */
package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.view.Gravity
import android.widget.ImageButton
import android.widget.ImageView
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [ImageView] and its subtype [ImageButton] views to an image bitmap element,
 * plus a view rect for ImageButton.
 */
class ImageViewMapper : ViewMapper<ImageView> {
    override fun collectElements(
        id: Int,
        view: ImageView,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()

        if (view is ImageButton) {
            val bitmapLocation = LayoutBounds.boundsOf(view)

            elements.add(
                ElementFactory.viewElement(
                    id + 1,
                    zIndex,
                    Rect(bitmapLocation),
                    view
                )
            )

            // When no bitmap can be taken from the button, the list is returned holding only the
            // view element.
            val bitmap = BitmapConverter.fromImageView(view) ?: return elements
            val imageElement = ElementFactory.bitmapElement(
                id + 2,
                zIndex,
                LayoutBounds.align(bitmapLocation, bitmap.width, bitmap.height, Gravity.CENTER),
                bitmap,
                "ImageBitmap"
            )
            elements.add(imageElement)
        } else {
            val bitmapLocation = LayoutBounds.boundsOf(view)

            // Here a missing bitmap returns an empty list, so the view yields no elements at all.
            val bitmap = BitmapConverter.fromImageView(view) ?: return elements
            elements.add(
                ElementFactory.bitmapElement(
                    id + 1,
                    zIndex,
                    bitmapLocation,
                    bitmap,
                    "ImageBitmap"
                )
            )
        }

        return elements
    }
}
