/*
 * Implements ExoPlayer's MediaDrmCallback by passing licence and provisioning requests to suspend
 * repository calls. The primary constructor takes a function that maps a Base64 licence challenge
 * to an OqeeDrmResponse, and each secondary constructor builds that function for a different
 * licence endpoint. executeKeyRequest encodes the challenge, blocks on that function and decodes
 * the Base64 licence it returns. Failed fetches, null results and undecodable licence text all end
 * in a MediaDrmCallbackException that wraps a DrmRequestException.
 */
package net.soldenia.core.repository

import config.AnalyticsTracker
import android.net.Uri
import android.util.Base64
import android.util.Log
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.MediaDrmCallback
import com.google.android.exoplayer2.drm.MediaDrmCallbackException
import com.google.android.exoplayer2.upstream.DataSpec
import kotlinx.coroutines.runBlocking
import logging.logDebug
import logging.logWarning
import net.soldenia.core.repository.model.free.DrmBody
import net.soldenia.core.repository.model.free.OqeeDrmResponse
import logging.logError
import java.io.IOException
import java.util.UUID

/**
 * getDrmFunction receives the challenge as single-line Base64 and must return a response whose
 * license is Base64 text; a null response counts as a failure.
 */
class OqeeMediaDrmCallBack(
    private val streamUrl: String,
    private val getDrmFunction: suspend (String) -> OqeeDrmResponse?,
    val drm: String = "widevine"
) : MediaDrmCallback {

    /**
     * Fetches the licence from the live DASH DRM endpoint
     */
    constructor(
        streamUrl: String,
        getToken5Function: () -> String,
        tokenPromoFunction: () -> String?
    ) : this(streamUrl,
        getDrmFunction = { request: String ->
            val promoToken = tokenPromoFunction()
            DrmRepository.getDashLiveDrm(
                AnalyticsTracker.dashDrmUrl,
                DrmBody(request),
                getToken5Function(),
                promoToken
            )
        })

    /**
     * Constructor for Npvr
     */
    constructor(
        streamUrl: String,
        licenceServerUrl: String,
        drm: String,
        token: String?,
        promoToken: String?
    ) : this(streamUrl,
        getDrmFunction = { request: String? ->
            UserRepository.getPlaybackLicenseNpvr(
                licenceServerUrl,
                request,
                token,
                promoToken
            )
        },
        drm = drm)

    /**
     * Fetches the licence through the playback licence endpoint
     */
    constructor(
        streamUrl: String,
        licenceServerUrl: String,
        drm: String,
        token: String?,
        isPromo: Boolean
    ) : this(streamUrl,
        getDrmFunction = { request: String? ->
            val playingTokenData = UserRepository.getPlaybackLicense(
                licenceServerUrl,
                request,
                token,
                isPromo
            )

            OqeeDrmResponse(license = playingTokenData?.licenseBase64)
        },
        drm = drm)

    /**
     * The uuid is not read, so the returned bytes are whatever the license field from
     * getDrmFunction decodes to.
     */
    override fun executeKeyRequest(uuid: UUID, request: ExoMediaDrm.KeyRequest): ByteArray {
        logDebug(TAG,
            "executeKeyRequest: streamUrl = $streamUrl, licenseServerUrl = ${request.licenseServerUrl}")
        // NO_WRAP keeps the encoded challenge on one line with no trailing newline; for example,
        // bytes 1, 2, 3 encode to "AQID".
        val encodedRequest = Base64.encodeToString(request.data, Base64.NO_WRAP)
        var responseData: String? = null
        try {
            // runBlocking holds the calling thread until the suspend call finishes; a null
            // response and a response with a null license both leave responseData null.
            runBlocking { responseData = getDrmFunction(encodedRequest)?.license }
        } catch (e: Exception) {
            val errorMsg = "Failed to get licence for stream URL $streamUrl"
            // An ApiException caused by an HttpError is logged with its code, status, URL and
            // body; any other exception is logged with the plain message.
            if (e is ApiException && e.cause is HttpError) {
                with(e.cause as HttpError) { logError(TAG,
                    "$errorMsg because of Http Error: $message -> code <$code>, status <$statusMessage>, calling <$urlCall> returning body: <$bodyMsg> with license: $encodedRequest",
                    e) }
            } else {
                logError(TAG, errorMsg, e)
            }
            // MediaDrmCallbackException is the exception type the MediaDrmCallback interface
            // declares for this method, so every failure path here ends in one.
            throw buildMediaDrmCallbackException(DrmRequestException(e))
        }
        Log.i(TAG, "response: $responseData")


        if (responseData == null) {
            logWarning(TAG, "License NOK: response data is null")
            throw buildMediaDrmCallbackException(DrmRequestException("Failed to get license: response data is null"))
        } else {
            return try {
                // Base64.DEFAULT accepts line breaks in the licence text, and malformed input
                // makes decode throw IllegalArgumentException, which is caught below; "AQID"
                // decodes to 1, 2, 3.
                val decodedResponse = android.util.Base64.decode(responseData, Base64.DEFAULT)
                logDebug(TAG, "License OK")
                decodedResponse
            } catch (e: Exception) {
                logWarning(TAG,
                    "License NOK: failed base64 decoding, reason = ${e.message}, data = $responseData",
                    e)
                throw buildMediaDrmCallbackException(DrmRequestException("Failed to get license: failed base64 decoding"))
            }
        }
    }

    override fun executeProvisionRequest(
        uuid: UUID,
        request: ExoMediaDrm.ProvisionRequest
    ): ByteArray {
        Log.i(TAG, "executeProvisionRequest")
        // The signed request bytes become text in the platform charset and are joined with "&", so
        // defaultUrl must already hold a query string.
        val url1 = request.defaultUrl + "&signedRequest=" + String(request.data)
        var provisioningData: ByteArray? = null
        try {
            runBlocking { provisioningData = ProvisioningRepository.getProvisioning(url1) }
        } catch (e: Exception) {
            logError(TAG,
                "Failed to get provisioning for stream URL $streamUrl",
                e)
            throw buildMediaDrmCallbackException(DrmRequestException(e))
        }
        if (provisioningData == null) {
            Log.e(TAG, "Provisioning NOK")
            throw buildMediaDrmCallbackException(DrmRequestException("Failed to get provisioning: response data is null"))
        }

        // The null check above throws first, so the !! only restates that; provisioningData was
        // set inside a lambda, so no smart cast applies.
        return provisioningData!!
    }

    /** Thrown when an unexpected exception or error is encountered during a DRM request. */
    class DrmRequestException : IOException {
        /**
         * The message form is used for null or undecodable results, and the cause form for
         * exceptions thrown while fetching.
         */
        constructor(message: String) : super(message)
        constructor(cause: Throwable) : super(cause)
    }

    /**
     * The outer exception gets an empty DataSpec and Uri, no response headers and 0 bytes loaded;
     * the detail is in the wrapped DrmRequestException.
     */
    private fun buildMediaDrmCallbackException(e: DrmRequestException): MediaDrmCallbackException {
        return MediaDrmCallbackException(
            DataSpec.Builder().setUri(Uri.EMPTY).build(),
            Uri.EMPTY,
            emptyMap(),
            0L,
            e)
    }

    companion object {
        private const val TAG = "OqeeMediaDrmCallBack"
    }
}
