/*
 * Debug logging that hands a tag and message to Android's Log.
 */
package sdk.pendo.io.logging

import android.util.Log

object PendoLogger {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
