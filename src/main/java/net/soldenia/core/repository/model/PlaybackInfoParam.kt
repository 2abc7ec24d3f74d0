/*
 * Request body listing the stream types, DRM schemes and ciphers this device accepts, with an
 * optional session token.
 */
package net.soldenia.core.repository.model

import android.media.MediaDrm
import com.google.android.exoplayer2.C
import com.squareup.moshi.Json

class PlaybackInfoParam(
    @Json(name = "session_token") val sessionToken: String? = null
) {
    // The body fields are var: Moshi's Kotlin adapter writes no read-only property outside the
    // constructor.
    @Json(name = "supported_stream_types")
    var supportedStreamTypes = listOf(VodStreamType.DASH, VodStreamType.HTTP)

    @Json(name = "supported_drms")
    var supportedDrms = mutableListOf<VodDrm>().apply {
        // Built once per instance by asking the platform MediaDrm which schemes it supports; the
        // list is empty if neither Widevine nor PlayReady is available.
        if (MediaDrm.isCryptoSchemeSupported(C.WIDEVINE_UUID))
            add(VodDrm.WIDEVINE)
        if (MediaDrm.isCryptoSchemeSupported(C.PLAYREADY_UUID))
            add(VodDrm.PLAYREADY)
    }

    @Json(name = "supported_ciphers")
    var supportedCiphers = listOf(VodCipher.CENC, VodCipher.CBCS)
}
