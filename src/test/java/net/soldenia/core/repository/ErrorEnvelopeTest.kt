/*
 * Checks that two global error codes in a failure envelope make ChannelRepository.getServicePlan
 * return null. They must also go out as the local broadcasts AuthService names. A receiver
 * registered for both actions collects the intents. The route reads error each time it runs, so
 * changing error between the two calls changes the second answer.
 */
package net.soldenia.core.repository

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.runBlocking
import net.soldenia.core.TestServer
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.services.AuthService
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorEnvelopeTest {

    @Test
    fun `global error codes end the call and go out as local broadcasts`() {
        // A var, so the route lambda picks up its new value on the second call.
        var error = """{"code":"no_rights","msg":"no rights"}"""
        TestServer.reset { MockResponse().setBody("""{"success":false,"error":$error}""") }
        val received = mutableListOf<Intent>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received += intent
            }
        }
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver,
            IntentFilter(AuthService.ACCOUNT_ERROR_INTENT_NAME).apply { addAction(AuthService.TERMS_ERROR_INTENT_NAME) })

        // The account error ends the call with null.
        assertNull(runBlocking { ChannelRepository.getServicePlan() })
        // The terms error carries its data under a key named after its code.
        error = """{"code":"missing_terms_validation_v2","missing_terms_validation_v2":{"terms":["cgu"],"token":"t"}}"""
        assertNull(runBlocking { ChannelRepository.getServicePlan() })
        // LocalBroadcastManager delivers through a handler on the main looper, so nothing reaches
        // the receiver until it is idled.
        shadowOf(Looper.getMainLooper()).idle()

        // Broadcasts arrive in the order of the calls.
        assertEquals(listOf(AuthService.ACCOUNT_ERROR_INTENT_NAME, AuthService.TERMS_ERROR_INTENT_NAME), received.map { it.action })
        assertEquals("no_rights", received[0].getStringExtra(AuthService.ACCOUNT_ERROR_CODE_KEY))
        // The terms and token from the error come back as a parcelable extra equal to a
        // MissingTermsError built from them.
        assertEquals(MissingTermsError(listOf("cgu"), "t"),
            received[1].getParcelableExtra<MissingTermsError>(AuthService.TERMS_TO_VALIDATE_KEY))
    }
}
