package sdk.pendo.io.guideapi

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import sdk.pendo.io.models.networkReponses.GuideContentResponse

/**
 * API interface for guide content.
 */
interface GuideContentApi {

    /**
     * Fetches guide content from the given URL.
     */
    @GET
    suspend fun fetchGuideContent(@Url url: String): Response<GuideContentResponse>

    companion object {
        /** The API over Retrofit, with Gson parsing the guide content. [baseUrl] must end in '/'. */
        fun create(baseUrl: String): GuideContentApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(GuideContentApi::class.java)
    }
}
