package app.launch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.android.OqeeApplication
import net.soldenia.android.ui.main.SplashActivity
import net.soldenia.android.ui.onboarding.SelectStartProfileActivity
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService

/**
 * Coroutine to fetch shared services needed to launch the app.
 * This coroutine fetch EPG information, and launch selection profile flow if the application
 * requested it.
 */
internal suspend fun splashServicesCoroutine(activity: SplashActivity) {
    val context = activity.applicationContext
    OqeeApplication.instance?.logStep("SplashActivity onCreate ChannelEpgService fetch start")
    withContext(Dispatchers.IO) {
        // Load EPG info
        ChannelEpgService.fetch(context)
        // Only go on when the application asked for the profile picker (the flag is reset on read)
        if (OqeeApplication.instance?.doWeNeedToOpenProfilePickerActivity() != true) {
            return@withContext
        }
        val profiles = try {
            ProfilesService.getProfilesList(true)
        } catch (e: ApiException) {
            // An API failure skips the picker, but the splash still completes after this block.
            AuthService.broadcastApiException(e.code)
            return@withContext
        }
        // Several profiles clear the "shown once" flag, so if the list later drops to one profile,
        // the picker is shown once more.
        val doSelectStartProfile = if (profiles.size > 1) {
            // Several profiles: always ask the user which profile to start with
            SharedPrefService.writeHasShownSelectProfileOnce(false)
            true
        } else if (!SharedPrefService.readHasShownSelectProfileOnce()) {
            // Ask the user which profile to start with the first time only
            SharedPrefService.writeHasShownSelectProfileOnce(true)
            true
        } else {
            false
        }
        // The picker is stored rather than started, so it opens only when the splash finishes.
        if (doSelectStartProfile) {
            // Opens the profile picker later with the fetched profiles
            activity.finishAction = {
                activity.startActivity(SelectStartProfileActivity.createIntent(activity).putParcelableArrayListExtra("EXTRA_PICK_FROM_LIST", ArrayList(profiles)))
            }
        }
    }
    OqeeApplication.instance?.logStep("SplashActivity onCreate ChannelEpgService fetch finished")
    // This is reached after every early return too, so tryFinish runs once the EPG fetch is done.
    activity.contentReady = true
    activity.tryFinish()
}
