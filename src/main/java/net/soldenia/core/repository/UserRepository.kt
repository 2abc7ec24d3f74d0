/*
 * Wraps the signed-in user's backend calls behind suspend functions on a single object:
 * authentication, profiles, recordings, playback rights and licences, VOD purchases and terms.
 * Each function passes a request lambda, or a fetcher or request function reference, to
 * safeApiCall from BaseRepository with an error label. It then reads the success flag, result and
 * error of the envelope that comes back. Some functions turn a failed or missing envelope into
 * null, false or an empty list, while others throw ApiException. Side effects are AuthService
 * error handlers, a resumable cache eviction and rewriting the stored current profile.
 */
package net.soldenia.core.repository

import android.util.Log
import java.util.Date
import net.soldenia.core.repository.model.Category
import net.soldenia.core.repository.model.ChallengeBody
import net.soldenia.core.repository.model.ChallengeLoginBody
import net.soldenia.core.repository.model.ChangePurchaseCodeBody
import net.soldenia.core.repository.model.License
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackPositionType
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.ProfileResponse
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.repository.model.RecordsGroup
import net.soldenia.core.repository.model.RecordsResponse
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseError
import net.soldenia.core.repository.model.ResponseWithoutContent
import net.soldenia.core.repository.model.ScheduledRecord
import net.soldenia.core.repository.model.ScheduledRecordsResponse
import net.soldenia.core.repository.model.Signatures
import net.soldenia.core.repository.model.SignaturesByPackage
import net.soldenia.core.repository.model.SubscriptionAllowedPackages
import net.soldenia.core.repository.model.SuggestedChannelsResponse
import net.soldenia.core.repository.model.Term
import net.soldenia.core.repository.model.TermCheck
import net.soldenia.core.repository.model.TermValidation
import net.soldenia.core.repository.model.free.Token
import net.soldenia.core.repository.model.VodOrderGroup
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.SharedPrefService

/**
 * UserRepository is used to deal with current user logged in and the associated backend API
 */
object UserRepository : BaseRepository() {
    private const val TAG = "UserRepository"

    /**
     * Returns the challenge string only when the envelope reports success. A null envelope or a
     * failure throws ApiException built from the error, which may itself be null.
     */
    suspend fun challengeAuth(body: ChallengeBody): String? {
        val result = safeApiCall({ challengeAuthRequest(body) }, "Error $TAG challengeAuth()")
        if (result != null && result.success) {
            return result.result
        }
        throw ApiException(result?.error)
    }

    /**
     * Runs as an auth call. On a null envelope, a failure, or a success with a null result,
     * AuthService receives the error code first, and then an ApiException carrying that code is
     * thrown.
     */
    suspend fun challengeLogin(body: ChallengeLoginBody): Login {
        val result = safeApiCall(
            { challengeLoginRequest(body) },
            "Error $TAG challengeLogin()",
            authCall = true
        )
        // takeIf drops unsuccessful envelopes, so the elvis branch covers both a failure and a
        // missing Login.
        return result?.takeIf { it.success }?.result ?: run {
            AuthService.handleChallengeLoginError(result?.error?.code)
            throw ApiException(result?.error?.code, message = "Error $TAG challengeLogin()")
        }
    }

    /**
     * Returns nothing on success. Any null or unsuccessful envelope throws ApiException built from
     * the whole envelope.
     */
    suspend fun changePurchaseCode(body: ChangePurchaseCodeBody) {
        Log.d(TAG, "Changing purchase code")
        val result = safeApiCall(
            { changePurchaseCodeRequest(body) },
            "Error $TAG changePurchaseCode()"
        )
        Log.d(TAG, "Got response: $result")
        if (result == null || !result.success) {
            throw ApiException(result)
        }
    }

    /**
     * Returns the profile nested in the response, which can still be null on success. Failures
     * throw with the backend error code and message.
     */
    internal suspend fun createProfile(profile: Profile): Profile? {
        val result = safeApiCall(
            { createProfileRequest(profile) },
            "Error $TAG createProfile($profile)"
        )
        if (result != null && result.success) {
            return result.result?.profile
        }
        // Else, this was an error returned by the backend
        throw ApiException(result?.error?.code, message = result?.error?.msg)
    }

