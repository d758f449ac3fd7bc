/*
 * Turns a SeekBar into a view element, a thumb bitmap and a track bitmap, added in that order with
 * ids id + 1 to id + 3. The track bitmap is aligned within the view bounds first. Its left edge is
 * then the origin from which computeThumbBounds places the thumb, in proportion to progress / max.
 * thumb and progressDrawable are read without null checks, so the view must have both.
 */
package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.widget.SeekBar
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [SeekBar] views to a background rect, a thumb element and a track element.
 */
class SeekBarMapper : ViewMapper<SeekBar> {
    override fun collectElements(
        id: Int,
        view: SeekBar,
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

        val thumbDrawable = view.thumb.current
        val thumbBitmap = BitmapConverter.fromDrawable(thumbDrawable)

        val progressDrawable = view.progressDrawable.current
        val progressBitmap = BitmapConverter.fromDrawable(progressDrawable)

        val progressBounds =
            LayoutBounds.align(bitmapLocation, progressBitmap.width, progressBitmap.height)
        elements.add(ElementFactory.bitmapElement(
            ++elementIndex,
            zIndex,
            computeThumbBounds(
                view,
                progressBitmap.width,
                progressBounds.left,
                bitmapLocation,
                thumbBitmap.width,
                thumbBitmap.height
            ),
            thumbBitmap,
            label = "SeekbarThumb"
        ))

        elements.add(ElementFactory.bitmapElement(
            ++elementIndex,
            zIndex,
            progressBounds,
            progressBitmap,
            label = "SeekbarTrack"
        ))

        return elements
    }

    // Places the thumb along the track according to the current progress.
    private fun computeThumbBounds(
        seekbar: SeekBar,
        progressBitmapWidth: Int,
        progressLeft: Int,
        bitmapLocation: Rect,
        thumbBitmapWidth: Int,
        thumbBitmapHeight: Int,
        paddingLeft: Int = 0,
        paddingTop: Int = 0
    ): Rect {
        val rect = Rect()

        // Centers the thumb vertically in the view. For example, bounds from 100 to 160 with a 20
        // px thumb give top 120 and bottom 140.
        rect.top = bitmapLocation.top + paddingTop + ((bitmapLocation.height() - thumbBitmapHeight) / 2)
        rect.bottom = rect.top + thumbBitmapHeight

        // This is how far progress reaches along the track: progress 25 of max 100 on a 200 px
        // track gives a gap of 50.
        val gap = (progressBitmapWidth * (seekbar.progress.toFloat() / seekbar.max)).toInt()
        // Centers the thumb on that point. For example, with track left 10 and a 30 px thumb, left
        // = 50 + 10 - 15 = 45 and right = 75. Both paddings are 0 at the only call.
        rect.left = paddingLeft + gap + (progressLeft - (thumbBitmapWidth / 2))
        rect.right = rect.left + thumbBitmapWidth
        return rect
    }
}
