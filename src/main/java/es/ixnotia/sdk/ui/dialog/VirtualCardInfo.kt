package es.ixnotia.sdk.ui.dialog

/**
 * Virtual card data.
 *
 * @property [type] Record type, empty by default.
 * @property [dni] Identification document.
 * @property [name] Customer name.
 */
data class VirtualCardInfo(
    val type: String? = "",
    val dni: String,
    val name: String
)
