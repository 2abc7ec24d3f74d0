/*
 * Keeps the app's local settings in a process-wide singleton backed by two SharedPreferences
 * files: a plain one for flags, dates, the profile and lists, and an encrypted one for API tokens
 * and the free access token. init must run first. Until then both preference handles are null, so
 * every reader returns its default and every writer does nothing. Most setters go through the
 * private write, which picks the typed put from the runtime class of the value and removes the key
 * on null. The current profile and the VOD purchases are cached in memory and loaded lazily from
 * JSON through Moshi; init drops both caches so the next read reloads them.
 */
package net.soldenia.core.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import app.image.InactivityTimeout
import logging.logError
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Types
import config.AnalyticsTracker
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyStoreException
import java.security.ProviderException
import java.util.Date
import java.util.UUID
import net.soldenia.core.repository.ApiToken
import net.soldenia.core.repository.model.Appearance
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.VodPurchase
import net.soldenia.stats.StatsManager
import org.json.JSONObject
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object SharedPrefService {
    private const val TAG = "SharedPrefService"
    /**
     * Stored under OLD_VERSION. init compares the stored value with this one to decide whether
     * onUpgrade must migrate data.
     */
    private const val CURRENT_VERSION = 2
    private const val filename = "net.soldenia.core.services.sharepref"
    private const val securedFilename = "net.soldenia.core.services.securedsharepref"

    private const val CURRENT_PROFILE = "CURRENT_PROFILE"
    private const val VOD_PURCHASED_LIST = "VOD_PURCHASED_LIST"
    private const val APP_LAUNCH_COUNT = "APP_LAUNCH_COUNT"
    private const val ANDROID_TV_DEVICE_TYPE = "ANDROID_TV_DEVICE_TYPE"
    private const val DEVICE_UUID = "DEVICE_UUID"

    // Timing
    private const val LAST_REFRESH_HOME_JOB = "LAST_REFRESH_HOME_JOB"
    private const val INACTIVE_DURATION = "INACTIVE_DURATION"

    // review
    private const val LAST_APP_RATING_REVIEW = "LAST_APP_RATING_REVIEW"
    private const val LAST_APP_RATING_VERSION_CODE = "LAST_APP_RATING_VERSION"

    private const val SUGGESTING_PROGRAM_LIST = "SUGGESTING_PROGRAM_LIST"
    private const val OLD_RECORDINGS_DELETION_SUGGESTION_TIME =
        "OLD_RECORDINGS_DELETION_SUGGESTION_TIME"

    // Security
    private const val FREE_ACCESS_TOKEN = "FREE_ACCESS_TOKEN"

    // codes
    private const val PURCHASE_CODE_BAN_LIFT_DATE = "PURCHASE_CODE_BAN_LIFT_DATE"
    private const val PARENTAL_CODE_BAN_LIFT_DATE = "PARENTAL_CODE_BAN_LIFT_DATE"
    private const val SHOW_DEBUG_MENU = "SHOW_DEBUG_MENU"
    private const val SHOW_PLAYER_DEBUG_CODE = "SHOW_PLAYER_DEBUG_CODE"
    private const val SHOW_CHANNEL_DEBUG_NUMBER_CODE = "SHOW_CHANNEL_DEBUG_NUMBER_CODE"
    private const val FORCE_OTT_CODE = "FORCE_OTT_CODE"
    private const val ALLOW_USE_PROXY_CODE = "ALLOW_USE_PROXY_CODE"
    private const val USE_STREAM_QUALITY_ONLY_ON_CELLULAR = "USE_STREAM_QUALITY_ONLY_ON_CELLULAR"
    private const val ENFORCE_WIDEVINE_L3 = "ENFORCE_WIDEVINE_L3"
    private const val ALLOW_TNT = "ALLOW_TNT"
    private const val SEI_TEST = "SEI_TEST"

    // player options
    private const val LIVE_QUALITY = "LIVE_QUALITY"

    // SearchHistory
    private const val SEARCH_HISTORY = "SEARCH_HISTORY"

    // firstLaunch
    private const val FIRST_LAUNCH = "FIRST_LAUNCH"
    private const val OLD_VERSION = "OLD_VERSION"
    private const val NEED_SELECT_PROFILE = "NEED_SELECT_PROFILE"
    private const val HAS_SHOWN_CHANGE_PROFILE_ONCE = "HAS_SHOWN_SELECT_PROFILE_ONCE"
    private val APPEARANCE_BY_DEFAULT = Appearance.DARK
    private const val FIRST_LAUNCH_BY_DEFAULT = true

    /**
     * Both handles are null until init. securedSharedPref also stays null when the keystore fails,
     * and the token methods then only log an error.
     */
    private var sharedPref: SharedPreferences? = null
    private var securedSharedPref: SharedPreferences? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null

    /**
     * In-memory copy of the stored profile. Every non-null assignment that carries an id also
     * pushes that id to StatsManager, so the cache and the stats profile change together.
     */
    private var currentProfile: Profile? = null
        set(value) {
            field = value
            value?.id?.let { StatsManager.setProfileId(it) }
        }

    private val moshi by lazy {
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    }

    /**
     * Lazily loaded cache where null means not yet read. The getter starts from an empty list, so
     * a missing key yields emptyList; otherwise it decodes the stored JSON array.
     */
    private var vodPurchases: List<VodPurchase>? = null
        get() {
            if (field == null) {
                field = emptyList()
                sharedPref?.getString(VOD_PURCHASED_LIST, null)?.let {
                    field = Types
                        .newParameterizedType(List::class.java, VodPurchase::class.java)
                        .let { types ->
                            moshi.adapter<List<VodPurchase>>(types)
                        }.fromJson(it)
                }
            }

            return field
        }

    /**
     * Dev mode check validity
     */
    fun devModeActive(): Boolean = readShowDebugMenu(false)

    /**
     * Appends to the cached list and rewrites the whole JSON list, which also replaces the cache.
     * When the getter yields null, nothing is stored.
     */
    fun addVodPurchased(value: VodPurchase) {
        vodPurchases?.let {
            val newList = it.toMutableList()
            newList.add(value)
            writeVodPurchasedList(newList)
        }
    }

    /**
     * Prefers the boot MAC from getprop, then the stored UUID. Failing both, it generates a UUID
     * and persists it so later calls return the same id.
     */
    fun getDeviceId(): String = getMac() ?: sharedPref?.getString(DEVICE_UUID, null)
        ?: UUID.randomUUID().toString().also { write(DEVICE_UUID, value = it) }

    /**
     * Linear search that returns the first purchase whose contentId matches. It returns null when
     * nothing matches or the list could not be loaded.
     */
    fun getVodPurchasedFromContentId(contentId: String): VodPurchase? {
        vodPurchases?.let { purchases ->
            return purchases.firstOrNull { vod -> vod.contentId == contentId }
        }

        return null
    }

    /**
     * Read-modify-write. A stored 4 becomes 5; with no stored value the read gives 0 and 1 is
     * written.
     */
    fun incrementAppLaunchCount() {
        write(APP_LAUNCH_COUNT, readAppLaunchCount() + 1)
    }

    @SuppressLint("MissingPermission")
    fun init(context: Context) {
        // Clearing both caches forces the next read to reload from the file opened below.
        currentProfile = null
        vodPurchases = null

        sharedPref = context.getSharedPreferences(filename, Context.MODE_PRIVATE)
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // When OLD_VERSION is absent, the default decides: 0 if AnalyticsTracker.version is at
        // most 49, otherwise 2. For example, an absent key with version 40 gives 0, which differs
        // from CURRENT_VERSION and triggers onUpgrade(0). With version 60 the default 2 matches,
        // and no upgrade runs.
        sharedPref?.getInt(OLD_VERSION, if (AnalyticsTracker.version <= 49) 0 else 2)
            ?.takeIf { it != CURRENT_VERSION }
            ?.let { oldVersion -> onUpgrade(oldVersion) }
        // Handles the case where the key was absent and no upgrade ran, so the version is stored
        // once and later launches read it. After onUpgrade the key already exists.
        if (sharedPref?.contains(OLD_VERSION) != true) {
            write(OLD_VERSION, CURRENT_VERSION, commit = true)
        }

        try {
            // Key creation or opening the encrypted file can throw ProviderException or
            // KeyStoreException. The catch blocks leave securedSharedPref null, and the app
            // continues with plain preferences only.
            val masterKey = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

            securedSharedPref = EncryptedSharedPreferences
                .create(
                    securedFilename,
                    masterKey,
                    context,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
        } catch (e: ProviderException) {
            onProviderAndKeyStoreException("PROVIDER", e)
        } catch (e: KeyStoreException) {
            onProviderAndKeyStoreException("KEYSTORE", e)
        }
    }

    fun readAllowTnt(): Boolean = sharedPref?.getBoolean(ALLOW_TNT, true) ?: true

    fun readAllowUseProxy(): Boolean =
        sharedPref?.getBoolean(ALLOW_USE_PROXY_CODE, true) ?: true

    fun readAndroidTvDeviceType() = sharedPref?.getString(ANDROID_TV_DEVICE_TYPE, null) ?: ""

    fun readAppLaunchCount(): Int = sharedPref?.getInt(APP_LAUNCH_COUNT, 0) ?: 0

    /**
     * Returns the cache if it is set; otherwise it decodes the stored JSON. A parse failure
     * deletes the stored profile and yields null. The result passes through the setter, so a
     * profile id reaches StatsManager on first load.
     */
    fun readCurrentProfile(): Profile? =
        currentProfile ?: sharedPref?.getString(CURRENT_PROFILE, null)?.let {
            try {
                moshi.adapter<Profile>(Profile::class.java).fromJson(it)
            } catch (e: Exception) {
                clearCurrentProfile()
                null
            }
        }.also { currentProfile = it }

    fun readEnforceWidevineL3(): Boolean =
        sharedPref?.getBoolean(ENFORCE_WIDEVINE_L3, false) ?: false

    fun readForceOtt(): Boolean = sharedPref?.getBoolean(FORCE_OTT_CODE, false) ?: false

    fun readFreeAccessToken(): String? = securedSharedPref?.getString(FREE_ACCESS_TOKEN, null)

    fun readHasShownSelectProfileOnce(): Boolean = sharedPref?.getBoolean(HAS_SHOWN_CHANGE_PROFILE_ONCE, false) ?: false

    /**
     * Matches the stored hour count against InactivityTimeout.hours. A missing key reads as 3, and
     * any value with no matching entry also falls back to INACTIVITY_3H.
     */
    fun readInactiveDuration(): InactivityTimeout {
        sharedPref?.let { sharedPref ->
            val stored = sharedPref.getInt(INACTIVE_DURATION, 3)
            return InactivityTimeout.values()
                .find { it.hours == stored } ?: InactivityTimeout.INACTIVITY_3H
        }
        return InactivityTimeout.INACTIVITY_3H
    }

    /**
     * Dark unless the current profile's appearance says otherwise. With no profile, the default
     * DARK applies.
     */
    fun readIsDarkMode(): Boolean =
        (readCurrentProfile()?.appearance ?: APPEARANCE_BY_DEFAULT) == Appearance.DARK

    fun readIsFirstLaunch(): Boolean =
        sharedPref?.getBoolean(FIRST_LAUNCH, FIRST_LAUNCH_BY_DEFAULT) ?: FIRST_LAUNCH_BY_DEFAULT

    fun readIsNeedSelectProfile(): Boolean =
        sharedPref?.getBoolean(NEED_SELECT_PROFILE, true) ?: true

    fun readIsSeiTest(): Boolean = sharedPref?.getBoolean(SEI_TEST, false) ?: false

    fun readLastAppRatingReviewDateTime(): Long =
        sharedPref?.getLong(LAST_APP_RATING_REVIEW, 0L) ?: 0L

    fun readLastAppRatingVersionCode(): Int =
        sharedPref?.getInt(LAST_APP_RATING_VERSION_CODE, 0) ?: 0

    /**
     * -1 means the job time was never written.
     */
    fun readLastRefreshHomeJob(): Long = sharedPref?.getLong(LAST_REFRESH_HOME_JOB, -1L) ?: -1L

    /**
     * Per-profile timestamps are kept in one JSON map; an unknown profile gives 0.
     */
    fun readOldRecordingsDeletionSuggestionTime(profileId: String): Long =
        readOldRecordingsDeletionSuggestionMap().getOrElse(profileId) { 0L }

    /**
     * 0 is treated as no ban, because writing null removes the key and the read then falls back to
     * 0.
     */
    fun readParentalCodeBanLiftDate(): Date? =
        sharedPref?.let { pref ->
            pref.getLong(PARENTAL_CODE_BAN_LIFT_DATE, 0L)
                .takeUnless { it == 0L }?.let { Date(it) }
        }

    fun readPurchaseCodeBanLiftDate(): Date? =
        sharedPref?.let { pref ->
            pref.getLong(PURCHASE_CODE_BAN_LIFT_DATE, 0L)
                .takeUnless { it == 0L }?.let { Date(it) }
        }


    fun readSearchHistory(): String? =
        sharedPref?.getString(SEARCH_HISTORY, null)

    fun readShowChannelDebugNumber(): Boolean =
        sharedPref?.getBoolean(SHOW_CHANNEL_DEBUG_NUMBER_CODE, false) ?: false

    /**
     * The argument is only the fallback when the key was never written. Once writeShowDebugMenu
     * stores true, the stored value wins.
     */
    fun readShowDebugMenu(shouldEnable: Boolean): Boolean =
        sharedPref?.getBoolean(SHOW_DEBUG_MENU, shouldEnable) ?: shouldEnable

    fun readShowPlayerDebug(): Boolean =
        sharedPref?.getBoolean(SHOW_PLAYER_DEBUG_CODE, false) ?: false

    /**
     * Program ids are stored as a string set, so duplicates collapse and order is not kept. Each
     * element is parsed back to Long.
     */
    fun readSuggestedPrograms(): List<Long> =
        sharedPref?.getStringSet(SUGGESTING_PROGRAM_LIST, emptySet())
            ?.map { it.toLong() }
            ?.toList()
            ?: emptyList()

    fun readUseStreamQualityOnlyOnCellular(): Boolean =
        sharedPref?.getBoolean(USE_STREAM_QUALITY_ONLY_ON_CELLULAR, true) ?: true

    fun readUserStreamQuality(): String =
        sharedPref?.getString(LIVE_QUALITY, "") ?: ""

    fun removeFreeAccessToken() = removeToken(FREE_ACCESS_TOKEN)

    fun removeToken(token: ApiToken) = removeToken(token.name)

    /**
     * Clears the profile from memory and from the file, and removes both ban dates.
     */
    fun resetAccountData() {
        clearCurrentProfile()
        writeParentalCodeBanLiftDate(null)
        writePurchaseCodeBanLiftDate(null)
    }

    fun resetAppLaunchCount() {
        write(APP_LAUNCH_COUNT, 0)
    }

    /**
     * Skipped when AuthService has a forced token, so stored tokens do not replace it.
     */
    fun restoreTokens() {
        if (AuthService.getForcedAuthToken() == null) {
            Log.i(TAG, "restoring tokens")
            restoreToken(TokenService.oqeeAuthToken)
            restoreToken(TokenService.rightsToken)
        }
    }

    /**
     * apply writes asynchronously. removeToken, by contrast, commits and logs the outcome.
     */
    fun saveToken(token: ApiToken) {
        securedSharedPref?.let {
            Log.d(TAG, "save token ${token.name} into securesharedpref")
            it.edit().apply {
                putString(token.name, token.value)
                apply()
            }
        }  ?: Log.e(TAG, "cannot save token when securedSharedPref is null")
    }

    /**
     * The analytics user property is only set on true; writing false leaves any earlier value in
     * place.
     */
    fun writeAllowTnt(value: Boolean) {
        if (value) {
            Firebase.analytics.setUserProperty("oqee_has_dvb", "true")
        }
        write(ALLOW_TNT, value)
    }

    fun writeAllowUseProxy(value: Boolean) = write(ALLOW_USE_PROXY_CODE, value)

    fun writeAndroidTvDeviceType(deviceType: String) = write(ANDROID_TV_DEVICE_TYPE, deviceType)

    /**
     * Updates the cache (and through it StatsManager), then the analytics user properties, then
     * the stored JSON that readCurrentProfile decodes.
     */
    fun writeCurrentProfile(profile: Profile) {
        currentProfile = profile
        firebaseAnalytics?.setUserProperty("oqee_age_range", profile.ageRange)
        firebaseAnalytics?.setUserProperty("oqee_gender", profile.gender)

        val sValue = Profile::class.java.let {
            moshi.adapter<Profile>(it)
        }.toJson(profile)

        write(CURRENT_PROFILE, sValue)
    }

    fun writeEnforceWidevineL3(value: Boolean) = write(ENFORCE_WIDEVINE_L3, value)

    /**
     * Committed synchronously, so the flag is on disk before this call returns.
     */
    fun writeFirstLaunch(value: Boolean) = write(FIRST_LAUNCH, value, commit = true)

    fun writeForceOtt(value: Boolean) = write(FORCE_OTT_CODE, value)

    fun writeFreeAccessToken(value: String) {
        securedSharedPref?.let {
            it.edit().apply {
                putString(FREE_ACCESS_TOKEN, value)
                apply()
            }
        } ?: Log.e(TAG, "cannot save Free access token when securedSharedPref is null")
    }

    fun writeHasShownSelectProfileOnce(value: Boolean) = write(HAS_SHOWN_CHANGE_PROFILE_ONCE, value)

    fun writeInactiveDuration(inactivity: InactivityTimeout) {
        write(INACTIVE_DURATION, inactivity.hours)
    }

    fun writeIsSeiTest(value: Boolean) = write(SEI_TEST, value)

    fun writeLastAppRatingReviewDateTime(value: Long) =
        write(LAST_APP_RATING_REVIEW, value)

    fun writeLastAppRatingVersionCode(value: Int) =
        write(LAST_APP_RATING_VERSION_CODE, value)

    fun writeLastRefreshHomeJob(job: Long) {
        write(LAST_REFRESH_HOME_JOB, job)
    }

    /**
     * The third argument is commit, so this flag is written synchronously.
     */
    fun writeNeedSelectProfile(value: Boolean) = write(NEED_SELECT_PROFILE, value, true)

    /**
     * Read-modify-write of the per-profile map. A stored {"a":5} plus ("b", 7) is saved as
     * {"a":5,"b":7}, and an existing id is overwritten.
     */
    fun writeOldRecordingsDeletionSuggestionTime(profileId: String, value: Long) {
        val oldRecordingsDeletionSuggestionTime =
            readOldRecordingsDeletionSuggestionMap().toMutableMap()
        oldRecordingsDeletionSuggestionTime[profileId] = value
        write(
            OLD_RECORDINGS_DELETION_SUGGESTION_TIME,
            Types
                .newParameterizedType(
                    MutableMap::class.java,
                    String::class.java,
                    Long::class.javaObjectType
                )
                .let {
                    moshi.adapter<Map<String, Long>>(it)
                }.toJson(oldRecordingsDeletionSuggestionTime)
        )
    }

    /**
     * Stores epoch milliseconds. null removes the key, which the readers report as no date.
     */
    fun writeParentalCodeBanLiftDate(date: Date?) {
        write(PARENTAL_CODE_BAN_LIFT_DATE, date?.time)
    }

    fun writePurchaseCodeBanLiftDate(date: Date?) {
        write(PURCHASE_CODE_BAN_LIFT_DATE, date?.time)
    }

    fun writeSearchHistory(history: String?) {
        write(SEARCH_HISTORY, history)
    }

    fun writeShowChannelDebugNumber(value: Boolean) =
        write(SHOW_CHANNEL_DEBUG_NUMBER_CODE, value)

    fun writeShowDebugMenu() = write(SHOW_DEBUG_MENU, true)

    fun writeShowPlayerDebug(value: Boolean) = write(SHOW_PLAYER_DEBUG_CODE, value)

    /**
     * A null list removes the key, and duplicates vanish in the set conversion.
     */
    fun writeSuggestedPrograms(programIds: List<Long>?) {
        write(
            SUGGESTING_PROGRAM_LIST,
            programIds?.map { it.toString() }?.toSet()
        )
    }

    fun writeUseStreamQualityOnlyOnCellular(value: Boolean) =
        write(USE_STREAM_QUALITY_ONLY_ON_CELLULAR, value)

    fun writeUserLiveQuality(value: String) {
        write(LIVE_QUALITY, value)
    }

    /**
     * A null list removes the key and resets the cache to null. The next getter call then finds no
     * key and returns an empty list.
     */
    fun writeVodPurchasedList(vodPurchases: List<VodPurchase>?) {
        val value = vodPurchases?.let {
            moshi.adapter(List::class.java)
                .toJson(vodPurchases)
        }

        write(VOD_PURCHASED_LIST, value)
        this.vodPurchases = vodPurchases
    }

    /**
     * Also removes the stored JSON. The setter does not notify StatsManager for null.
     */
    fun clearCurrentProfile() {
        currentProfile = null
        write(CURRENT_PROFILE, null)
    }

    // Reads the boot MAC address from the system properties
    private fun getMac(): String? {
        // Runs getprop and scans its output with stderr merged in. Any line mentioning
        // [ro.boot.mac] is taken, and the last match wins.
        var ret = null as String?
        val process: Process
        try {
            process = ProcessBuilder()
                .command("/system/bin/getprop")
                .redirectErrorStream(true)
                .start()
        } catch (e: IOException) {
            Log.e(TAG, "getMac failed: $e")
            e.printStackTrace()
            return ret
        }

        val bufferedReader =
            BufferedReader(InputStreamReader(process.inputStream))
        var line: String?

        try {
            while (bufferedReader.readLine().also { line = it } != null) {
                if (line!!.contains("[ro.boot.mac]")) {
                    // With getprop's [key]: [value] layout, "[ro.boot.mac]: [" is 16 characters
                    // long, so 16..33 takes the 17 characters of a colon-separated six-byte MAC.
                    ret = line!!.substring(16, 33)
                    Log.i(TAG, "macAddress: $ret")
                }
            }
        } catch (e: IOException) {
            Log.e(TAG, "getMac failed: $e")
            e.printStackTrace()
            return ret
        }

        process.destroy()
        return ret
    }

    /**
     * Called from init when the encrypted store cannot be opened. It tags the Crashlytics report
     * with the device id, which may run getprop, and leaves token storage disabled.
     */
    private fun onProviderAndKeyStoreException(what: String, e: Exception) {
        Log.wtf(TAG, "========> $what ERROR: $e")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES  /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES   /!\\")
        Log.e(TAG, "/!\\  FALLBACK TO REGULAR SHARED PREFERENCES    /!\\")
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", getDeviceId())
        logError(TAG, "$what Error: $e", e)
        securedSharedPref = null
    }

    /**
     * Only runs when the stored version, or the default init derives for it, differs from
     * CURRENT_VERSION.
     */
    private fun onUpgrade(oldVersion: Int) {
        Log.i(TAG, "onUpgrade from $oldVersion to $CURRENT_VERSION")
        FirebaseCrashlytics.getInstance().log("$TAG onUpgrade from $oldVersion to $CURRENT_VERSION")
        // Version 1 and older
        if (oldVersion <= 1) {
            // Patches the stored profile JSON in place so older data gains the avatar_tone field
            // before Moshi decodes it.
            sharedPref?.getString(CURRENT_PROFILE, null)
                ?.let { profile ->
                    // new avatarTone field
                    val newProfile = JSONObject(profile)
                    if (!newProfile.has("avatar_tone")) {
                        newProfile.put("avatar_tone", "#fcd3b5")
                    }
                    write(CURRENT_PROFILE, newProfile.toString())
                }
        }
        // write at end in onUpgrade to avoid onUpgrade to be triggered again
        write(OLD_VERSION, CURRENT_VERSION, commit = true)
    }

    @SuppressLint("ApplySharedPref")
    private fun write(key: String, value: Any?, commit: Boolean = false) {
        sharedPref?.edit()?.let {
            when (value) {
                null -> it.remove(key)
                is String -> it.putString(key, value)
                is Long -> it.putLong(key, value)
                is Int -> it.putInt(key, value)
                is Boolean -> it.putBoolean(key, value)
                is Set<*> -> value.let { set -> @Suppress("UNCHECKED_CAST") (set as? Set<String>) }
                    ?.let { set ->
                        it.putStringSet(key, set)
                    }
                else -> {
                    Log.e(TAG, "Write wrong value type or missing impl")
                    return
                }
            }

            if (commit)
                it.commit()
            else
                it.apply()
        }
    }

    /**
     * A missing key or a JSON null gives a fresh empty mutable map, so callers can modify the
     * result directly.
     */
    private fun readOldRecordingsDeletionSuggestionMap(): MutableMap<String, Long> =
        sharedPref?.getString(OLD_RECORDINGS_DELETION_SUGGESTION_TIME, null)?.let {
            Types
                .newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    Long::class.javaObjectType
                )
                .let { type ->
                    moshi.adapter<Map<String, Long>>(type)
                }.fromJson(it)?.toMutableMap()
        } ?: mutableMapOf()

    /**
     * Uses a synchronous commit, so its boolean result shows whether the removal reached disk.
     */
    private fun removeToken(key: String) {
        securedSharedPref?.let {
            Log.i(TAG, "remove token $key from securesharedpref")
            if (it.edit().remove(key).commit()) {
                Log.i(TAG, "token $key successfully removed.")
            } else {
                Log.e(TAG, "securedSharedPref could not remove token via commit.")
            }
        } ?: Log.e(TAG, "cannot remove token when securedSharedPref is null")
    }

    /**
     * Feeds the stored string into the token through computeValue. An absent value leaves the
     * token untouched and only logs a warning.
     */
    private fun restoreToken(token: ApiToken) {
        securedSharedPref?.let {
            it.getString(token.name, null)?.let { tokenValue ->
                Log.v(TAG, "restoring ${token.name}")
                token.computeValue(tokenValue)
            } ?: Log.w(TAG, "failed to find a previous value for token ${token.name}")
        } ?: Log.e(TAG, "cannot restore token when sharedPreferences is null")
    }
}
