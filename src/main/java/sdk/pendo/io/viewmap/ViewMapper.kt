package sdk.pendo.io.viewmap

import android.view.View
import sdk.pendo.io.model.PrivacyMode
import sdk.pendo.io.model.RenderElement

/**
 * Strategy interface for mapping a specific View type to a list of [RenderElement]s.
 *
 * Each implementation encapsulates the rendering logic for one or more related view types
 * (e.g. background + drawable + text).
 *
 * @param ViewType the Android View subtype this mapper handles
 */
interface ViewMapper<ViewType : View> {
    /**
     * Produce zero or more [RenderElement]s that represent the visual appearance of [view].
     */
    fun collectElements(
        id: Int,
        view: ViewType,
        zIndex: Int,
        privacyMode: PrivacyMode
    ): List<RenderElement>
}
