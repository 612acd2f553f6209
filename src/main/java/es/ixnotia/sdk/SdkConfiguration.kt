package es.ixnotia.sdk

/**
 * Both fields have defaults, so SdkConfiguration() compiles with no arguments.
 */
data class SdkConfiguration(
    val apiKey: String = "",
    val lang: String = "es"
)
