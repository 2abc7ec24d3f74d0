/*
 * Sets up the app process once at start and reacts when the whole app goes to the background or
 * comes back. onCreate first fills the shared CoreConfig fields, then sets up the HTTP client, tag
 * sender, crash handler and stats. It blocks until preferences, authentication and other startup
 * work finish in parallel, and only then reads the saved profile and tokens. Services built on the
 * service plan start afterwards on a background coroutine, and onCreate does not wait for them.
 * The lifecycle callbacks share lastBackgroundMillis: going to the background stops all players
 * and records the time, and returning after 15 minutes or more sets refreshRequired for other code
 * to read.
 */
package net.soldenia.android

import android.app.Application
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import chromecast.ChromecastManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import config.CoreConfig
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logcat.LogcatCrashHandler
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.PortalService
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.VodProviderService
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager
import net.soldenia.core.services.providers.ServicePlanProvider
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.stats.DeviceType
import net.soldenia.stats.StatsManager
import player.compat.TVPlayerProvider as DashPlayerProvider
import queue.FileQueue
import queue.HitConverter
import settings.TagSettings
import startup.AppInitializer
import tagging.TagSender

open class OqeeApplication : Application(), LifecycleObserver {
    companion object {
        /**
         * Assigned in onCreate; because it is lateinit, reading it before onCreate has run throws.
         */
        lateinit var instance: OqeeApplication
    }

    /**
     * Set by onForeground after a long absence and never cleared in this class, so the code that
     * acts on it must reset it.
     */
    var refreshRequired = false

    /**
     * logStep measures total elapsed time from this value and the time per step from
     * lastStepMillis.
     */
    private val startTimeMillis = System.currentTimeMillis()
    private var lastStepMillis = System.currentTimeMillis()

    /**
     * Logs the seconds since this object was built and since the previous call, then moves the
     * step mark. For example, calls at 1200 ms and 1500 ms after start print "at 1.2s step 1.2"
     * and then "at 1.5s step 0.3".
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun logStep(text: String) {
        val now = System.currentTimeMillis()
        Log.d("Timing", "at ${(now - startTimeMillis) / 1000f}s step ${(now - lastStepMillis) / 1000f} do $text")
        lastStepMillis = now
    }

    /**
     * Starts at construction time, so an onForeground that comes before any onBackground measures
     * from process start and normally stays under the refresh threshold.
     */
    private var lastBackgroundMillis = TimeProvider.getCurrentTimeMillis()
    /**
     * Read and cleared by doWeNeedToOpenProfilePickerActivity; also() returns the old value before
     * the lambda sets it to false.
     */
    private var firstRun = true

    /** True once per process start, so the splash offers the profile picker on a cold start. */
    fun doWeNeedToOpenProfilePickerActivity(): Boolean = firstRun.also { firstRun = false }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onBackground() {
        Log.i("OqeeApplication", "onStop")

        // ON_STOP comes from ProcessLifecycleOwner, so players are released when the app as a
        // whole leaves the foreground, not when a single activity stops.
        PlayerManager.stopAndReleaseAllPlayers()
        lastBackgroundMillis = TimeProvider.getCurrentTimeMillis()
    }