    /**
     * Reports failure as false instead of throwing, including when safeApiCall yields null.
     */
    suspend fun deleteProfile(profileId: String): Boolean {
        val result = safeApiCall(
            { deleteProfileRequest(profileId) },
            "Error $TAG deleteProfile($profileId)"
        )
        return result?.success ?: false
    }

    suspend fun deleteRecordings(recordingIds: List<String>): Boolean {
        // An empty list is treated as done without any request, so deleting nothing returns true.
        if (recordingIds.isEmpty()) {
            return true
        }

        // Retrieve the query we need
        val deleteRequest =
            if (recordingIds.size == 1) DeleteRecordingRequest(recordingIds)::invoke
            else DeleteRecordingsRequest(recordingIds)::invoke
        // One id uses the single-recording request, and two or more use the batch request. Either
        // one reaches safeApiCall as a function reference.
        val result = safeApiCall(deleteRequest, "Error $TAG deleteRecordings()")

        val success = result?.success ?: false
        // if success, evict cached record resumable data
        if (success) {
            // Runs only after a successful delete and drops the cached resumable entry, so that
            // the cached response is not served again in place of a fresh request.
            RetrofitClient.evictCacheEntry("v4/user/resumable")
        }
        return success
    }

    /**
     * Any failure or missing value reads as false, so callers cannot tell "no parental code" apart
     * from a failed request.
     */
    suspend fun getHasParentalCode(): Boolean {
        Log.d(TAG, "getHasPurchaseCode")
        val result = safeApiCall(
            GetHasParentalCodeRequest()::invoke,
            "Error $TAG getHasParentalCode"
        )
        return result?.takeIf { it.success }?.result ?: false
    }

    /**
     * Follows the same false-on-failure rule as the parental code check, here for the purchase
     * code.
     */
    suspend fun getHasPurchaseCode(): Boolean {
        Log.d(TAG, "getHasPurchaseCode")
        val result = safeApiCall(
            GetHasPurchaseCodeRequest()::invoke,
            "Error $TAG getHasPurchaseCode"
        )
        return result?.takeIf { it.success }?.result ?: false
    }

    /**
     * Returns null for a failure or for a successful envelope with no result; the caller decides
     * how to treat it.
     */
    suspend fun getHomeContent(): List<Category>? {
        val result = safeApiCall(HomeContentFetcher()::fetch, "Error $TAG getHomeContent()")
        return result?.takeIf { it.success }?.result
    }

    suspend fun getHomeResumeContent(): Category? {
        val result = safeApiCall(HomeResumeContentFetcher()::fetch, "Error $TAG getHomeResumeContent()")
        return result?.takeIf { it.success }?.result
    }

    /**
     * Unlike the home content getters, a failure yields an empty list, so an empty result and a
     * failed request look the same.
     */
    suspend fun getOldRecordings(): List<Record> {
        val result = safeApiCall(OldRecordingsFetcher()::fetch, "Error $TAG getOldRecordings()")
        return result?.takeIf { it.success }?.result ?: emptyList()
    }

    /**
     * The verbose flag, URL, token and payload go to PlaybackLicenseFetcher, and true is the third
     * safeApiCall argument. A failure throws ApiException from the error, while a successful
     * envelope may still return a null License.
     */
    suspend fun getPlaybackLicense(
        playbackUrl: String,
        payload: String?,
        authToken: String?,
        verbose: Boolean
    ): License? {
        val result = safeApiCall(
            PlaybackLicenseFetcher(verbose, playbackUrl, authToken, payload)::fetch,
            "Error $TAG getPlaybackLicense()", true
        )
        if (result == null || !result.success) {
            throw ApiException(result?.error)
        }
        return result.result
    }

