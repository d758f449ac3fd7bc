/*
 * Breaks a TabLayout into render elements: one for the whole layout. If the selected tab has a
 * view, it also adds an element at that tab's bounds and a bitmap of the selected-tab indicator
 * pinned to the tab's bottom edge.
 */
package sdk.pendo.io.viewbuilders

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import com.google.android.material.tabs.TabLayout
import sdk.pendo.io.viewutils.BitmapConverter
import sdk.pendo.io.viewutils.LayoutBounds
import sdk.pendo.io.elements.ElementFactory
import sdk.pendo.io.viewmap.ViewMapper
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

class TabLayoutBuilder : ViewMapper<TabLayout> {

    override fun collectElements(id: Int, view: TabLayout, zIndex: Int, privacyMode: PrivacyMode): List<RenderElement> {
        val elementsToRender = mutableListOf<RenderElement>()
        val containerBounds = LayoutBounds.boundsOf(view)
        elementsToRender.add(ElementFactory
                .viewElement(id + 1, zIndex, Rect(containerBounds), view))


        // When getTabAt gives null or the tab has no view, only the container element (id+1) is
        // returned.
        val currentTab = view.getTabAt(view.selectedTabPosition)
        currentTab?.let { tab ->
            tab.view?.let { tabView ->
                val tabBounds = LayoutBounds.boundsOf(tabView)

                elementsToRender.add(ElementFactory
                        .viewElement(id + 2, zIndex, Rect(tabBounds), view))

                // getCurrent picks the drawable currently shown, for example the active state of a
                // StateListDrawable.
                val indicatorDrawable: Drawable = view.getTabSelectedIndicator().getCurrent()

                val indicatorDrawableBitmap = BitmapConverter.fromDrawable(indicatorDrawable)

                // The indicator keeps the bitmap's own width and height and is aligned to the
                // bottom of the tab bounds.
                val indicatorBounds = LayoutBounds.align(
                        tabBounds,
                        indicatorDrawableBitmap.width,
                        indicatorDrawableBitmap.height,
                        Gravity.BOTTOM
                )

                elementsToRender.add(ElementFactory
                        .bitmapElement(id + 3, zIndex, indicatorBounds,
                                indicatorDrawableBitmap, "TabViewIndicator")
                )
            }
        }

        return elementsToRender
    }
}
