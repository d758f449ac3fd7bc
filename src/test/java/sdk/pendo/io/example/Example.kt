/*
 * Runs as a Robolectric test. It builds a vertical screen of five rows, each 80 pixels high, and
 * draws it once. It then passes each view, with its own id base, to its mapper and prints one line
 * per element. When the guide.url system property is set, it also fetches that guide and prints
 * the status and parsed body.
 */
package sdk.pendo.io.example

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import com.google.android.material.checkbox.MaterialCheckBox
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdk.pendo.io.guideapi.GuideContentApi
import sdk.pendo.io.layOut
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.solidDrawable
import sdk.pendo.io.themedContext
import sdk.pendo.io.viewmap.GenericViewMapper
import sdk.pendo.io.viewmap.ImageViewMapper
import sdk.pendo.io.viewmap.MaterialCheckBoxMapper
import sdk.pendo.io.viewmap.SeekBarMapper
import sdk.pendo.io.viewmap.SwitchMapper

/**
 * The host app's part: a small screen, each view through its mapper, the elements printed; then,
 * when -Dguide.url is given, one guide fetched from it.
 */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val context = themedContext()
        val checkBox = MaterialCheckBox(context).apply { text = "Remember me"; isChecked = true }
        val switch = Switch(context).apply { text = "Notifications" }
        val seekBar = SeekBar(context).apply { progress = 30 }
        val image = ImageView(context).apply { setImageDrawable(solidDrawable(48, 48)) }
        val divider = View(context)
        val screen = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // With LayoutParams(-1, 80), each row matches the parent's width and is 80 pixels high. In
        // the 400x400 screen, the rows therefore start at y 0, 80, 160, 240 and 320.
        listOf(checkBox, switch, seekBar, image, divider).forEach { screen.addView(it, LinearLayout.LayoutParams(-1, 80)) }
        // The bitmap is discarded. The call only runs one draw pass over the laid-out screen
        // before the mappers read it.
        layOut(screen, 400, 400).draw(Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)))

        val mode = PrivacyMode.SHOW_TEXT
        // Id bases step by 10, so ids from different views stay apart while each view yields fewer
        // than ten elements.
        listOf(
            MaterialCheckBoxMapper().collectElements(0, checkBox, 1, mode),
            SwitchMapper().collectElements(10, switch, 2, mode),
            SeekBarMapper().collectElements(20, seekBar, 3, mode),
            ImageViewMapper().collectElements(30, image, 4, mode),
            GenericViewMapper<View>().collectElements(40, divider, 5, mode)
        ).flatten().forEach {
            // A label wins over the class name, and a missing text prints as nothing.
            println("element ${it.id} ${it.type} ${it.label ?: it.viewClassName} ${it.bounds.toShortString()} ${it.text ?: ""}")
        }

        // The Elvis return ends the test here when no URL is given.
        val url = System.getProperty("guide.url") ?: return
        // The base URL is everything up to and including the last slash. A URL ending in
        // /guides/a.json gives a base ending in /guides/, and the full URL is then fetched against
        // it.
        val response = runBlocking { GuideContentApi.create(url.substringBeforeLast('/') + "/").fetchGuideContent(url) }
        println("guide ${response.code()} from $url: ${response.body()}")
    }
}
