/*
 * Robolectric tests for the per-widget mappers. Each test lays a widget out with layOut at known
 * window coordinates. It then calls collectElements with an id base, a third argument of 1 and a
 * privacy mode. Finally it checks the order, labels, ids, bounds and text of the elements.
 */
package sdk.pendo.io.viewmap

import android.graphics.Color
import android.graphics.Rect
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Switch
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.pendo.io.layOut
import sdk.pendo.io.model.FeatureFlags
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement
import sdk.pendo.io.model.RenderElement.ElementType
import sdk.pendo.io.solidDrawable
import sdk.pendo.io.themedContext
import sdk.pendo.io.viewutils.LayoutBounds

@RunWith(RobolectricTestRunner::class)
class ViewMappersTest {
    private val context = themedContext()
    private val show = PrivacyMode.SHOW_TEXT

    /**
     * Keeps only the labels so a test can compare element order; unlabeled elements show as null.
     */
    private fun labels(elements: List<RenderElement>) = elements.map { it.label }

    /** Background, check bitmap at the start, then the label after the check. */
    private fun assertCheckLayout(view: CompoundButton, elements: List<RenderElement>, checkLabel: String) {
        // Matches the layOut calls in the check tests, which place a 300x60 view at (10, 20).
        val bounds = Rect(10, 20, 310, 80)
        // Base 10 numbers the three elements 11 to 13.
        assertEquals(listOf(11, 12, 13), elements.map { it.id })
        assertEquals(bounds, elements[0].bounds)
        val check = elements[1]
        assertEquals(checkLabel, check.label)
        assertEquals(10, check.bounds.left)
        // The text starts after the check bitmap's width plus the button's drawable padding. For
        // example, a 32-wide check with 8 padding puts the text from x 10 + 32 + 8 = 50.
        val inset = check.bitmap.width + view.compoundDrawablePadding
        // A zero inset would let the bounds check pass even if the text were not moved past the
        // check.
        assertTrue(inset > 0)
        assertEquals(Rect(10 + inset, 20, 310, 80), elements[2].bounds)
        assertEquals(ElementType.TEXT_ELEMENT, elements[2].type)
    }

    @Test
    fun appCompatCheckBox() {
        val box = layOut(AppCompatCheckBox(context).apply { text = "Accept" }, 300, 60, 10, 20)
        val elements = AppCompatCheckBoxMapper().collectElements(10, box, 1, show)
        assertCheckLayout(box, elements, "CheckBox")
        // With SHOW_TEXT, the text element carries the label exactly.
        assertEquals("Accept", elements[2].text)
    }

    @Test
    fun materialCheckBox() {
        val box = layOut(MaterialCheckBox(context).apply { text = "Accept" }, 300, 60, 10, 20)
        val elements = MaterialCheckBoxMapper().collectElements(10, box, 1, show)
        assertCheckLayout(box, elements, "CheckBox")
    }

    @Test
    fun radioButtonMasksItsTextWhenAsked() {
        val radio = layOut(RadioButton(context).apply { text = "Secret" }, 300, 60, 10, 20)
        val elements = RadioButtonMapper().collectElements(10, radio, 1, PrivacyMode.MASK_TEXT)
        assertCheckLayout(radio, elements, "RadioButtonImage")
        // The six characters of "Secret" become six stars because MASK_TEXT was passed.
        assertEquals("******", elements[2].text)
    }

    @Test
    fun switchThumbFollowsCheckedState() {
        // Runs both states so the thumb is checked at each end of the track.
        for (checked in listOf(true, false)) {
            val switch = layOut(Switch(context).apply { text = "Wi-Fi"; isChecked = checked }, 300, 60)
            val elements = SwitchMapper().collectElements(0, switch, 1, show)
            // The order is background, track, thumb, then a last unlabeled element.
            assertEquals(listOf(null, "SwitchTrack", "SwitchThumb", null), labels(elements))
            val track = elements[1].bounds
            val thumb = elements[2].bounds
            // The track ends switchPadding short of the switch's right edge.
            assertEquals(300 - switch.switchPadding, track.right)
            // Checked puts the thumb at the track's right end; unchecked puts it at the left end.
            if (checked) assertEquals(track.right, thumb.right) else assertEquals(track.left, thumb.left)
            // The last element covers the whole switch at its window origin.
            assertEquals(Rect(0, 0, 300, 60), elements[3].bounds)
        }
    }

    @Test
    fun seekBarThumbIsCentredOnTheBarAtItsProgress() {
        // A 32x32 thumb at progress 50 of 100 should sit in the middle of the track.
        val seekBar = SeekBar(context).apply { thumb = solidDrawable(32, 32); max = 100; progress = 50 }
        // Placed 100 pixels down so that the vertical offset in the window is checked too.
        layOut(seekBar, 400, 48, 0, 100)
        val elements = SeekBarMapper().collectElements(0, seekBar, 1, show)
        assertEquals(listOf(null, "SeekbarThumb", "SeekbarTrack"), labels(elements))
        val track = elements[2].bounds
        // The track's centre minus half the 32-wide thumb.
        val left = track.left + track.width() / 2 - 16
        // Vertically, the bar's window top is 100. The 32-high thumb centred in the 48-high bar
        // spans 100 + 8 = 108 to 140.
        assertEquals(Rect(left, 108, left + 32, 140), elements[1].bounds)
    }

