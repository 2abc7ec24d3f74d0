/*
 * Builds JSON error and fallback reports for the player and posts them to a remote endpoint
 * without blocking the caller. Both public report methods fill a JSONObject with the app version
 * and the current connectionType, then pass it to sendReport. sendReport builds an OkHttp POST and
 * runs it on the IO dispatcher in a GlobalScope coroutine. connectionType is shared mutable state
 * that is read when each body is built.
 */
package net.soldenia.core.services.player

import config.AnalyticsTracker
import android.util.Log
import config.CoreConfig
import network.configureOkHttp
import network.GzipRequestInterceptor
import network.HeaderInterceptor as UserAgentInterceptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.soldenia.core.repository.RetrofitClient
import net.soldenia.core.services.SharedPrefService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

object PlayerErrorReporterService {
  private const val TAG = "PlayerErrorReporterService"

  private val httpClient =
      RetrofitClient.globalOkHttpClient.configureOkHttp {
        interceptors(listOf(UserAgentInterceptor(AnalyticsTracker.userAgent), GzipRequestInterceptor()))
      }

  /**
   * Lazy, so CoreConfig.url runs on first use and both report URLs reuse that one result.
   */
  private val BASE_URL by lazy { CoreConfig.url("https://error-reports.example/player") }
  private val ERROR_REPORT_URL get() = "$BASE_URL/report_error"
  private val FALLBACK_REPORT_URL get() = "$BASE_URL/report_ott_fallback"
  private val jsonMediaType = "application/json; charset=utf-8".toMediaType()
  /**
   * For example, versionName "1.2" and versionCode 34 give "1.2-34".
   */
  private val appVersion =
      with(AnalyticsTracker) { "$versionName-$versionCode" }
  /**
   * Changing this affects only reports built afterwards, not ones already queued.
   */
  var connectionType: String = "unknown"

  fun reportError(player: String, streamId: String, errorCode: Number, msg: String) {
    val body =
        JSONObject()
            .put("app_version", appVersion)
            .put("device_id", SharedPrefService.getDeviceId())
            .put("player", player)
            .put("stream_id", streamId)
            .put("error_code", errorCode)
            .put("msg", msg)
            .put("connection_type", connectionType)
    Log.i(TAG, "sending report $body")
    sendReport(ERROR_REPORT_URL, body)
  }

  @Throws(JSONException::class)
  fun reportOttFallback(streamId: String, reasonCode: String) {
    // Unlike reportError, this body carries no device_id or player field.
    val body =
        JSONObject()
            .put("app_version", appVersion)
            .put("stream_id", streamId)
            .put("reason_code", reasonCode)
            .put("connection_type", connectionType)
    sendReport(FALLBACK_REPORT_URL, body)
  }

  private fun sendReport(url: String, body: JSONObject) {
    Log.i(TAG, "sending report $url ==> $body")

    // The body is serialized here, on the caller's thread, before the coroutine starts.
    val bodyJson = body.toString().toRequestBody(jsonMediaType)

    val request = Request.Builder().post(bodyJson).url(url).build()

    // Reports are sent in the background; failures are only logged.
    GlobalScope.launch(Dispatchers.IO) {
      try {
        // The response body is never read; closing it releases the connection.
        httpClient.newCall(request).execute().close()
      } catch (e: Exception) {
        Log.e(TAG, "failed to report error: $e")
      }
    }
  }
}
