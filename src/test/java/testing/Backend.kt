package testing

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import backend.BackendServer
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import config.CoreConfig
import keystore.AndroidKeyStoreProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The replacement backend (stubs/backend), one for the test JVM, with the app's clients pointed at
 * it, and the data-layer steps of OqeeApplication.onCreate for each test's application.
 */
object Backend {
    val server = BackendServer().start()

    /** The clients' settings, once per JVM; the app's own start makes them when it runs. */
    private val configured by lazy {
        AndroidKeyStoreProvider.install()
        CoreConfig.serverUrl = server.baseUrl
        // OqeeApplication.onCreate: the CoreConfig fields the clients read, then the clients.
        val app = RuntimeEnvironment.getApplication()
        CoreConfig.appCacheDir = app.cacheDir
        CoreConfig.platform = "Android"
        CoreConfig.versionCode = 43
        CoreConfig.userAgent = "TvBox Mobile - 1.0.43 - Code version: 43 - " + CoreConfig.userAgentSuffix
        CoreConfig.deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
        CoreConfig.liveManifestUrl = Pair("https://api.streaming.example/playlist/v1/live/<service_id>/1/live.mpd", "<service_id>")
        CoreConfig.widevineLicenseUrl = "https://license.streaming.example/api/v1/live/license/widevine"
        RetrofitClient.init(false, "androidmobile", CoreConfig.appCacheDir, null)
    }

    /** OqeeApplication.onCreate's services, for this test's application, in a new process's state. */
    fun start(app: Application = RuntimeEnvironment.getApplication()) {
        configured
        FirebaseApp.initializeApp(app) // the manifest's FirebaseInitProvider
        CoreConfig.videoStatsManager = GAVideoStatsManager(FirebaseAnalytics.getInstance(app))
        SharedPrefService.init(app)
        TokenService.invalidateAllTokens()
        AuthService.init(app, AuthService::requestAuthTokenByLoginPassword)
        SharedPrefService.readCurrentProfile()
        SharedPrefService.restoreTokens()
        ChannelEpgService.init(listOf(ServicePlanProvider(
            channelFilterPredicate = { it.streams?.dashId != null },
            channelNumberFilterPredicate = { it.type != ChannelType.MOSAIC && it.type != ChannelType.VOD },
        )))
    }

    /** The access token that the stand-in sign-in page hands back in its redirect for [login]. */
    fun accessToken(login: String): String =
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url("${server.apiUrl}v1/user/oauth_provider/?login=$login").build()).execute()
            .use { it.header("Location")!!.toHttpUrl().queryParameter("access_token")!! }

    /**
     * Signs [login] in as the login screen does, accepting all the terms the server asks for first
     * as the onboarding terms screen does, and loads the app's token.
     */
    fun signIn(login: String) = runBlocking {
        val accessToken = accessToken(login)
        SharedPrefService.writeFreeAccessToken(accessToken)
        // The terms broadcast, also when a screen of an earlier test of the class still listens.
        var termsIntent: Intent? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { termsIntent = intent }
        }
        val broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
        broadcasts.registerReceiver(receiver, IntentFilter(AuthService.TERMS_ERROR_INTENT_NAME))
        try {
            UserRepository.loginOAuth(accessToken)
        } catch (e: ApiException) {
            shadowOf(Looper.getMainLooper()).idle()
            val missing = termsIntent!!.getParcelableExtra<MissingTermsError>(AuthService.TERMS_TO_VALIDATE_KEY)!!
            val terms = UserRepository.getTermsList(missing.token)!!.filter { it.key in missing.terms }
            UserRepository.validateTerms(missing.token!!, terms, true)
            UserRepository.loginOAuth(accessToken)
        }!!.also { TokenService.oqeeAuthToken.load(it.token) }.also { broadcasts.unregisterReceiver(receiver) }
    }
}
