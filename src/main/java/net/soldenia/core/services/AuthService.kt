package net.soldenia.core.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.model.CanalPlusRights
import net.soldenia.core.model.Rights
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ChannelRepository
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.Pack
import net.soldenia.core.repository.model.ServicePlan
import net.soldenia.stats.StatsManager
import logging.logError
import logging.logInfo

object AuthService {
    private const val TAG = "AuthService"

    const val ACCOUNT_ERROR_INTENT_NAME = "ACCOUNT_ERROR_INTENT_NAME"
    const val ACCOUNT_ERROR_CODE_KEY = "ACCOUNT_ERROR_CODE_KEY"

    const val TERMS_ERROR_INTENT_NAME = "TERMS_ERROR_INTENT_NAME"
    const val TERMS_TO_VALIDATE_KEY = "TERMS_TO_VALIDATE_KEY"

    const val NO_NETWORK_ERROR = "NO_NETWORK_ERROR"
    const val NO_NETWORK_NEED_IPV6_KEY = "NO_NETWORK_NEED_IPV6_KEY"

    const val TOKEN_REFRESH_ERROR = "TOKEN_REFRESH_ERROR"
    const val UNAUTHORIZED_TV_PLAN = "UNAUTHORIZED_TV_PLAN"

    const val INCOMPATIBLE_ERROR = "INCOMPATIBLE_ERROR"

    const val PROFILE_ERROR_INTENT_NAME = "PROFILE_ERROR_INTENT_NAME"

    const val LOGIN_IP_ERROR_INTENT_NAME = "LOGIN_IP_ERROR_INTENT_NAME"
    const val EXTRA_LOGIN_IP_ERROR_CODE = "EXTRA_LOGIN_IP_ERROR_CODE"

    const val LOGIN_ERROR_INTENT_NAME = "LOGIN_ERROR_INTENT_NAME"

    /**
     * Meant to hold the application context given to init.
     */
    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null
    private lateinit var auth: suspend () -> Login
    private val forcedAuthToken: Login? = null

    private var previousRights: Rights? = null
    private var previousCanalPlusRights: CanalPlusRights? = null
    private val computedRights = mutableSetOf<String>()
    private val moshi: Moshi by lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
    private val servicePlanMutex = Mutex(locked = false)
    var servicePlan: ServicePlan? = null

    var pendingApiExceptionIntent: Intent? = null


    /**
     * Broadcast an API exception.
     * Sends an API_EXCEPTION_INTENT for the given error code, or else the given intent.
     * If it can't be delivered, it is kept as pending.
     *
     * @param exception error code
     * @param intent    custom intent to send if any
     */
    fun broadcastApiException(exception: String? = null, intent: Intent? = null) {
        // Before init, nothing is sent and nothing is stored as pending.
        val context = appContext ?: return

        var finalIntent = intent
        val intentException =
            exception?.let { Intent("API_EXCEPTION_INTENT").putExtra("API_EXCEPTION_KEY", it) }

        // When both an error code and an intent are passed, the API_EXCEPTION_INTENT built from
        // the code is sent and the given intent is dropped.
        if (intentException == null && intent == null) {
            return
        } else if (intentException != null) {
            finalIntent = intentException
        }

        // Try to send Intent with a LocalBroadcastManager
        // If fail, store it for later
        finalIntent?.let {
            // sendBroadcast returns false when no receiver is registered, and only then is the
            // intent kept as pending. A delivered broadcast sets the pending intent back to null,
            // so only the latest undelivered intent is ever kept.
            pendingApiExceptionIntent = it.takeIf { !LocalBroadcastManager.getInstance(context).sendBroadcast(it) }
        }
    }

    fun broadcastNoNetworkError(needNetV6: Boolean = false) {
        Log.d(TAG, "broadcast no network")
        broadcastApiException(
            null,
            Intent(NO_NETWORK_ERROR).putExtra(NO_NETWORK_NEED_IPV6_KEY, needNetV6)
        )
    }

