package sdk.pendo.io.guideapi

import sdk.pendo.io.a7.f
import sdk.pendo.io.a7.y
import sdk.pendo.io.models.networkReponses.GuideContentResponse
import sdk.pendo.io.y6.r

/**
 * API interface for guide content.
 */
interface GuideContentApi {

    /**
     * Fetches guide content from the given URL.
     */
    @f
    suspend fun fetchGuideContent(@y url: String): r<GuideContentResponse>
}