    override fun onCreate() {
        super.onCreate()
        // Registering with the process lifecycle makes onBackground and onForeground fire for the
        // whole app rather than for each activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // instance is set before the rest of the setup, so code run during that setup can reach
        // the application.
        instance = this

        logStep("OqeeApplication onCreate start")
        val videoStatsManager = GAVideoStatsManager(
                FirebaseAnalytics.getInstance(
                        this
                )
        )
        // CoreConfig is filled before RetrofitClient.init, which receives the cache dir; its
        // client is later reused by StatsManager.
        CoreConfig.appCacheDir = cacheDir
        CoreConfig.platform = "Android"
        CoreConfig.versionCode = 43
        CoreConfig.userAgent = "TvBox Mobile - 1.0.43 - Code version: 43 - " + CoreConfig.userAgentSuffix
        CoreConfig.deviceId = Settings.Secure.getString(
                contentResolver, Settings.Secure.ANDROID_ID
        )
        // The pair holds a URL template and the placeholder token that appears inside it.
        CoreConfig.liveManifestUrl = Pair("https://api.streaming.example/playlist/v1/live/<service_id>/1/live.mpd", "<service_id>")
        CoreConfig.alternateManifestUrl = null
        CoreConfig.widevineLicenseUrl = "https://license.streaming.example/api/v1/live/license/widevine"
        CoreConfig.videoStatsManager = videoStatsManager
        CoreConfig.httpLoggingEnabled = false
        RetrofitClient.init(false, "androidmobile", CoreConfig.appCacheDir, null)

        // one-time setup of the tag sender: settings, worker thread, connectivity receiver and on-disk hit queue
        if (TagSender.context == null) {
            TagSender.callback = null
            if (TagSettings.instance == null) {
                TagSettings.instance = TagSettings(this)
            }
            TagSender.settings = TagSettings.instance
            TagSender.context = applicationContext
            // Hits are handled on a dedicated looper thread, off the main thread, through
            // TagSender's own handler callback.
            val thread = HandlerThread("estat")
            thread.start()
            TagSender.handler = Handler(thread.looper, TagSender.handlerCallback)
            TagSender.context.registerReceiver(TagSender.connectivityReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
            try {
                TagSender.queue = FileQueue(File(TagSender.context.filesDir, "estat"), HitConverter())
                val lastHit = TagSender.peekHit()
                // Resumes the hit counter from the hit at the head of the disk queue, or from 0
                // when there is none, before sending is scheduled.
                TagSender.hitCounter.set(lastHit?.counter ?: 0)
                TagSender.scheduleSend()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        logStep("OqeeApplication onCreate OqeeCore init finished")
        logStep("OqeeApplication onCreate FirebaseCrashlytics init start")
        // make sure the firebase crash reporter is initialized
        FirebaseCrashlytics.getInstance()

        // create logcat reporter: clear old logs, then wrap the default crash handler
        try {
            // Clearing logcat first means the crash handler installed below captures mostly logs
            // from this run; a failure to clear is only logged.
            Runtime.getRuntime().exec("logcat -c")
            Log.i("LogcatReporter", "Logs have been cleared.")
        } catch (e: Throwable) {
            Log.e("LogcatReporter", "Could not clear logs, in case of crash, the logs may contain more info from past executions.")
        }
        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler being replaced is passed to LogcatCrashHandler, so it is kept rather than
        // discarded.
        Thread.setDefaultUncaughtExceptionHandler(LogcatCrashHandler(1000, 500, defaultUncaughtExceptionHandler))
        Log.i("LogcatReporter", "LogcatReporter has been installed")

        logStep("OqeeApplication onCreate FirebaseCrashlytics init finished")
        logStep("OqeeApplication onCreate init Mobile build start")
        StatsManager.init(this, RetrofitClient.globalOkHttpClient, CoreConfig.userAgent,
                false, DeviceType.ANDROID_MOBILE, "1.0.43")

        // runBlocking holds the main thread until all three jobs and the token restore finish, so
        // preferences and auth are ready before onCreate returns.
        runBlocking {
            val sharedPrefJob = async(Dispatchers.Default) {
                logStep("OqeeApplication onCreate sharedPrefJob start")
                SharedPrefService.init(this@OqeeApplication)
                SharedPrefService.incrementAppLaunchCount()
                logStep("OqeeApplication onCreate sharedPrefJob finished")
            }
            val authServiceJob = async(Dispatchers.IO) {
                logStep("OqeeApplication onCreate authServiceJob start")
                AuthService.init(this@OqeeApplication, AuthService::requestAuthTokenByLoginPassword)
                logStep("OqeeApplication onCreate authServiceJob finished")
            }
            // With no dispatcher given, this job runs in runBlocking's event loop on the calling
            // thread and interleaves with other work only at suspension points.
            val otherJobs = async {
                logStep("OqeeApplication onCreate otherJobs start")
                AppInitializer.init(this@OqeeApplication)
                logStep("OqeeApplication onCreate otherJobs finished")
            }
            // awaitAll rethrows the first failure, which ends onCreate with that exception.
            awaitAll(sharedPrefJob, authServiceJob, otherJobs)
            // The profile and tokens are read only here, after SharedPrefService.init has
            // completed inside its job.
            SharedPrefService.readCurrentProfile()

            // When the SEI test flag is set, stored tokens are not restored.
            if (!SharedPrefService.readIsSeiTest()) {
                SharedPrefService.restoreTokens()
                logStep("OqeeApplication onCreate restoreTokens finished")
            }
        }

        // onCreate continues without waiting, so these three services may still be initializing
        // after it returns.
        GlobalScope.launch(Dispatchers.IO) {
            // Drops channels without a DASH stream id and channel numbers of type MOSAIC or VOD;
            // one provider instance is shared by all three services.
            val servicePlanProvider = ServicePlanProvider(
                    channelFilterPredicate = { channel -> channel.streams?.dashId != null },
                    channelNumberFilterPredicate = { channelNumberInfo -> channelNumberInfo.type != ChannelType.MOSAIC && channelNumberInfo.type != ChannelType.VOD },
            )
            PortalService.init(servicePlanProvider)
            VodProviderService.init(servicePlanProvider)
            ChannelEpgService.init(listOf(servicePlanProvider))
        }

        PlayerManager.initPlayerProvider(DashPlayerProvider())
        Firebase.analytics.setUserProperty("oqee_device_type", "androidmobile")
        Firebase.analytics.setUserProperty("oqee_device_model", Build.DEVICE)
        val context = applicationContext
        // Picks up a cast session that is already running, then listens for later session changes;
        // the no-track label is a localized string from resources.
        CastContext.getSharedInstance(context).let {
            ChromecastManager.session = it.sessionManager.currentCastSession
            it.sessionManager.addSessionManagerListener(ChromecastManager, CastSession::class.java)
            ChromecastManager.nbTrackLabel = context.getString(R.string.cast_tracks_no_track)
        }
        logStep("OqeeApplication onCreate init Mobile build finished")
        // everything is initialized
        logStep("OqeeApplication onCreate finished")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForeground() {
        Log.i("OqeeApplication", "onStart")
        ChannelEpgService.logRefreshCurrentState()

        // Example: after 20 minutes in the background, diff is 1,200,000 ms, which is over the
        // 900,000 threshold and triggers a refresh.
        val diff = TimeProvider.getCurrentTimeMillis() - lastBackgroundMillis

        if (diff >= 900000) { // 15min
            Log.i("OqeeApplication", "onStart > refresh required.")
            refreshRequired = true
        }
    }
}