    /**
     * Mirrors getPlaybackLicense but sends startOffSetMs with the request and returns an
     * OqeeDrmResponse; its error label reuses the getPlaybackLicense name.
     */
    suspend fun getPlaybackLicenseNpvr(
        playbackUrl: String,
        payload: String?,
        authToken: String?,
        startOffSetMs: String?
    ): OqeeDrmResponse? {
        val result = safeApiCall(
            { playbackLicenseNpvrRequest(playbackUrl, authToken, startOffSetMs, payload) },
            "Error $TAG getPlaybackLicense()", true
        )
        if (result == null || !result.success) {
            throw ApiException(result?.error)
        }
        return result.result
    }

    suspend fun getProfilesList(): List<Profile> {
        val result = safeApiCall({ profilesListRequest() }, "Error $TAG getProfilesList()", true)
        // Returns the list only when the envelope is successful and carries a list. Otherwise it
        // throws with the backend code and message, both null when safeApiCall returned null.
        return result?.result?.takeIf { result.success }
            ?: throw ApiException(result?.error?.code, message = result?.error?.msg)
    }

    /**
     * Keeps only the grouped records from getRecordResponse, so it is null whenever that call
     * fails.
     */
    suspend fun getRecordList(): List<RecordsGroup>? {
        return getRecordResponse()?.records
    }

    suspend fun getRecordPlaybackInfo(
        enduranceToken: String,
        status: String?,
        id: String?
    ): PlaybackInfo {
        val result = safeApiCall(
            { recordPlaybackInfoRequest(status, enduranceToken, id) },
            "Error $TAG getRecordPlaybackInfo()"
        )
        // Only a non-null result counts here and the success flag is not checked. A missing result
        // throws ApiException from the envelope, the same rule used for the SVOD, VOD, Cat5 token
        // and purchase calls below.
        return result?.result ?: throw ApiException(result)
    }

    suspend fun getRecordQuota(): RecordQuota? {
        val result = safeApiCall({ recordQuotaRequest() }, "Error $TAG getRecordQuota()")
        return result?.takeIf { it.success }?.result
    }

    suspend fun getRecordResponse(): RecordsResponse? {
        val result = safeApiCall(GetRecordListRequest()::invoke, "Error $TAG getRecordList()")
        return result?.takeIf { it.success }?.result
    }

    /**
     * Resolves the rights token as an auth call and throws in every case where no token value
     * comes back.
     */
    suspend fun getRights(): String {
        val result = try {
            // Any ApiException from the call is replaced by one with code refresh_rights_token
            // that keeps only the original's cause.
            safeApiCall(GetRightsRequest()::invoke, "Error $TAG getRights()", authCall = true)
        } catch (e: ApiException) {
            Log.e(TAG, "getRights failed", e)
            throw ApiException(
                "refresh_rights_token", message = "getRights failed", cause = e.cause
            )
        }
        // A non-null unsuccessful envelope always throws with the backend code; the
        // suspended-account handler only decides which message is used. Successful or null
        // envelopes fall through to the run block.
        return result?.takeIf { !it.success }?.let { result ->
            if (AuthService.handleSuspendedAccountError(result.error?.code)) {
                Log.e(TAG, "getRights: suspended account error code")
                throw ApiException(
                    result.error?.code,
                    message = "getRights suspended account error code"
                )
            } else {
                Log.e(TAG, "getRights: unhandled error code ${result.error?.code}")
                throw ApiException(
                    result.error?.code,
                    message = "getRights unhandled error code"
                )
            }
        } ?: run {
            // For example, a successful envelope with a null token and a null envelope both end
            // here and throw refresh_rights_token.
            result?.result?.value ?: throw ApiException(
                // no token received: ask for a rights token refresh
                "refresh_rights_token",
                message = "token is null"
            )
        }
    }

    /**
     * A failure throws, while a successful envelope without a response body yields an empty list.
     */
    suspend fun getScheduledRecords(): List<ScheduledRecord> {
        val result = safeApiCall(
            GetScheduledRecordsRequest()::invoke,
            "Error $TAG getScheduledRecords"
        )
        if (result == null || !result.success) {
            throw ApiException(result?.error)
        }
        return result.result?.records ?: emptyList()
    }

