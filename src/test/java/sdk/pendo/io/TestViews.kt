/*
 * Robolectric helpers for the tests. themedContext gives a Material-themed context, and
 * solidDrawable gives a solid drawable with a set intrinsic size. layOut attaches a view to a real
 * window so that it is measured, laid out and placed at known window coordinates.
 */
package sdk.pendo.io

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun themedContext(): Context = ContextThemeWrapper(
    RuntimeEnvironment.getApplication(),
    com.google.android.material.R.style.Theme_MaterialComponents_Light
)

fun solidDrawable(width: Int, height: Int) = GradientDrawable().apply {
    setColor(0xFF3366CC.toInt())
    // Setting the size gives the drawable an intrinsic size, which BitmapConverter uses for the
    // bitmap.
    setSize(width, height)
}

/** Lays [view] out as a [width] x [height] child at ([left], [top]) of a window's root that fits it. */
fun <T : View> layOut(view: T, width: Int, height: Int, left: Int = 0, top: Int = 0): T {
    val parent = FrameLayout(view.context)
    parent.addView(view, FrameLayout.LayoutParams(width, height).apply { leftMargin = left; topMargin = top })
    // The window is exactly margins plus child, so the child's window bounds are (left, top, left
    // + width, top + height).
    view.context.getSystemService(WindowManager::class.java)!!
        .addView(parent, WindowManager.LayoutParams(left + width, top + height))
    // Idling the main looper runs the pending layout pass before the view is returned.
    shadowOf(Looper.getMainLooper()).idle()
    return view
}
