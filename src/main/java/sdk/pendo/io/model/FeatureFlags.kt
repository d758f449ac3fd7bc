/*
 * One switch kept for the whole process: a value set stays until it is set again.
 */
package sdk.pendo.io.model

/**
 * Switchable features, all off by default.
 */
object FeatureFlags {
    private var viewNameLabelEnabled = false

    fun isViewNameLabelEnabled() = viewNameLabelEnabled

    fun setViewNameLabelEnabled(enabled: Boolean) {
        viewNameLabelEnabled = enabled
    }
}