    suspend fun getSubscriptionAllowedPackages(): SubscriptionAllowedPackages {
        val result = safeApiCall(
            GetSubscriptionAllowedPackagesRequest()::invoke,
            "Error $TAG getSubscriptionAllowedPackages()"
        )
        // The backend map of package to category to raw value is rebuilt level by level: each
        // inner value becomes Signatures, each package's map becomes SignaturesByPackage, and the
        // whole map becomes SubscriptionAllowedPackages. The success flag is not consulted, and
        // only a missing map throws.
        return result?.result?.mapValues { packageEntry ->
            SignaturesByPackage(packageEntry.value.mapValues { categoryEntry ->
                Signatures(categoryEntry.value)
            })
        }?.let {
            SubscriptionAllowedPackages(it)
        }
            ?: throw ApiException(result)
    }

    suspend fun getSuggestedChannels(): SuggestedChannelsResponse? {
        val result =
            safeApiCall(GetSuggestedChannelsRequest()::invoke, "Error $TAG getSuggestedChannels()")
        return result?.takeIf { it.success }?.result
    }

    suspend fun getSvodPlaybackInfo(
        emtToken: String,
        serviceId: String,
        eventId: String
    ): PlaybackInfo {
        val result = safeApiCall(
            SvodPlaybackInfoFetcher(serviceId, emtToken, eventId)::fetch,
            "Error $TAG getSvodPlaybackInfo()"
        )
        return result?.result ?: throw ApiException(result)
    }

    /**
     * A null type is passed to TermsListFetcher unchanged. A failure throws, while a success can
     * still return null.
     */
    suspend fun getTermsList(type: String? = null): List<Term>? {
        val result = safeApiCall(
            TermsListFetcher(type)::fetch, "Error $TAG getTermsList()"
        )
        if (result == null || !result.success) {
            throw ApiException(result)
        }
        return result.result
    }

    /**
     * Returns the token whenever a result is present, whatever the success flag says; true is
     * passed as the third safeApiCall argument.
     */
    suspend fun getTokenCat5(eventId: String): String {
        val result = safeApiCall(TokenCat5Fetcher(eventId)::fetch, "Error $TAG getTokenCat5()", true)
        return result?.result ?: throw ApiException(result)
    }

    /**
     * Also passes true as the third safeApiCall argument and yields null on any failure.
     */
    suspend fun getTopContents(): List<Category>? {
        val result = safeApiCall(TopContentsFetcher()::fetch, "Error $TAG getTopContents()", true)
        return result?.takeIf { it.success }?.result
    }

    suspend fun getVodPlaybackInfo(
        emtToken: String,
        serviceId: String,
        eventId: String
    ): PlaybackInfo {
        val result = safeApiCall(
            { vodPlaybackInfoRequest(serviceId, emtToken, eventId) },
            "Error $TAG getVodPlaybackInfo()"
        )
        return result?.result ?: throw ApiException(result)
    }

    suspend fun getVodPurchases(): List<VodOrderGroup>? {
        val result = safeApiCall({ vodPurchasesRequest() }, "Error $TAG getVodPurchases()")
        return result?.takeIf { it.success }?.result
    }

    /**
     * As in challengeLogin, the error code goes to AuthService before the throw, here through the
     * login-by-IP handler.
     */
    suspend fun loginByIp(): Login {
        val result = safeApiCall({ loginByIpRequest() }, "Error $TAG loginByIp()")

        return result?.takeIf { it.success }?.result ?: run {
            AuthService.handleLoginByIpError(result?.error?.code)
            throw ApiException(result?.error?.code, message = "Error $TAG loginByIp()")
        }
    }

    suspend fun loginOAuth(payload: String): Login? {
        val result = safeApiCall({ loginOAuthRequest(payload) }, "Error $TAG loginOAuth()")

        // A failure notifies AuthService's OAuth handler and then throws ApiException from the
        // error; a success may still return null.
        if (result == null || !result.success) {
            AuthService.handleAuthLoginError(result?.error?.code)
            throw ApiException(result?.error)
        }
        return result.result
    }

