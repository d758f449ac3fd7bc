/*
 * Reads a compound button's check drawable through the compat helper, or null when the button has
 * none.
 */
package sdk.pendo.io.viewutils

import android.graphics.drawable.Drawable
import android.widget.CompoundButton
import androidx.core.widget.CompoundButtonCompat

object CheckDrawableReader {
    fun read(compoundButton: CompoundButton): Drawable? = CompoundButtonCompat.getButtonDrawable(compoundButton)
}
