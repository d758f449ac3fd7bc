/*
 * Robolectric tests for the builders that turn container views into elements: a drawer's scrim, a
 * spinner, a tab layout's selection and a view group's background. Each test builds a view and
 * lays it out at a known size with layOut. It then checks the labels, ids and window bounds of the
 * returned elements.
 */
package sdk.pendo.io.viewbuilders

import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.pendo.io.layOut
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.themedContext
import sdk.pendo.io.viewutils.LayoutBounds

@RunWith(RobolectricTestRunner::class)
class ViewBuildersTest {
    private val context = themedContext()
    private val show = PrivacyMode.SHOW_TEXT

    /**
     * Lays out a 400x800 drawer with a 300-pixel-wide start drawer, opened without animation when
     * open is true.
     */
    private fun drawer(open: Boolean, direction: Int): DrawerLayout {
        val drawer = DrawerLayout(context)
        drawer.layoutDirection = direction
        drawer.addView(FrameLayout(context), DrawerLayout.LayoutParams(-1, -1))
        drawer.addView(View(context), DrawerLayout.LayoutParams(300, -1, Gravity.START))
        if (open) drawer.openDrawer(Gravity.START, false)
        // computeScroll runs after layout so the drawer's open offset is applied before the
        // builders read it.
        layOut(drawer, 400, 800).computeScroll()
        return drawer
    }

    @Test
    fun openDrawerCastsScrimBesideIt() {
        // With the 300-wide drawer open on the left of a 400-wide window, the scrim covers the
        // remaining 100 pixels, from 300 to 400, at full height.
        val scrim = DrawerLayoutScrimBuilder().collectElements(3, drawer(true, View.LAYOUT_DIRECTION_LTR), 1, show).single()
        assertEquals("DrawerScrim", scrim.label)
        assertEquals(Rect(300, 0, 400, 800), scrim.bounds)
        assertEquals(1f, scrim.opacity)
        // The scrim gets Int.MAX_VALUE even though z-index 1 was passed in.
        assertEquals(Int.MAX_VALUE, scrim.zIndex)

        val rtl = DrawerLayoutScrimBuilder().collectElements(3, drawer(true, View.LAYOUT_DIRECTION_RTL), 1, show)
        // In right-to-left layout the start drawer sits on the right, so the scrim covers the left
        // 100 pixels.
        assertEquals(Rect(0, 0, 100, 800), rtl.single().bounds)

        // A closed drawer casts no scrim, so no element comes back.
        assertTrue(DrawerLayoutScrimBuilder().collectElements(3, drawer(false, View.LAYOUT_DIRECTION_LTR), 1, show).isEmpty())
    }

    @Test
    fun spinnerGivesItsBackground() {
        val spinner = Spinner(context)
        spinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, listOf("One", "Two"))
        layOut(spinner, 200, 48)
        val elements = SpinnerBuilder().collectElements(0, spinner, 1, show)
        // Base 0 numbers the three elements 1 to 3, with the background last.
        assertEquals(listOf(1, 2, 3), elements.map { it.id })
        assertEquals("SpinnerBackground", elements[2].label)
    }

    @Test
    fun tabLayoutMarksTheSelectedTab() {
        val tabs = TabLayout(context)
        tabs.addTab(tabs.newTab().setText("One"), false)
        tabs.addTab(tabs.newTab().setText("Two"), false)
        layOut(tabs, 400, 48)
        // With no tab selected, only one element comes back.
        assertEquals(1, TabLayoutBuilder().collectElements(0, tabs, 1, show).size)

        // Selecting the second tab adds its bounds as the second element and an indicator as the
        // third, ending on the tab's bottom edge.
        tabs.getTabAt(1)!!.select()
        val elements = TabLayoutBuilder().collectElements(0, tabs, 1, show)
        val tabBounds = LayoutBounds.boundsOf(tabs.getTabAt(1)!!.view)
        assertEquals(tabBounds, elements[1].bounds)
        assertEquals("TabViewIndicator", elements[2].label)
        assertEquals(tabBounds.bottom, elements[2].bounds.bottom)
    }

    @Test
    fun viewGroupGivesItsOwnBackground() {
        val group = layOut(FrameLayout(context).apply { setBackgroundColor(Color.RED); addView(View(context)) }, 50, 60)
        // Only the group's own colour background comes back; its child view yields no element
        // here.
        val element = ViewGroupBuilder().collectElements(0, group, 1, show).single()
        assertEquals(Color.RED, element.color)
        // These are window coordinates, and layOut placed the group at the origin.
        assertEquals(Rect(0, 0, 50, 60), element.bounds)
    }
}