    fun broadcastAccountError(errorCode: String) {
        Log.d(TAG, "Error <$errorCode>, broadcast error activity")
        broadcastApiException(
            null,
            Intent(ACCOUNT_ERROR_INTENT_NAME).putExtra(ACCOUNT_ERROR_CODE_KEY, errorCode)
        )
    }

    fun broadcastUnauthorizedTvPlan() {
        Log.d(TAG, "Unauthorized tv plan, broadcast activity")
        broadcastApiException(
            null, Intent(UNAUTHORIZED_TV_PLAN)
        )
    }

    /**
     * This should be called to initialise the service the better early in the APP
     *
     * @param appContext application context
     * @param auth       login request
     */
    fun init(appContext: Context, auth: suspend () -> Login) {
        this.appContext = appContext
        this.auth = auth
    }

    /**
     * When OQee Auth token is changed
     */
    fun onOqeeAuthTokenChanged() {
        Log.v(TAG, "onOqeeAuthTokenChanged")
        // A sign-in's token: the locks take up its rights, once the token's lock (held while it loads) is free.
        GlobalScope.launch(Dispatchers.IO) { ChannelEpgService.refreshRightsInfo() }
    }

    /**
     * When Free rights token is changed
     */
    fun onRightsTokenChanged() {
        Log.i(TAG, "onFreeRightsTokenChanged")
        // Blocks the calling thread until ChannelEpgService finishes refreshing.
        runBlocking {
            ChannelEpgService.refreshRightsInfo()
        }
    }

    suspend fun getOqeeAuth(): Login {
        // forcedAuthToken is always null, so every call runs auth(). auth must have been set by
        // init first, or the lateinit access throws.
        return getForcedAuthToken() ?: run {
            Log.i(TAG, "refresh Oqee token")
            auth().also { login ->
                Log.v(TAG, "Oqee login success, now save vod purchases then save login")
                // Each successful login overwrites the stored VOD purchases before the current
                // profile is saved.
                SharedPrefService.writeVodPurchasedList(login.vodPurchases)
                saveCurrentProfile(login)
                Log.d(TAG, "saved login")
            }
        }
    }

    private fun saveCurrentProfile(login: Login) {
        val savedCurrentProfile = SharedPrefService.readCurrentProfile()
        // The saved profile is kept only if its id is still in the login. Otherwise the first
        // profile is taken. With no profiles, nothing is written and the saved profile stays.
        val profile = if (savedCurrentProfile != null &&
            login.profiles.find { it.id == savedCurrentProfile.id } != null
        ) {
            Log.i(TAG, "update current profile")
            login.profiles.find { it.id == savedCurrentProfile.id }
        } else {
            Log.i(TAG, "take first profile as current")
            login.profiles.firstOrNull()
        }
        profile?.let { SharedPrefService.writeCurrentProfile(it) }
    }


    /**
     * Forced Oqee login, if any
     */
    fun getForcedAuthToken(): Login? = forcedAuthToken

    /**
     * Ends the session: tokens, account data and pending stats go.
     */
    fun logout() {
        StatsManager.onUserLoggedOff()
        TokenService.invalidateAllTokens()
        SharedPrefService.removeFreeAccessToken()
        SharedPrefService.resetAccountData()
    }

    /**
     * Refresh Rights Token
     */
    suspend fun getRightsToken(): String {
        Log.d(TAG, "Refresh rights")
        // refresh free rights token
        return UserRepository.getRights()
    }

    /**
     * @return Oqee Token String
     */
    suspend fun getOqeeAuthToken(): String {
        return getOqeeAuth().token
    }

    /**
     * Get a package of channels
     *
     * @param packId the pack code
     * @return the Pack
     */
    suspend fun getPack(packId: String?): Pack? {
        // On a miss, RetrofitClient.invalidAllCache() is called and the lookup runs once more. A
        // second miss returns null.
        return getServicePlan()?.packs?.values?.find { it.externalId == packId } ?: run {
            // inconsistent data, try to refresh data
            RetrofitClient.invalidAllCache()
            // try again
            getServicePlan()?.packs?.values?.find { it.externalId == packId }
        }
    }

