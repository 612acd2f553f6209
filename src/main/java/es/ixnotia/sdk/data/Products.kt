package es.ixnotia.sdk.data

/**
 * One product with its price, image, description and type.
 */
data class Products(
    val id: Int,
    val name: String,
    val price: Float,
    val image: String,
    val description: String,
    val type: ProductType
)
