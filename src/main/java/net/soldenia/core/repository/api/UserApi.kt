/*
 * Retrofit contract for the signed-in user's account: terms, login, purchase and parental codes,
 * recordings and their quota, profiles, VOD purchases, home rows, playback positions, playback
 * info and licenses. Most paths are relative and resolve against the base URL, while the license
 * calls take a full @Url and the SVOD playback path starts with a slash. Every method returns
 * retrofit2.Response aliased as ApiResult, so HTTP errors arrive as unsuccessful results rather
 * than exceptions, while network failures still throw.
 */
package net.soldenia.core.repository.api

import retrofit2.Response as ApiResult
import net.soldenia.core.repository.model.Category
import net.soldenia.core.repository.model.ChallengeBody
import net.soldenia.core.repository.model.ChallengeLoginBody
import net.soldenia.core.repository.model.ChangePurchaseCodeBody
import net.soldenia.core.repository.model.DeleteRecordingsBody
import net.soldenia.core.repository.model.License
import net.soldenia.core.repository.model.LicenseParam
import net.soldenia.core.repository.model.Login
import net.soldenia.core.repository.model.LoginBody
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackInfoParam
import net.soldenia.core.repository.model.PlaybackNpvrPosition
import net.soldenia.core.repository.model.PlaybackPosition
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.repository.model.ProfileResponse
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.RecordParam
import net.soldenia.core.repository.model.RecordQuota
import net.soldenia.core.repository.model.RecordQuotaUpdateParam
import net.soldenia.core.repository.model.RecordsResponse
import net.soldenia.core.repository.model.Response
import net.soldenia.core.repository.model.ResponseWithoutContent
import net.soldenia.core.repository.model.ScheduledRecordsResponse
import net.soldenia.core.repository.model.SuggestedChannelsResponse
import net.soldenia.core.repository.model.Term
import net.soldenia.core.repository.model.TermValidation
import net.soldenia.core.repository.model.free.Token
import net.soldenia.core.repository.model.TokenCat5Param
import net.soldenia.core.repository.model.VodOrderGroup
import net.soldenia.core.repository.model.VodOrderItem
import net.soldenia.core.repository.model.VodOrderParam
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

interface UserApi {
    /**
     * The terms token is nullable, and when it is null Retrofit leaves the header out;
     * validateTerms behaves the same way.
     */
    @GET(value = "v2/user/terms")
    suspend fun getTermsList(@Header("X-Oqee-Terms-Token") terms: String?): ApiResult<Response<List<Term>>>

    /**
     * PATCH on the same path as the GET, sending a list of validations and receiving the resulting
     * term list.
     */
    @PATCH(value = "v2/user/terms")
    suspend fun validateTerms(
        @Header("X-Oqee-Terms-Token") terms: String?,
        @Body termValidations: List<TermValidation>
    ): ApiResult<Response<List<Term>>>

    /**
     * Returns a bare string; challengeLogin and loginOAuth both POST to v3/user/login and differ
     * only in the body they serialize.
     */
    @POST("v2/user/login/challenge")
    suspend fun challengeAuth(
        @Body body: ChallengeBody
    ): ApiResult<Response<String>>

    @POST("v3/user/login")
    suspend fun challengeLogin(
        @Body body: ChallengeLoginBody
    ): ApiResult<Response<Login>>

    @GET(value = "v1/user/has_purchase_code")
    suspend fun hasPurchaseCode(): ApiResult<Response<Boolean>>

    @GET(value = "v1/user/has_parental_code")
    suspend fun hasParentalCode(): ApiResult<Response<Boolean>>

    /**
     * Bulk deletion is a POST under v1 carrying a DeleteRecordingsBody, while single deletion
     * below uses DELETE under v3; neither has a typed payload.
     */
    @POST("v1/user/npvr/records/delete")
    suspend fun deleteRecordings(@Body body: DeleteRecordingsBody): ApiResult<ResponseWithoutContent>

    @DELETE("v3/user/npvr/records/{recordId}")
    suspend fun deleteRecording(@Path("recordId") recordId: String): ApiResult<ResponseWithoutContent>

    /**
     * The payload is a two-level map, so looking up an outer key and then an inner key yields a
     * list of strings; either lookup returns null when its key is absent.
     */
    @GET(value = "v1/user/services/allowed_packages")
    suspend fun getSubscriptionAllowedPackages(): ApiResult<Response<Map<String, Map<String, List<String>>>>>

    /**
     * The Token payload is nullable, so a successful reply may carry no token.
     */
    @GET("v2/user/rights_proxad")
    suspend fun getRights(): ApiResult<Response<Token?>>

    /**
     * Nothing in this interface passes the returned string to the cat-5 header parameters
     * elsewhere; callers supply those values themselves.
     */
    @POST("v1/user/cat5_token")
    suspend fun getTokenCat5(
        @Body body: TokenCat5Param
    ): ApiResult<Response<String>>

    /**
     * The leading slash makes this path absolute, so Retrofit resolves it from the host root and
     * drops any path in the base URL; a base ending in /x/ still yields /api/v1/svod/... at the
     * root.
     */
    @POST("/api/v1/svod/offers/{offerId}/playback_infos")
    suspend fun getSvodPlaybackInfo(
        @Header("X-Fbx-Cat-5-Token") catv5Token: String?,
        @Path("offerId") offerId: String,
        @Body body: PlaybackInfoParam
    ): ApiResult<Response<PlaybackInfo>>

