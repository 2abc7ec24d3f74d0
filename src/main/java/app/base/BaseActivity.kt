/*
 * Base for the app's screens: it reacts to session, account, terms, API and network failures, and
 * it routes live, replay and recorded playback either to a Chromecast session or to a local player
 * activity. Error handling runs through local broadcast receivers that onResume registers and
 * onPause unregisters, so only the resumed activity reacts. Each receiver calls one of the
 * companion helpers; in SplashActivity the call is wrapped in deferAction. Playback is gated by
 * PromoState: blocked content opens a subscription dialog, whose arguments travel in
 * SubscribeRequestPayload. Parental-code checks during casting store the pending item in a field,
 * launch a code screen, and cast the item once that screen returns RESULT_OK.
 */
package app.base

import app.image.PromoState
import com.google.firebase.analytics.ktx.analytics
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.cast.framework.CastButtonFactory
import chromecast.CastPlayerListener
import chromecast.ChromecastManager
import chromecast.ChromecastPresenter
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.dialog.DialogModel
import app.dialog.GenericDialogFragment
import com.google.firebase.ktx.Firebase
import app.liveplayer.BasePlayerActivity
import messages.ToastUtils
import net.soldenia.android.OqeeApplication
import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity.SubscriptionContent
import net.soldenia.android.ui.error.ErrorActivity
import net.soldenia.android.ui.error.NoNetworkErrorActivity
import net.soldenia.android.ui.error.UnauthorizedTvPlanActivity
import net.soldenia.android.ui.login.LoginActivity
import net.soldenia.android.ui.main.SplashActivity
import net.soldenia.android.ui.main.home.record.delete.RecordingDeleteListActivity
import net.soldenia.android.ui.onboarding.SelectStartProfileActivity
import net.soldenia.android.ui.onboarding.terms.OnBoardingTermsActivity
import net.soldenia.android.ui.player.LivePlayerActivity
import net.soldenia.android.ui.player.PlaybackPlayerActivity
import net.soldenia.android.ui.player.parentalcode.PlayerParentalCodeActivity
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.services.NetworkService
import app.player.model.RecordingPlaybackData
import app.player.model.ReplayProgram
import app.portal.ui.ReplayItem
import app.portal.ui.UIItem
import ui.item.RecordItem
import app.replay.ui.HomeReplayItem
import kotlinx.parcelize.parcelableCreator
import app.suggestion.Suggestion
import app.ui.dispatch2.ResultDispatcher

/**
 * Implements both Chromecast callback interfaces, so playLiveStream can register the activity
 * itself as ChromecastManager's parental code listener.
 */
abstract class BaseActivity : AppCompatActivity(), ChromecastManager.ParentalCodeListener, CastPlayerListener {
    /**
     * Assigned in onCreate, which the lifecycle always runs before onResume reads it to log screen
     * views.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Does the actual cast calls for the play methods and the parental-code callback; onStop
     * detaches it.
     */
    internal val playbackHelper = ChromecastPresenter(this)

    /**
     * Set by onReplayParentalCodeRequired; parentalCodeLauncher's callback reads it and then
     * clears it.
     */
    var pendingReplayData: ReplayProgram? = null
    /**
     * Set by onRecordingParentalCodeRequired; cleared by the same launcher callback after the code
     * screen closes.
     */
    var pendingRecordData: RecordingPlaybackData? = null

