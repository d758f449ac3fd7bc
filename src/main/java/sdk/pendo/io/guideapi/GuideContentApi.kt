package sdk.pendo.io.guideapi

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET as f
import retrofit2.http.Url as y
import sdk.pendo.io.models.networkReponses.GuideContentResponse
import retrofit2.Response as r

/**
 * API interface for guide content.
 */
interface GuideContentApi {

    /**
     * Fetches guide content from the given URL.
     */
    @f
    suspend fun fetchGuideContent(@y url: String): r<GuideContentResponse>

    companion object {
        /** The API over Retrofit, with Gson parsing the guide content. [baseUrl] must end in '/'. */
        fun create(baseUrl: String): GuideContentApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GuideContentApi::class.java)
    }
}
