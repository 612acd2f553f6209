package com.daltetra.balearia.gui

import android.app.Activity
import android.content.Context
import com.daltetra.balearia.R
import es.ixnotia.sdk.Sdk
import es.ixnotia.sdk.SdkApp
import es.ixnotia.sdk.SdkConfiguration
import es.ixnotia.sdk.data.Either
import es.ixnotia.sdk.data.profile.Profile
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The ferry app's bridge to the club SDK: its start, this device's push id, the club area, and the
 * member's profile for the home screen's club button. The club backend is the string resource
 * club_server_url unless the system property balearia.club.url gives another.
 */
object ClubHelper {

    /** The second argument of the profile observer when nobody is logged in. */
    private const val NOT_LOGGED = "not_logged"

    private lateinit var sdk: Sdk
    private val scope = MainScope()
    private var profileObserver: ((Profile?, String?) -> Unit)? = null
    private var errorObserver: ((String) -> Unit)? = null

    @JvmStatic
    fun initialize(context: Context) {
        val url = System.getProperty("balearia.club.url", context.getString(R.string.club_server_url))
        SdkApp.init(context, SdkConfiguration(baseUrl = url))
        sdk = SdkApp.sdk
    }

    /**
     * Hands the push player id to the club as this device's token.
     */
    @JvmStatic
    fun setPlayerId(playerId: String) {
        scope.launch { sdk.updateToken(playerId) }
    }

    @JvmStatic
    fun open(activity: Activity) = sdk.start(activity)

    /**
     * Loads the profile for the observers set now or before; a finished activity hears nothing.
     */
    @JvmStatic
    fun init(activity: Activity) {
        scope.launch {
            val profile = if (sdk.isLogged()) sdk.getProfile() else null
            if (activity.isFinishing) return@launch
            when (profile) {
                null -> profileObserver?.invoke(null, NOT_LOGGED)
                is Either.Value -> profileObserver?.invoke(profile.value, null)
                is Either.Error -> errorObserver?.invoke(profile.error)
            }
        }
    }

    /** Replaces the profile observer, so resumes never add one more. */
    @JvmStatic
    fun observeProfile(observer: (Profile?, String?) -> Unit) {
        profileObserver = observer
    }

    /** Replaces the error observer. */
    @JvmStatic
    fun observeError(observer: (String) -> Unit) {
        errorObserver = observer
    }
}