    // The splash screen defers the redirection until it is ready
    val loginErrorReceiver = object : BroadcastReceiver() {
        // Outside the splash screen it redirects at once; redirectToLogin clears the task, so no
        // earlier screen stays below the login screen.
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity is SplashActivity) {
                this@BaseActivity.deferAction { redirectToLogin(this@BaseActivity, context) }
            } else {
                redirectToLogin(this@BaseActivity, context)
            }
        }
    }

    /**
     * Forwards to showUnauthorizedTvPlan, deferred in SplashActivity in the same way as the login
     * receiver.
     */
    val unauthorizedPlanReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (this@BaseActivity is SplashActivity) {
                this@BaseActivity.deferAction { showUnauthorizedTvPlan(this@BaseActivity, context) }
            } else {
                showUnauthorizedTvPlan(this@BaseActivity, context)
            }
        }
    }

    val profileErrorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity is SplashActivity) {
                this@BaseActivity.deferAction {
                    if (this@BaseActivity !is SelectStartProfileActivity) {
                        startActivity(SelectStartProfileActivity.createIntent(context))
                        finish()
                    }
                }
            } else {
                // The type check stops the profile screen from relaunching itself and finishing
                // when it receives the broadcast.
                if (this@BaseActivity !is SelectStartProfileActivity) {
                    startActivity(SelectStartProfileActivity.createIntent(context))
                    finish()
                }
            }
        }
    }

    val termsErrorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity is SplashActivity) {
                this@BaseActivity.deferAction { showTermsError(this@BaseActivity, intent, context) }
            } else {
                showTermsError(this@BaseActivity, intent, context)
            }
        }
    }

    /**
     * Unlike the other receivers, this one has no splash deferral, so it acts even on the splash
     * screen.
     */
    val apiErrorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (this@BaseActivity !is ErrorActivity) {
                // A broadcast without the exception extra is ignored; otherwise the message
                // becomes an ApiException for ErrorActivity.
                intent.getStringExtra("API_EXCEPTION_KEY")?.let {
                    startActivity(ErrorActivity.createIntent(this@BaseActivity, ApiException(it)))
                    finish()
                }
            }
        }
    }

    /**
     * Passes the broadcast intent on, because handleAccountError reads the error code from its
     * extras.
     */
    val accountErrorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity is SplashActivity) {
                this@BaseActivity.deferAction { handleAccountError(this@BaseActivity, intent, context) }
            } else {
                handleAccountError(this@BaseActivity, intent, context)
            }
        }
    }

    /**
     * Registered as the default network callback in onResume and unregistered in onPause.
     */
    val networkCallback = NetworkService.NetworkReceiver()

    /**
     * Deferred in SplashActivity; elsewhere it opens the no-network screen without finishing this
     * one.
     */
    val noNetworkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (this@BaseActivity is SplashActivity) {
                this@BaseActivity.deferAction { showNoNetworkError(this@BaseActivity, context) }
            } else {
                showNoNetworkError(this@BaseActivity, context)
            }
        }
    }

    /**
     * registerForActivityResult must run before the activity is started, hence property
     * initializers. The login and playback callbacks ignore the result.
     */
    val loginLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(StartActivityForResult()) {
    }

    val playbackLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) {
    }

    /**
     * Every result is handed to a new ResultDispatcher built for this activity.
     */
    val dispatchLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) {
        ResultDispatcher(this, 0).onActivityResult(it)
    }

    /**
     * The two pending fields are checked separately. Each is cleared whatever the result code, so
     * a cancelled or failed code entry drops the item without casting it. If both are set, a
     * single RESULT_OK casts both.
     */
    val parentalCodeLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        StartActivityForResult()
    ) { result ->
        pendingReplayData?.let {
            if (result.resultCode == Activity.RESULT_OK) {
                playbackHelper.castReplay(it, this)
            }
            pendingReplayData = null
        }

        pendingRecordData?.let {
            if (result.resultCode == Activity.RESULT_OK) {
                playbackHelper.castRecording(it)
            }
            pendingRecordData = null
        }
    }

    /**
     * True for every activity except RecordingDeleteListActivity unless a subclass overrides it;
     * onCreateOptionsMenu uses it to decide whether to add the cast button.
     */
    open fun isCastEnabled(): Boolean {
        return this !is RecordingDeleteListActivity
    }

    /**
     * Called through CastPlayerListener; passes the message resource id to ToastUtils with the
     * flag set to true.
     */
    override fun showCastError(messageId: Int) {
        ToastUtils.showToast(this, messageId, true)
    }

    /**
     * Shows the subscription offer dialog built from a [SubscribeRequestPayload]
     */
    fun showSubscribeDialog(
        channelId: String? = null,
        channelNumber: Int? = null,
        streamUrl: String? = null,
        replayItem: ReplayItem? = null,
        replayCategProgram: HomeReplayItem? = null,
        portalItem: UIItem? = null,
        record: Suggestion? = null,
        recordProgramData: Suggestion.ProgramData? = null,
        scheduledRecord: ProgramData? = null,
        subscriptionContent: SubscriptionContent,
        keepPlayerOnBack: Boolean = false
    ) {
        // The request key must match the one onCreate registers with OfferResultListener;
        // otherwise the dialog's result would reach no listener. The record and recordProgramData
        // arguments become the payload's norveRix fields.
        GenericDialogFragment.newInstance(
            DialogModel.SubscribeDialog(
                subscribeRequestPayload = SubscribeRequestPayload(
                    channelId = channelId,
                    channelNumber = channelNumber,
                    streamUrl = streamUrl,
                    replayItem = replayItem,
                    homeReplayItem = replayCategProgram,
                    portalItem = portalItem,
                    norveRix = record,
                    norveRixProgramData = recordProgramData,
                    programData = scheduledRecord,
                    subscriptionContent = subscriptionContent,
                    keepPlayerOnBack = keepPlayerOnBack
                )
            ),
            "show_offer_dialog_request_key"
        ).show(getSupportFragmentManager(), null)
    }

    /**
     * A true flag shows the subscription dialog with SCHEDULE_RECORD content. A false flag opens
     * ScheduleRecordingActivity directly for the program.
     */
    fun scheduleRecording(scheduledRecord: ProgramData, isUserSubscribed: Boolean) {
        if (isUserSubscribed) {
            showSubscribeDialog(
                channelId = scheduledRecord.channelId,
                scheduledRecord = scheduledRecord,
                subscriptionContent = SubscriptionContent.SCHEDULE_RECORD
            )
        } else {
            startActivity(ScheduleRecordingActivity.createProgramIntent(this, scheduledRecord))
        }
    }

    fun playLiveStream(
        streamUrl: String?,
        channelId: String? = null,
        channelNumber: Int? = null,
        accessType: PromoState = PromoState.Dismissed,
        keepPlayerOnBack: Boolean = false
    ) {
        // Plays unless the access is Shown, or is Promos with no promo available. Worked cases:
        // Dismissed plays; Promos with isPromoAvailable true plays; Promos with it false, or
        // Shown, opens the LIVE subscription dialog.
        if (accessType != PromoState.Shown && (accessType !is PromoState.Promos || accessType.promos.isPromoAvailable)) {
            if (ChromecastManager.isSessionConnected()) {
                // Lets ChromecastManager reach onParentalCodeRequired while casting; onPause sets
                // it back to null.
                ChromecastManager.parentalCodeListener = this
                // Promos are passed only when the access state carries them, and null otherwise.
                playbackHelper.castLive(
                    channelId = channelId,
                    streamUrl = streamUrl,
                    promos = (accessType as? PromoState.Promos)?.promos
                )
            } else {
                // The extras use the keys LivePlayerActivity reads; the access state itself
                // travels as STREAM_TYPE_KEY.
                startActivity(
                    Intent(this, LivePlayerActivity::class.java)
                        .putExtra("URL_KEY", streamUrl)
                        .putExtra("CHANNEL_ID_KEY", channelId)
                        .putExtra("CHANNEL_NUMBER_KEY", channelNumber)
                        .putExtra("STREAM_TYPE_KEY", accessType)
                        .putExtra("KEEP_PLAYING_ON_FINISHING", keepPlayerOnBack)
                )
            }
        } else {
            showSubscribeDialog(
                channelId = channelId,
                channelNumber = channelNumber,
                streamUrl = streamUrl,
                subscriptionContent = SubscriptionContent.LIVE,
                keepPlayerOnBack = keepPlayerOnBack
            )
        }
    }

    /**
     * No access check happens here, unlike live and replay playback. Locally it starts through
     * playbackLauncher, whose callback ignores the result.
     */
    fun playRecordedProgram(recordItem: RecordItem) {
        val recordData = RecordingPlaybackData(recordItem)
        if (ChromecastManager.isSessionConnected()) {
            playbackHelper.castRecording(recordData)
        } else {
            playbackLauncher.launch(
                Intent(this, PlaybackPlayerActivity::class.java)
                    .putExtra("PLAYBACK_PLAYER_DATA", recordData),
                null
            )
        }
    }

    /**
     * The result comes back to parentalCodeLauncher, which casts whichever pending item was stored
     * before this call.
     */
    override fun onParentalCodeRequired() {
        parentalCodeLauncher.launch(PlayerParentalCodeActivity.createIntent(this), null)
    }

    fun playReplay(replayItem: ReplayItem) {
        // Any Promos state opens the dialog here, even when a promo is available. This is stricter
        // than playLiveStream.
        if (replayItem.access == PromoState.Shown || replayItem.access is PromoState.Promos) {
            showSubscribeDialog(
                channelId = replayItem.channelId,
                replayItem = replayItem,
                subscriptionContent = SubscriptionContent.REPLAY
            )
        } else {
            if (ChromecastManager.isSessionConnected()) {
                playbackHelper.castReplay(ReplayProgram(replayItem), this)
            } else {
                val replayData = ReplayProgram(replayItem)
                startActivity(
                    Intent(this, PlaybackPlayerActivity::class.java)
                        .putExtra("PLAYBACK_PLAYER_DATA", replayData)
                )
            }
        }
    }

    /**
     * The item must be stored before the launch, because the launcher callback looks for it once
     * the code screen returns.
     */
    override fun onReplayParentalCodeRequired(replayPlaybackPlayerData: ReplayProgram) {
        pendingReplayData = replayPlaybackPlayerData
        onParentalCodeRequired()
    }

    /**
     * The fragment result listener is bound to this activity's lifecycle, so dialogs shown by
     * showSubscribeDialog report back to OfferResultListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = Firebase.analytics
        getSupportFragmentManager().setFragmentResultListener(
            "show_offer_dialog_request_key",
            this,
            OfferResultListener(this, 0)
        )
    }

    /**
     * The screen view is logged only by activities that implement ScreenProvider; the class name
     * is sent as the screen class.
     */
    override fun onResume() {
        super.onResume()

        // Send Screen View on Firebase Analytics
        val screenName = (this as? ScreenProvider)?.getScreenInfo()
        screenName?.let { screen ->
            firebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, screen.value)
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, this@BaseActivity::class.java.simpleName)
                }
            )
        }

        // The flag is reset before it is tested, so a refresh request causes only one restart
        // through the splash screen. The early return skips receiver and callback registration for
        // the activity that is finishing.
        OqeeApplication.instance?.let { app ->
            val appRestartRequested = app.refreshRequired
            app.refreshRequired = false
            if (appRestartRequested) {
                startActivity(Intent(this, SplashActivity::class.java))
                finish()
                return
            }
        }
        // Player activities set the shared flag. The next non-player activity to resume clears it
        // and calls onSessionRestarted, so the hook runs once per return from a player.
        if (this is BasePlayerActivity<*>) {
            returnedFromLogin = true
        } else {
            if (returnedFromLogin) {
                returnedFromLogin = false
                onSessionRestarted()
            }
        }
        // Each action string must match the one the error senders broadcast; onPause removes the
        // same seven receivers.
        LocalBroadcastManager.getInstance(this).apply {
            registerReceiver(loginErrorReceiver, IntentFilter("LOGIN_ERROR_INTENT_NAME"))
            registerReceiver(unauthorizedPlanReceiver, IntentFilter("UNAUTHORIZED_TV_PLAN"))
            registerReceiver(profileErrorReceiver, IntentFilter("PROFILE_ERROR_INTENT_NAME"))
            registerReceiver(termsErrorReceiver, IntentFilter("TERMS_ERROR_INTENT_NAME"))
            registerReceiver(apiErrorReceiver, IntentFilter("API_EXCEPTION_INTENT"))
            registerReceiver(accountErrorReceiver, IntentFilter("ACCOUNT_ERROR_INTENT_NAME"))
            registerReceiver(noNetworkReceiver, IntentFilter("NO_NETWORK_ERROR"))
        }
        // If the ConnectivityManager service lookup returns null, no callback is registered.
        ContextCompat.getSystemService(this,
                ConnectivityManager::class.java)?.registerDefaultNetworkCallback(
            networkCallback
        )
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(this).apply {
            unregisterReceiver(loginErrorReceiver)
            unregisterReceiver(unauthorizedPlanReceiver)
            unregisterReceiver(profileErrorReceiver)
            unregisterReceiver(termsErrorReceiver)
            unregisterReceiver(apiErrorReceiver)
            unregisterReceiver(accountErrorReceiver)
            unregisterReceiver(noNetworkReceiver)
        }

        // The exception is swallowed because the callback may not be registered, for example after
        // onResume returned early for a restart.
        try {
            ContextCompat.getSystemService(this,
                    ConnectivityManager::class.java)?.unregisterNetworkCallback(
                networkCallback
            )
        } catch (ignore: Exception) {
        }

        // Cleared so that parental-code callbacks do not reach an activity that is no longer in
        // the foreground.
        ChromecastManager.parentalCodeListener = null
        super.onPause()
    }

    /**
     * Detaching on stop pairs with playbackHelper being created once per activity instance.
     */
    override fun onStop() {
        playbackHelper.detach()
        super.onStop()
    }

    /**
     * Hook for subclasses; by default it does nothing when onResume sees the returnedFromLogin
     * flag set.
     */
    open fun onSessionRestarted() = Unit

    /**
     * Returning false when casting is disabled means no options menu is shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Inflate the menu; this adds items to the action bar if it is present.
        return if (isCastEnabled()) {
            menuInflater.inflate(R.menu.chromecast_menu, menu)
            // Binds the inflated menu item to the cast route picker.
            CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
            true
        } else {
            false
        }
    }

    /**
     * Same pattern as onReplayParentalCodeRequired, for recordings.
     */
    override fun onRecordingParentalCodeRequired(recordPlaybackPlayerData: RecordingPlaybackData) {
        pendingRecordData = recordPlaybackPlayerData
        onParentalCodeRequired()
    }

    /**
     * Parcelable written by hand: the private constructor must read the fields in exactly the
     * order writeToParcel writes them, and with the same null markers. Any change to one side must
     * be made on the other.
     */
    data class SubscribeRequestPayload(
        val channelId: String?,
        val channelNumber: Int?,
        val streamUrl: String?,
        val replayItem: ReplayItem?,
        val homeReplayItem: HomeReplayItem?,
        val portalItem: UIItem?,
        val norveRix: Suggestion?,
        val norveRixProgramData: Suggestion.ProgramData?,
        val programData: ProgramData?,
        val subscriptionContent: SubscriptionContent,
        val keepPlayerOnBack: Boolean
    ) : Parcelable {
        /**
         * Nullable channelNumber, replayItem, homeReplayItem and norveRixProgramData carry an int
         * marker: 0 means null, and any other value means the data follows. For example, channel 5
         * is written as 1 then 5, and a null channel is written as 0 alone. The remaining nullable
         * objects rely on readParcelable with this class's loader.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else ReplayItem.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<HomeReplayItem>().createFromParcel(parcel),
            parcel.readParcelable(SubscribeRequestPayload::class.java.classLoader),
            parcel.readParcelable(SubscribeRequestPayload::class.java.classLoader),
            if (parcel.readInt() != 0) Suggestion.ProgramData.CREATOR.createFromParcel(parcel) else null,
            parcel.readParcelable(SubscribeRequestPayload::class.java.classLoader),
            SubscriptionContent.valueOf(parcel.readString()!!),
            parcel.readInt() != 0
        )

        /**
         * Mirrors the constructor's read order field by field. The enum is written by name, and
         * keepPlayerOnBack is written as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(channelId)
            if (channelNumber == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(channelNumber)
            }
            parcel.writeString(streamUrl)
            if (replayItem == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                replayItem.writeToParcel(parcel, flags)
            }
            if (homeReplayItem == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                homeReplayItem.writeToParcel(parcel, flags)
            }
            parcel.writeParcelable(portalItem, flags)
            parcel.writeParcelable(norveRix, flags)
            if (norveRixProgramData == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                norveRixProgramData.writeToParcel(parcel, flags)
            }
            parcel.writeParcelable(programData, flags)
            // On reading, valueOf needs this name to match a SubscriptionContent constant, and the
            // !! fails if no string was written.
            parcel.writeString(subscriptionContent.name)
            parcel.writeInt(if (keepPlayerOnBack) 1 else 0)
        }

        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR exposes the static CREATOR field that Android's Parcelable
         * mechanism looks up.
         */
        companion object CREATOR : Parcelable.Creator<SubscribeRequestPayload> {
            override fun createFromParcel(parcel: Parcel) = SubscribeRequestPayload(parcel)
            override fun newArray(size: Int): Array<SubscribeRequestPayload?> = arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * Shared by all BaseActivity instances; onResume in player and non-player activities sets
         * and consumes it.
         */
        @JvmField
        var returnedFromLogin = false

        /**
         * Does nothing on ErrorActivity itself or when the intent has no error code. Otherwise the
         * code becomes an ApiException shown by ErrorActivity, and the current screen finishes.
         */
        fun handleAccountError(activity: BaseActivity, intent: Intent, context: Context) {
            if (activity !is ErrorActivity) {
                intent.getStringExtra("ACCOUNT_ERROR_CODE_KEY")?.let {
                    Log.d("b", "Broadcast received for account error with code $it")
                    activity.startActivity(
                        ErrorActivity.createIntent(context, ApiException(it))
                    )
                    activity.finish()
                }
            }
        }

        /**
         * Yields a null intent when already on LoginActivity, so nothing happens there. Otherwise
         * the clear-task and new-task flags replace the whole back stack with the login screen.
         */
        fun redirectToLogin(activity: BaseActivity, context: Context) {
            (if (activity is LoginActivity) null else Intent(
                context,
                LoginActivity::class.java
            ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))?.let {
                activity.startActivity(it)
                activity.finish()
            }
        }

        /**
         * Uses loginLauncher, whose callback ignores the result. The current activity does not
         * finish, so it is shown again when the error screen closes.
         */
        fun showNoNetworkError(activity: BaseActivity, context: Context) {
            if (activity !is NoNetworkErrorActivity) {
                activity.loginLauncher.launch(
                    Intent(
                        context,
                        NoNetworkErrorActivity::class.java
                    ),
                    null
                )
            }
        }

        /**
         * Acts only when the intent carries MissingTermsError data and the current screen is not
         * the terms screen; the task is cleared as in redirectToLogin.
         */
        fun showTermsError(activity: BaseActivity, intent: Intent, context: Context) {
            if (activity !is OnBoardingTermsActivity) {
                intent.getParcelableExtra<MissingTermsError>(
                    "TERMS_TO_VALIDATE_KEY"
                )?.let { terms ->
                    Log.d("b", "Broadcast received for terms with data $terms")
                    // This local intent shadows the broadcast intent parameter from here on. The
                    // cast to Parcelable selects the Parcelable overload of putExtra.
                    val intent = Intent(context, OnBoardingTermsActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("TERMS_TO_VALIDATE_KEY", terms as Parcelable)

                    activity.startActivity(intent)
                    activity.finish()
                }
            }
        }

        /**
         * No task flags are added, so only the current activity finishes and earlier screens
         * remain on the back stack.
         */
        fun showUnauthorizedTvPlan(activity: BaseActivity, context: Context) {
            if (activity !is UnauthorizedTvPlanActivity) {
                activity.startActivity(Intent(context, UnauthorizedTvPlanActivity::class.java))
                activity.finish()
            }
        }
    }
}
