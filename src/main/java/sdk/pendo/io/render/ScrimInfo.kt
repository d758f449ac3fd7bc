package sdk.pendo.io.render

/**
 * The scrim that an open drawer casts: its width, opacity and colour.
 */
data class ScrimInfo(val scrimWidth: Int, val opacity: Float, val color: Int)
