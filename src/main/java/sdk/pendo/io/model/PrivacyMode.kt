/*
 * ElementFactory.textElement reads this, and MASK_TEXT turns each character into a star.
 */
package sdk.pendo.io.model

/**
 * What a text element may show: the view's text as it is, or masked.
 */
enum class PrivacyMode {
    SHOW_TEXT,
    MASK_TEXT
}
