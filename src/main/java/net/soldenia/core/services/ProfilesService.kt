package net.soldenia.core.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Profile

object ProfilesService {
    private val userRepository by lazy { UserRepository }

    // Dispatchers
    internal var defaultDispatcher = Dispatchers.Default
    internal var ioDispatcher = Dispatchers.IO

    // Cached data
    // TODO: Make those properties private
    internal val profiles = mutableListOf<Profile>()

    // Lock
    internal val profilesLock = Mutex()

    // Keep track of only one profiles refresher at a time
    private var currentRefreshJob: Deferred<ApiException?>? = null

    /**
     * Failures are returned rather than thrown, so only the caller that started the refresh
     * rethrows them; null means the cache was replaced.
     */
    private fun refreshProfilesAsync() =
        CoroutineScope(ioDispatcher).async {
            val retrievedProfiles = try {
                UserRepository.getProfilesList()
            } catch (e: ApiException) {
                return@async e
            }

            // Refresh cache
            withContext(defaultDispatcher) {
                // Clear and refill happen under one lock, so readers never see a partly filled
                // list.
                profilesLock.lock()
                try {
                    clearList()
                    profiles.addAll(retrievedProfiles)
                } finally {
                    profilesLock.unlock()
                }
            }
            return@async null
        }

    // Should be called in context with lock held
    internal fun clearList() {
        profiles.clear()
    }

    suspend fun getProfilesList(forceRefresh: Boolean = false): List<Profile> {
        // Wait if triggered
        val refreshJob = currentRefreshJob
        val isRefreshTriggered = refreshJob?.isActive == true
        // A caller arriving during an active refresh skips its own refresh and reads the cache
        // once that refresh completes.
        if (isRefreshTriggered) {
            refreshJob?.join()
        }

        // If forceRefresh, fetch profiles
        // Else, refresh only when the cache is empty
        var shouldRefresh = false
        if (!isRefreshTriggered) {
            shouldRefresh = forceRefresh
            if (!shouldRefresh) {
                profilesLock.lock()
                try {
                    if (profiles.isEmpty()) {
                        shouldRefresh = true
                    }
                } finally {
                    profilesLock.unlock()
                }
            }
        }

        // Trigger refresh in case of necessary
        if (shouldRefresh) {
            currentRefreshJob = refreshProfilesAsync()
            currentRefreshJob?.start() // Run only case it has never started
            val exception = currentRefreshJob?.await()
            if (exception != null) {
                throw exception
            }
        }

        // Isolate a value to known instant
        profilesLock.lock()
        try {
            // The copy is taken under the lock, so callers get a snapshot unaffected by later
            // cache changes.
            return profiles.toList()
        } finally {
            profilesLock.unlock()
        }
    }

    suspend fun createProfile(toCreate: Profile): Profile? {
        // A null result from the repository leaves the cache unchanged.
        val created = withContext(ioDispatcher) {
            userRepository.createProfile(toCreate)
        } ?: return null

        // Add it to the cache
        profilesLock.lock()
        try {
            profiles.add(created)
        } finally {
            profilesLock.unlock()
        }
        return created
    }

    suspend fun updateProfile(toUpdate: Profile): Profile? {
        val updated = withContext(ioDispatcher) {
            userRepository.updateProfile(toUpdate)
        } ?: return null

        // Update
        profilesLock.lock()
        try {
            // Only a profile already cached with the same id is replaced; an unknown id is not
            // added.
            profiles.firstOrNull { p -> p.id == updated.id }?.let { pOld ->
                profiles[profiles.indexOf(pOld)] = updated
            }
        } finally {
            profilesLock.unlock()
        }
        return updated
    }

    suspend fun deleteProfile(profileId: String): Boolean {
        // Request delete
        val success = withContext(ioDispatcher) {
            userRepository.deleteProfile(profileId)
        }
        // On failure the cache keeps the profile.
        if (!success) {
            return false
        }

        // Update
        profilesLock.lock()
        try {
            // Only the first cached profile with this id is removed.
            profiles.firstOrNull { p -> p.id == profileId }?.let {
                profiles.removeAt(profiles.indexOf(it))
            }
        } finally {
            profilesLock.unlock()
        }

        return true
    }
}