    @Test
    fun progressBarLayers() {
        // A horizontal bar yields background and progress layers after the unlabeled first
        // element.
        val horizontal = layOut(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal), 300, 20)
        assertEquals(
            listOf(null, "ProgressBarBackground", "ProgressBarProgress"),
            labels(ProgressBarMapper().collectElements(0, horizontal, 1, show))
        )
        val rating = layOut(RatingBar(context), 300, 60)
        // A rating bar yields only the progress layer after the unlabeled first element.
        assertEquals(listOf(null, "ProgressBarProgress"), labels(ProgressBarMapper().collectElements(0, rating, 1, show)))
        val spinning = layOut(ProgressBar(context).apply { isIndeterminate = true }, 48, 48)
        // An indeterminate bar ends with its indeterminate layer.
        assertEquals("ProgressBarIndeterminate", labels(ProgressBarMapper().collectElements(0, spinning, 1, show)).last())
    }

    @Test
    fun editTextLabelIsInsetByTheInputLayoutIcons() {
        val inputLayout = TextInputLayout(context)
        val editText: EditText = TextInputEditText(inputLayout.context).apply { setText("hello") }
        inputLayout.addView(editText)
        inputLayout.startIconDrawable = solidDrawable(24, 24)
        inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
        inputLayout.endIconDrawable = solidDrawable(20, 20)
        // Placed at y 40 so the edit text's bounds come from its real window position, not from
        // the origin.
        layOut(inputLayout, 300, 80, 0, 40)
        val bounds = LayoutBounds.boundsOf(editText)

        val elements = EditTextMapper().collectElements(0, editText, 1, show)
        assertEquals(bounds, elements[0].bounds)
        assertEquals("EditTextUnderLine", elements[1].label)
        // The text element is narrowed by the 24-wide start icon on the left and the 20-wide end
        // icon on the right, and keeps its full height.
        assertEquals(Rect(bounds.left + 24, bounds.top, bounds.right - 20, bounds.bottom), elements[2].bounds)
        assertEquals("hello", elements[2].text)
    }

    @Test
    fun imageViewsGiveTheirBitmap() {
        // A 20x10 image in a 100x50 view at (5, 5). A plain image view gives one bitmap element
        // covering the whole view.
        val image = layOut(ImageView(context).apply { setImageDrawable(solidDrawable(20, 10)) }, 100, 50, 5, 5)
        val imageElements = ImageViewMapper().collectElements(0, image, 1, show)
        assertEquals(ElementType.BITMAP_ELEMENT, imageElements.single().type)
        assertEquals(Rect(5, 5, 105, 55), imageElements.single().bounds)

        val button = layOut(ImageButton(context).apply { setImageDrawable(solidDrawable(20, 10)) }, 100, 50)
        val buttonElements = ImageViewMapper().collectElements(0, button, 1, show)
        assertEquals(listOf(null, "ImageBitmap"), labels(buttonElements))
        // An image button centres the 20x10 bitmap in its 100x50 bounds: left (100 - 20) / 2 = 40
        // and top (50 - 10) / 2 = 20.
        assertEquals(Rect(40, 20, 60, 30), buttonElements[1].bounds)

        // Without a drawable there is no bitmap, so no element comes back.
        assertTrue(ImageViewMapper().collectElements(0, layOut(ImageView(context), 100, 50), 1, show).isEmpty())
    }

    @Test
    fun spaceIsOneRect() {
        // Base 4 gives this single element id 5, and its bounds are the 30x40 space placed at (1,
        // 2).
        val element = SpaceMapper().collectElements(4, layOut(Space(context), 30, 40, 1, 2), 1, show).single()
        assertEquals(5, element.id)
        assertEquals(Rect(1, 2, 31, 42), element.bounds)
    }

    @Test
    fun genericViewIsGreyRectOrClassNameText() {
        // A bare View with no background comes back as one light grey rect that keeps the base id
        // 7.
        val view = layOut(android.view.View(context), 200, 24)
        val rect = GenericViewMapper<android.view.View>().collectElements(7, view, 1, show).single()
        assertEquals(ElementType.GENERAL_ELEMENT, rect.type)
        assertEquals(Color.LTGRAY, rect.color)
        assertEquals(7, rect.id)

        // The flag is process-wide, so the finally block turns it off again for later tests.
        FeatureFlags.setViewNameLabelEnabled(true)
        try {
            val text = GenericViewMapper<android.view.View>().collectElements(7, view, 1, show).single()
            assertEquals(ElementType.TEXT_ELEMENT, text.type)
            // With the flag on, the rect becomes a text element holding the class's simple name
            // with text size 24, the view's height here.
            assertEquals("View", text.text)
            assertEquals(24, text.textSize)
        } finally {
            FeatureFlags.setViewNameLabelEnabled(false)
        }
    }
}