    /**
     * A null catv5Token omits the header; purchaseId here and recordId below are URL-encoded into
     * their placeholders.
     */
    @POST("v1/user/vod/purchases/{purchaseId}/playback_infos")
    suspend fun getVodPlaybackInfo(
        @Header("X-Fbx-Cat-5-Token") catv5Token: String?,
        @Path("purchaseId") purchaseId: String,
        @Body body: PlaybackInfoParam
    ): ApiResult<Response<PlaybackInfo>>

    @POST("v4/user/npvr/records/{recordId}/playback_infos")
    suspend fun getRecordPlaybackInfo(
        @Header("X-Fbx-Cat-5-Token") catv5Token: String?,
        @Path("recordId") recordId: String,
        @Body playbackInfoParam: PlaybackInfoParam
    ): ApiResult<Response<PlaybackInfo>>

    /**
     * Same path as challengeLogin but with a LoginBody; both calls yield a Login.
     */
    @POST(value = "v3/user/login")
    suspend fun loginOAuth(@Body body: LoginBody): ApiResult<Response<Login>>

    @GET(value = "v1/user/profiles")
    suspend fun getProfilesList(): ApiResult<Response<List<Profile>>>

    /**
     * Home rows come back as a list of categories, while the resumable call below returns a single
     * Category.
     */
    @GET(value = "v5/user/home")
    suspend fun getHomeContent(): ApiResult<Response<List<Category>>>

    @GET(value = "v4/user/resumable")
    suspend fun getHomeResumeContent(): ApiResult<Response<Category>>

    @GET(value = "v1/user/vod/purchases")
    suspend fun getVodPurchases(): ApiResult<Response<List<VodOrderGroup>>>

    @GET(value = "v1/user/top_contents")
    suspend fun getTopContents(): ApiResult<Response<List<Category>>>

    @GET(value = "v2/user/suggested_channels")
    suspend fun getSuggestedChannels(): ApiResult<Response<SuggestedChannelsResponse>>

    /**
     * POST on the same path as getVodPurchases; it returns one VodOrderItem, while the GET returns
     * a list of groups.
     */
    @POST(value = "v1/user/vod/purchases")
    suspend fun purchaseVod(@Body body: VodOrderParam): ApiResult<Response<VodOrderItem>>

    @GET(value = "v1/user/npvr/scheduled_records")
    suspend fun getScheduledRecords(): ApiResult<Response<ScheduledRecordsResponse>>

    @GET(value = "v1/user/npvr/old_records")
    suspend fun getOldRecordings(): ApiResult<Response<List<Record>>>

    /**
     * Current records are under v3 inside a RecordsResponse wrapper, while old recordings under v1
     * come back as a bare list.
     */
    @GET(value = "v3/user/npvr/records")
    suspend fun getRecordList(): ApiResult<Response<RecordsResponse>>

    @GET(value = "v1/user/npvr/quota")
    suspend fun getRecordQuota(): ApiResult<Response<RecordQuota>>

    /**
     * PUT on the same path as getRecordQuota; the reply is again a RecordQuota.
     */
    @PUT(value = "v1/user/npvr/quota")
    suspend fun updateRecordQuota(@Body body: RecordQuotaUpdateParam): ApiResult<Response<RecordQuota>>

    @PUT(value = "v1/user/purchase_code")
    suspend fun changePurchaseCode(@Body body: ChangePurchaseCodeBody): ApiResult<Response<Boolean>>

    /**
     * VOD and replay positions post the same PlaybackPosition type to different paths and receive
     * that type back; NPVR uses its own type under v3.
     */
    @POST(value = "v1/user/vod/programs/position")
    suspend fun vodProgramPosition(@Body body: PlaybackPosition): ApiResult<Response<PlaybackPosition>>

    @POST(value = "v1/user/replay/programs/position")
    suspend fun replayProgramPosition(@Body body: PlaybackPosition): ApiResult<Response<PlaybackPosition>>

    @POST(value = "v3/user/npvr/position")
    suspend fun npvrPosition(@Body body: PlaybackNpvrPosition): ApiResult<Response<PlaybackNpvrPosition>>

    /**
     * Records are created by a POST on the same v3 path that getRecordList reads.
     */
    @POST(value = "v3/user/npvr/records")
    suspend fun record(@Body body: RecordParam): ApiResult<Response<Record>>

    @POST(value = "v1/user/profiles")
    suspend fun createProfile(@Body body: Profile): ApiResult<Response<ProfileResponse>>

    @PUT(value = "v1/user/profiles/{profile_id}")
    suspend fun updateProfile(
        @Path("profile_id") profileId: String,
        @Body body: Profile
    ): ApiResult<Response<Profile>>

    @DELETE(value = "v1/user/profiles/{profileId}")
    suspend fun deleteProfile(@Path("profileId") profileId: String): ApiResult<ResponseWithoutContent>

    /**
     * An absolute url replaces the base URL; the cat-5 header is dropped when null, and the
     * License payload is nullable.
     */
    @POST
    suspend fun playbackLicense(
        @Url url: String,
        @Header("X-Fbx-Cat-5-Token") cat5Token: String?,
        @Body body: LicenseParam?
    ): ApiResult<Response<License?>>


    /**
     * Adds an optional NPVR token header beside the cat-5 one and returns the DRM response type
     * instead of License.
     */
    @POST
    suspend fun playbackLicenseNpvr(
        @Url url: String,
        @Header("X-Fbx-Cat-5-Token") cat5Token: String?,
        @Header("X-Fbx-Npvr-Token") npvrToken: String?,
        @Body body: LicenseParam?
    ): ApiResult<Response<OqeeDrmResponse?>>

    companion object {
        // Holds the same string as getHomeResumeContent's annotation, but that annotation repeats
        // the literal, so changing one does not change the other.
        const val RESUMABLE_PATH = "v4/user/resumable"
    }
}