    suspend fun getRights(forceUpdate: Boolean = false): Set<String> {
        // if rights Token is expired need refresh it and just refresh computed rights
        if (TokenService.rightsToken.isExpired()) {
            Log.i(TAG, "getRights: need to refresh rights")
            val refreshed = try {
                // refresh free rights token
                TokenService.rightsToken.refresh()
                true
            } catch (e: Exception) {
                Log.e(TAG, "getRights: failed to refresh FreeRightsToken", e)
                false
            }

            // If the refresh fails, execution falls through and returns the last computed set,
            // which may be empty, even when forceUpdate is true.
            if (!refreshed) {
                Log.e(TAG, "failed to refresh rights ... won't work well :'(")
            } else {
                // compute rights
                return computeRights()
            }
        } else if (forceUpdate || computedRights.isEmpty()) {
            // compute rights
            return computeRights()
        }
        return computedRights
    }

    fun handleSuspendedAccountError(error: String?): Boolean {
        // catch error coming from suspended account
        if (error == "suspended_account" || error == "closed_account") {
            broadcastApiException(exception = error)
            return true
        }
        return false
    }

    /**
     * Log a login OAuth error and broadcast it
     *
     * @param error Cast exception's extracted error string
     */
    fun handleAuthLoginError(error: String?) {
        logInfo(TAG, "Error on login OAuth code $error")
        broadcastApiException(exception = error)
    }

    /**
     * Log a login challenge error and broadcast it
     *
     * @param error Cast exception's extracted error string
     */
    fun handleChallengeLoginError(error: String?) {
        logInfo(TAG, "Error on login challenge code $error")
        broadcastApiException(exception = error)
    }

    @SuppressLint("VisibleForTests")
    fun handleLoginByIpError(error: String?) {
        logInfo(TAG, "Error on login via IP code $error")
        // Sent directly rather than through broadcastApiException, so an undelivered intent is not
        // kept as pending.
        appContext?.let {
            LocalBroadcastManager.getInstance(it)
                ?.sendBroadcast(Intent(LOGIN_IP_ERROR_INTENT_NAME).putExtra(EXTRA_LOGIN_IP_ERROR_CODE, error))
        }
    }

    /**
     * Send a broadcast with the List<Terms> to validate
     *
     * @param termsToValidate the List<Terms> to validate
     */
    fun sendTermsValidationBroadcast(termsToValidate: MissingTermsError) {
        Log.d(TAG, "Terms to validate, broadcast terms activity")
        broadcastApiException(
            null,
            Intent(TERMS_ERROR_INTENT_NAME).putExtra(TERMS_TO_VALIDATE_KEY, termsToValidate as Parcelable)
        )
    }