    /**
     * Returns the order item when present, without checking the success flag.
     */
    suspend fun purchaseVod(
        emtToken: String,
        serviceId: String,
        eventId: Int
    ): VodOrderItem {
        val result =
            safeApiCall(PurchaseVodRequest(emtToken, serviceId, eventId)::invoke, "Error $TAG purchaseVod()")
        return result?.result ?: throw ApiException(result)
    }

    /**
     * startDate and endDate may be null and are passed to RecordChannelRequest as they are; a
     * failure throws.
     */
    suspend fun recordChannel(
        channelId: String,
        startDate: Date?,
        endDate: Date?
    ) {
        val result = safeApiCall(
            RecordChannelRequest(channelId, startDate, endDate)::invoke,
            "Error $TAG recordChannel()"
        )
        if (result == null || !result.success) {
            throw ApiException(result)
        }
    }

    /**
     * prevMinutes and nextMinutes are optional counts passed to RecordLiveRequest unchanged; a
     * failure throws.
     */
    suspend fun recordLive(
        programId: String,
        prevMinutes: Int?,
        nextMinutes: Int?
    ) {
        val result = safeApiCall(
            RecordLiveRequest(programId, prevMinutes, nextMinutes)::invoke,
            "Error $TAG recordLive()"
        )
        if (result == null || !result.success) {
            throw ApiException(result)
        }
    }

    suspend fun sendPlaybackPosition(
        type: PlaybackPositionType,
        position: Int,
        programId: String?
    ): Boolean {
        val result = safeApiCall(
            PlaybackPositionSender(type, position, programId)::fetch,
            "Error $TAG sendPlaybackPosition type $type, position $position, programId $programId"
        )
        // Only a missing envelope or body throws. A body with success false returns false instead.
        if (result == null || result.result == null) {
            throw ApiException(result)
        }
        return result.success
    }

    suspend fun updateProfile(
        profile: Profile
    ): Profile? {
        // A profile without an id makes no request, which leaves result null, so the check below
        // throws.
        val result = profile.id?.let { profileId ->
            safeApiCall(
                UpdateProfileRequest(profileId, profile)::invoke,
                "Error $TAG updateProfile()"
            )
        }
        // The order matters: a missing body throws, a body with success false returns null, and
        // only a successful body reaches the shared-preferences check.
        if (result == null || result.result == null) {
            throw ApiException(result)
        } else if (!result.success) {
            return null
        }
        val updatedProfile = result.result
        // If the profile we are modifying is the current profile, reset current profile in shared preferences
        val currentProfile = SharedPrefService.readCurrentProfile()
        // The stored current profile is replaced when its id equals the updated one. A missing
        // stored profile gives a null id, so it also matches an updated profile whose id is null.
        if (currentProfile?.id == updatedProfile.id) {
            SharedPrefService.writeCurrentProfile(updatedProfile)
        }
        return updatedProfile
    }

    /**
     * Returns the success flag, and false when safeApiCall returned null.
     */
    suspend fun updateRecordQuota(quotaGb: Int): Boolean {
        val result =
            safeApiCall(RecordQuotaUpdater(quotaGb)::fetch, "Error $TAG updateRecordQuota()")
        return result?.success ?: false
    }

    /**
     * cguValidation defaults to false and goes to TermsValidator with the key and the terms. A
     * failure throws, and a success may return null.
     */
    suspend fun validateTerms(
        validationKey: String?,
        validations: List<Term>,
        cguValidation: Boolean = false
    ): List<Term>? {
        val result = safeApiCall(
            TermsValidator(validationKey, validations, cguValidation)::fetch,
            "Error $TAG validateTerms()"
        )
        if (result == null || !result.success) {
            throw ApiException(result)
        }
        return result.result
    }

    /**
     * Builds the validation record from the term's key and lastVersion, plus a rewritten copy of
     * each of its checks.
     */
    fun mapToValidationTerm(term: Term, checked: Boolean = false): TermValidation {
        return TermValidation(term.key, term.lastVersion, term.checks.map {
            // Once a check is true it stays true. With checked false, a value of true is kept, and
            // checked true sets every value to true. The display text is cleared.
            it.copy(display = null, value = checked || it.value)
        })
    }
}
