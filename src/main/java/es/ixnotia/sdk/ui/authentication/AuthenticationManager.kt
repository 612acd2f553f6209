package es.ixnotia.sdk.ui.authentication

import es.ixnotia.sdk.setup.client.Prefs

/**
 * The member's session, as the stored token tells it.
 */
class AuthenticationManager(private val prefs: Prefs) {

    fun isLogged(): Boolean = !prefs.token.isNullOrEmpty()

    fun logout() = prefs.clearLogin()
}
