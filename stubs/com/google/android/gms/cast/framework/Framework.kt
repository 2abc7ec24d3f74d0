// Stand-in for the Google Cast framework (play-services-cast-framework), used in place of the AAR:
// the real one needs Play services' cast module, and a Chromecast device, which this machine has
// not (CastContext.getSharedInstance throws under Robolectric). It reads the app's OptionsProvider
// from the manifest as the real one does; a session started here stands for a connected device and
// keeps the media that the app loads on it (media.RemoteMediaClient).
package com.google.android.gms.cast.framework

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuItem
import androidx.mediarouter.app.MediaRouteActionProvider
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.RemoteMediaClient

open class Session internal constructor(val sessionId: String) {
    var isConnected = false
        internal set
}

class CastSession internal constructor(sessionId: String, val castDevice: CastDevice) : Session(sessionId) {
    val remoteMediaClient = RemoteMediaClient()
}

interface SessionManagerListener<T : Session> {
    fun onSessionStarting(session: T)
    fun onSessionStarted(session: T, sessionId: String)
    fun onSessionStartFailed(session: T, error: Int)
    fun onSessionEnding(session: T)
    fun onSessionEnded(session: T, error: Int)
    fun onSessionResuming(session: T, sessionId: String)
    fun onSessionResumed(session: T, wasSuspended: Boolean)
    fun onSessionResumeFailed(session: T, error: Int)
    fun onSessionSuspended(session: T, reason: Int)
}

abstract class SessionProvider(val context: Context, val category: String)

class SessionManager internal constructor() {
    private val listeners = mutableListOf<SessionManagerListener<CastSession>>()
    var currentCastSession: CastSession? = null
        private set
    val currentSession: Session? get() = currentCastSession

    @Suppress("UNCHECKED_CAST")
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners.add(listener as SessionManagerListener<CastSession>)
    }

    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, sessionClass: Class<T>) {
        listeners.remove(listener as SessionManagerListener<*>)
    }

    /** Connects to the device that the route chooser picked; here, the one stand-in device. */
    fun startSession(intent: Intent) {
        val session = CastSession("session-${System.nanoTime()}", CastDevice("device-1", "Chromecast"))
        listeners.toList().forEach { it.onSessionStarting(session) }
        session.isConnected = true
        currentCastSession = session
        listeners.toList().forEach { it.onSessionStarted(session, session.sessionId) }
    }

    fun endCurrentSession(stopCasting: Boolean) {
        val session = currentCastSession ?: return
        listeners.toList().forEach { it.onSessionEnding(session) }
        session.isConnected = false
        currentCastSession = null
        listeners.toList().forEach { it.onSessionEnded(session, 0) }
    }
}

class CastOptions private constructor(
    val receiverApplicationId: String,
    val supportedNamespaces: List<String>,
    val launchOptions: LaunchOptions,
    val castMediaOptions: CastMediaOptions?,
) {
    class Builder {
        private var receiverApplicationId = ""
        private var supportedNamespaces: List<String> = emptyList()
        private var launchOptions = LaunchOptions()
        private var castMediaOptions: CastMediaOptions? = null

        fun setReceiverApplicationId(value: String) = apply { receiverApplicationId = value }
        fun setSupportedNamespaces(value: List<String>) = apply { supportedNamespaces = value }
        fun setLaunchOptions(value: LaunchOptions) = apply { launchOptions = value }
        fun setCastMediaOptions(value: CastMediaOptions?) = apply { castMediaOptions = value }
        fun setStopReceiverApplicationWhenEndingSession(value: Boolean) = this
        fun setResumeSavedSession(value: Boolean) = this
        fun setEnableReconnectionService(value: Boolean) = this
        fun setVolumeDeltaBeforeIceCreamSandwich(value: Double) = this
        fun build() = CastOptions(receiverApplicationId, supportedNamespaces, launchOptions, castMediaOptions)
    }
}

interface OptionsProvider {
    fun getCastOptions(context: Context): CastOptions
    fun getAdditionalSessionProviders(context: Context): List<SessionProvider>?
}

class CastContext private constructor(val castOptions: CastOptions) {
    val sessionManager = SessionManager()

    companion object {
        const val OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME"
        private var instance: CastContext? = null

        @JvmStatic
        fun getSharedInstance(context: Context): CastContext = instance ?: run {
            val app = context.applicationContext
            val metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
            val providerName = metaData?.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY)
                ?: throw IllegalStateException("The manifest names no $OPTIONS_PROVIDER_CLASS_NAME_KEY")
            val provider = Class.forName(providerName).getDeclaredConstructor().newInstance() as OptionsProvider
            CastContext(provider.getCastOptions(app)).also { instance = it }
        }
    }
}

object CastButtonFactory {
    @JvmStatic
    fun setUpMediaRouteButton(context: Context, button: MediaRouteButton?) {
        button?.routeSelector = selector(context)
    }

    @JvmStatic
    fun setUpMediaRouteButton(context: Context, menu: Menu, menuResourceId: Int): MenuItem {
        val item = menu.findItem(menuResourceId)
        (androidx.core.view.MenuItemCompat.getActionProvider(item) as? MediaRouteActionProvider)?.routeSelector = selector(context)
        return item
    }

    private fun selector(context: Context) = MediaRouteSelector.Builder()
        .addControlCategory("com.google.android.gms.cast.CATEGORY_CAST/" +
            CastContext.getSharedInstance(context).castOptions.receiverApplicationId)
        .build()
}
