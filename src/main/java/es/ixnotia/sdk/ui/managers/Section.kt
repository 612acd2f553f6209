/*
 * Lists the screens the SDK can be started into. The two website cases carry a URL and the rest
 * are singleton objects. Every case is Parcelable, so it can be put into Intent extras or a
 * Bundle.
 */
package es.ixnotia.sdk.ui.managers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Because the class is sealed, a when over a Section can cover every case without an else branch.
 */
sealed class Section : Parcelable {
    @Parcelize
    data class InternalWebsite(
        val url: String,
    ) : Section()
    @Parcelize
    data class ExternalWebsite(
        val url: String
    ) : Section()
    @Parcelize
    object Home : Section()
    @Parcelize
    object MyClub : Section()
    @Parcelize
    object Booking : Section()
    @Parcelize
    object MyCard : Section()
    @Parcelize
    object Rewards : Section()
    @Parcelize
    object Coupons : Section()
    @Parcelize
    object MyProfile : Section()
    @Parcelize
    object VirtualCardDialog : Section()
}
