package es.ixnotia.sdk

/**
 * Every field has a default, so SdkConfiguration() compiles with no arguments. baseUrl is the club
 * backend's address.
 */
data class SdkConfiguration(
    val apiKey: String = "",
    val lang: String = "es",
    val baseUrl: String = BuildConfig.BASE_URL
)
