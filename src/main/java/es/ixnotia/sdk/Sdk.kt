/*
 * Sits between the host app and the club's use cases. start picks login, the card dialog or the
 * home screen by session state. The data calls fill their params with the stored member id and a
 * fixed loyalty unit or company id before delegating. Session and member id are read from
 * AuthenticationManager and Prefs on each call, so each call uses the values stored at that
 * moment.
 */
package es.ixnotia.sdk

import android.app.Activity
import android.content.Context
import android.os.Build
import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.balance.UserBalance
import es.ixnotia.sdk.data.member.Member
import es.ixnotia.sdk.data.profile.Profile
import es.ixnotia.sdk.data.simulation.Simulation
import es.ixnotia.sdk.domain.usecase.DoSimulationUseCase
import es.ixnotia.sdk.domain.usecase.GetBalanceUserUseCase
import es.ixnotia.sdk.domain.usecase.GetMemberUseCase
import es.ixnotia.sdk.domain.usecase.GetProfileInfoUseCase
import es.ixnotia.sdk.domain.usecase.UpdateTokenUseCase
import es.ixnotia.sdk.setup.client.Prefs
import es.ixnotia.sdk.ui.authentication.AuthenticationManager
import es.ixnotia.sdk.ui.dialog.VirtualCardDialog
import es.ixnotia.sdk.ui.dialog.VirtualCardInfo
import es.ixnotia.sdk.ui.home.HomeActivity
import es.ixnotia.sdk.ui.login.LoginActivity
import es.ixnotia.sdk.ui.managers.Section
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * What the host app asks of the club: its screens, the session, and the member's data, points
 * and push token. The data calls are suspending and answer with the use cases' Either.
 */
class Sdk(
    private val authenticationManager: AuthenticationManager,
    private val getBalanceUserUseCase: GetBalanceUserUseCase,
    private val getProfileInfoUseCase: GetProfileInfoUseCase,
    private val getMemberUseCase: GetMemberUseCase,
    private val doSimulationUseCase: DoSimulationUseCase,
    private val updateTokenUseCase: UpdateTokenUseCase,
    private val prefs: Prefs
) {

    /**
     * Read from Prefs on every access, so the next call sees a member who has just logged in or
     * out.
     */
    private val memberId: String
        get() = prefs.customerId.toString()

    fun isLogged(): Boolean = authenticationManager.isLogged()

    /**
     * Opens the section; nobody logged in gets the login first, which then opens it.
     */
    fun start(context: Context, section: Section = Section.Home) {
        // The session is checked first, so a logged-out request for the card goes to login with
        // that section. The card dialog needs an Activity, so a request for it made with an
        // application context falls through to HomeActivity.start with the section.
        when {
            !isLogged() -> LoginActivity.start(context, section)
            section is Section.VirtualCardDialog && context is Activity -> showVirtualCard(context)
            else -> HomeActivity.start(context, section)
        }
    }

    fun logout() = authenticationManager.logout()

    suspend fun getProfile(): Either<String, Profile> =
        getProfileInfoUseCase.execute(GetProfileInfoUseCase.Params(memberId, LOYALTY_UNIT))

    suspend fun getMember(): Either<String, Member> = getMemberUseCase.execute(GetMemberUseCase.Params(memberId))

    suspend fun getBalance(): Either<String, UserBalance> =
        getBalanceUserUseCase.execute(GetBalanceUserUseCase.Params(memberId, LOYALTY_UNIT))

    /**
     * Each simulation tells whether the member asking is logged in.
     */
    suspend fun simulate(params: DoSimulationUseCase.Params): Either<String, List<Simulation>> =
        doSimulationUseCase.execute(params).also { result ->
            if (result is Either.Value) result.value.forEach { it.logged = isLogged() }
        }

    /**
     * Sends this device's push token to the club, for the member when one is logged in.
     */
    suspend fun updateToken(token: String): Either<String, Void?> {
        // Stored before the request, so Prefs keeps the new token even when the call fails.
        prefs.fcmToken = token
        // When logged out, the token is sent with a null member id. The device details are
        // manufacturer and model joined by a space.
        return updateTokenUseCase.execute(
            UpdateTokenUseCase.Params(
                memberId = if (isLogged()) memberId else null,
                device_details = "${Build.MANUFACTURER} ${Build.MODEL}",
                device_token = token,
                companyId = COMPANY_ID
            )
        )
    }

    private fun showVirtualCard(activity: Activity) {
        // start returns at once and the dialog appears only after getMember answers. It shows only
        // for a value and only while the activity is not finishing, so an error shows nothing.
        MainScope().launch {
            val member = getMember()
            if (member is Either.Value && !activity.isFinishing) {
                with(member.value) {
                    VirtualCardDialog(
                        activity,
                        VirtualCardInfo(additionalInfo.level.value.es, docId, listOf(firstname, surname, surname2).joinToString(" "))
                    ).show()
                }
            }
        }
    }

    /**
     * LOYALTY_UNIT goes into the profile and balance params, and COMPANY_ID into the token update.
     */
    companion object {
        private const val LOYALTY_UNIT = "13"
        private const val COMPANY_ID = 7
    }
}
