/*
 * Turns a ProgressBar into a view element followed by up to three bitmaps: the background layer,
 * the current progress drawable and, when the bar is indeterminate, the indeterminate drawable.
 * Each bitmap is aligned within the same view bounds by LayoutBounds.align with its default
 * placement. Ids count up from id + 1 only for elements actually added, so a missing drawable
 * leaves no gap in the numbering.
 */
package sdk.pendo.io.viewmap

import android.graphics.Rect
import android.graphics.drawable.LayerDrawable
import android.widget.ProgressBar
import android.widget.RatingBar
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Maps [ProgressBar] views to background + progress + optional indeterminate elements.
 * The background layer is skipped for [RatingBar] subclasses.
 */
class ProgressBarMapper : ViewMapper<ProgressBar> {
    override fun collectElements(
        id: Int,
        view: ProgressBar,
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

        // RatingBar is a ProgressBar subclass, and for it the background layer is not drawn
        // separately. For other bars, the background bitmap is drawn only when progressDrawable is
        // a LayerDrawable that has a layer with id android.R.id.background.
        if (view !is RatingBar) {
            (view.progressDrawable as? LayerDrawable)?.let {
                val backgroundDrawable = it.findDrawableByLayerId(android.R.id.background)
                backgroundDrawable?.let {
                    val backgroundBitmap = BitmapConverter.fromDrawable(backgroundDrawable)
                    val backgroundBitmapLocation =
                        LayoutBounds.align(bitmapLocation, backgroundBitmap.width, backgroundBitmap.height)
                    elements.add(ElementFactory.bitmapElement(
                        ++elementIndex,
                        zIndex,
                        backgroundBitmapLocation,
                        backgroundBitmap,
                        "ProgressBarBackground"
                    ))
                }
            }
        }

        // This bitmap comes from the current state of the whole progress drawable, whereas the
        // background layer above is converted directly.
        view.progressDrawable?.let { drawable ->
            val progressBitmap = BitmapConverter.fromDrawable(drawable.current)
            val progressBitmapLocation =
                LayoutBounds.align(bitmapLocation, progressBitmap.width, progressBitmap.height)
            elements.add(ElementFactory.bitmapElement(
                ++elementIndex,
                zIndex,
                progressBitmapLocation,
                progressBitmap,
                "ProgressBarProgress"
            ))
        }

        // The indeterminate bitmap is added only while the bar is indeterminate and has an
        // indeterminate drawable. Otherwise the list ends with the progress element.
        if (view.isIndeterminate) {
            view.indeterminateDrawable?.current?.let { drawable ->
                val drawableBitmap = BitmapConverter.fromDrawable(drawable)
                elements.add(ElementFactory.bitmapElement(
                    ++elementIndex,
                    zIndex,
                    LayoutBounds.align(bitmapLocation, drawableBitmap.width, drawableBitmap.height),
                    drawableBitmap,
                    "ProgressBarIndeterminate"
                ))
            }
        }

        return elements
    }
}
