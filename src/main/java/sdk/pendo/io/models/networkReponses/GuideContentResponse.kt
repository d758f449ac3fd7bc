package sdk.pendo.io.models.networkReponses

/**
 * The guide content that the server returns, kept whole as the JSON object it parses to.
 */
class GuideContentResponse : HashMap<String, Any?>()