    private suspend fun computeRights(): Set<String> {
        val payload = TokenService.rightsToken.payload
        // A null payload returns a new empty set and leaves computedRights and the previous rights
        // untouched, so the next call parses again.
        if (payload?.toString() == null) {
            Log.e(TAG, "Unable to get right token payload, it is null... No rights then")
            return emptySet()
        }

        val rights: Rights? = try {
            moshi.adapter(Rights::class.java).fromJson(payload.getString("rights"))
        } catch (e: Throwable) {
            Log.e(TAG, "getRights: failed to parse rights in rights token", e)
            null
        }
        if (rights == null) {
            Log.e(TAG, "getRights: missing rights in rights token")
        }

        val canalPlusRights: CanalPlusRights? = try {
            moshi.adapter(CanalPlusRights::class.java).fromJson(payload.getString("canal_rights"))
        } catch (e: Throwable) {
            Log.e(TAG, "getRights: failed to parse canal plus rights in rights token", e)
            null
        }

        // if there is no diff between previous and current we can return previously compute rights
        if (rights == previousRights && canalPlusRights == previousCanalPlusRights) {
            Log.i(TAG, "Same rights from previous computed. Return previous value")
            return computedRights
        }
        computedRights.clear()

        // we collect the service plan so that we can map the free id to OQEE id
        val servicePlan = getServicePlan()
        // Channels sharing a freeboxId collapse to one entry (toMap keeps the last). A null
        // service plan leaves this map null, so no channel rights are added in either step.
        val channelFreeIdToOqeeIdMap = servicePlan?.channels?.map { it.value.freeboxId to it.value.id }?.toMap()


        //STEP 1 : free rights (free rights contain channels and pack rights)
        rights?.channels?.let {
            computedRights.addAll(it.mapNotNull { channelFreeId ->
                channelFreeIdToOqeeIdMap?.get(channelFreeId)
            })
        }

        // Pack ids in the rights token are matched against Pack.externalId, not against the
        // service plan's map keys.
        rights?.packs?.takeUnless { it.isEmpty() }?.let { packIds ->
            servicePlan?.let {
                // the pack id in this case are FREE external ids
                val freePackIdToChannelsMap = servicePlan.packs?.values?.map { it.externalId to it.channels }?.toMap()
                freePackIdToChannelsMap?.let { packChannels ->
                    packIds.forEach { id ->
                        // now we get the channels from the pack
                        val channels = packChannels[id]
                        // Pack channels are added as listed in the service plan, without going
                        // through the Free-to-Oqee id map used for single channels.
                        when {
                            channels == null -> logInfo(TAG, "Failed to get pack with id $id")
                            channels.isEmpty() -> Log.w(TAG, "getRights: no channels for pack id $id")
                            else -> computedRights.addAll(channels)
                        }
                    }
                }
            }
        }


        //STEP 2 : Canal+ rights
        canalPlusRights?.channels?.keys?.filter { it.isNotEmpty() }?.mapNotNull { freeId ->
            channelFreeIdToOqeeIdMap?.get(freeId)
        }?.takeUnless { it.isEmpty() }?.let {
            computedRights.addAll(it)
        }

        // The previous rights are stored only after both steps have run, so an early return above
        // forces a full recompute next time.
        previousRights = rights
        previousCanalPlusRights = canalPlusRights
        Log.i(TAG, "getRights: got rights")
        return computedRights
    }

    /// ServicePlan
    suspend fun getServicePlan(): ServicePlan? {
        // The mutex lets only one caller fetch at a time. A null result is not kept, so the next
        // call fetches again.
        return servicePlanMutex.withLock {
            Log.v(TAG, "get service plan")
            if (servicePlan == null) {
                Log.v(TAG, "Service plan null, call GET")
                servicePlan = ChannelRepository.getServicePlan()
            }
            if (servicePlan == null) {
                logError(TAG, "can't load Service Plan", Exception("can't load Service Plan"))
            }
            servicePlan
        }
    }

    suspend fun reloadProfileAndSendErrorBroadcast() {
        Log.d(TAG, "Error from profile issue, login to get profiles")
        // The profile error is broadcast only after a successful login. Only ApiException is
        // caught here; other exceptions propagate.
        try {
            getOqeeAuth() // update profile
            Log.d(TAG, "Broadcast error activity to restart")
            broadcastApiException(null, Intent(PROFILE_ERROR_INTENT_NAME))
        } catch (error: ApiException) {
            logError(TAG, "Error in reload profile", error)
        }
    }

    suspend fun requestAuthTokenByLoginPassword(): Login {
        // try by Free access token first
        var login: Login? = null
        SharedPrefService.readFreeAccessToken()?.let { accessToken ->
            Log.d(TAG, "get token by accessToken")
            // An ApiException from loginOAuth is rethrown, so the WebView fallback below runs only
            // when no Free access token is stored.
            login = try {
                UserRepository.loginOAuth(accessToken)
            } catch (ex: ApiException) {
                logError(TAG, "ApiException caught in loginOAuth", ex)
                throw ex
            }
        }
        login?.let {
            return login as Login
        } ?: run {
            // ask WebView's Free generated token
            Log.d(TAG, "ask token by WebView")
            // The broadcast is launched asynchronously on Main, so the exception below is thrown
            // before it is sent. It bypasses the pending-intent mechanism and is lost before init.
            GlobalScope.launch(Dispatchers.Main) {
                appContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(Intent(LOGIN_ERROR_INTENT_NAME)) }
            }
            throw ApiException(message = "No Free access token")
        }
    }
}
