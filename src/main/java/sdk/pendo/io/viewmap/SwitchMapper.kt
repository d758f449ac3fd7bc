/*
 * Turns a Switch into a view element, a track bitmap, a thumb bitmap and a text label, added in
 * that order. The track is aligned to the end of the view bounds, with switchPadding passed to
 * LayoutBounds.align. The thumb is then aligned inside the track rect: at its end when checked, at
 * its start otherwise. The label gets the full view bounds, never narrowed by the track.
 */
package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.view.Gravity
import android.widget.Switch
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [Switch] views to a background rect, track drawable, thumb drawable, and text label.
 * The thumb offset depends on whether the switch is checked.
 */
class SwitchMapper : ViewMapper<Switch> {
    override fun collectElements(
        id: Int,
        view: Switch,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement> {
        val elements = mutableListOf<RenderElement>()
        var elementIndex = id

        val bitmapLocation = LayoutBounds.boundsOf(view)

        // Background rect
        elements.add(ElementFactory.viewElement(
            ++elementIndex,
            zIndex,
            Rect(bitmapLocation),
            view
        ))

        // Track drawable
        var trackLocation = bitmapLocation
        // trackLocation starts as the view bounds, so with no track drawable the thumb is aligned
        // within the whole view instead.
        view.trackDrawable?.current?.let { drawable ->
            val trackBitmap = BitmapConverter.fromDrawable(drawable)
            trackLocation = LayoutBounds.align(
                bitmapLocation,
                trackBitmap.width,
                trackBitmap.height,
                Gravity.END,
                view.switchPadding
            )
            // Element ids advance only when a drawable exists. With no track, the thumb takes id +
            // 2 and the label id + 3.
            elements.add(ElementFactory.bitmapElement(
                ++elementIndex,
                zIndex,
                trackLocation,
                trackBitmap,
                "SwitchTrack"
            ))
        }

        // Thumb drawable
        view.thumbDrawable?.current?.let { drawable ->
            val thumbBitmap = BitmapConverter.fromDrawable(drawable)
            val targetGravity = when (view.isChecked) {
                true -> Gravity.END
                false -> Gravity.START
            }
            elements.add(ElementFactory.bitmapElement(
                ++elementIndex,
                zIndex,
                LayoutBounds.align(trackLocation, thumbBitmap.width, thumbBitmap.height, targetGravity),
                thumbBitmap,
                "SwitchThumb"
            ))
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
