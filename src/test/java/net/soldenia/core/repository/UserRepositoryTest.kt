/*
 * Runs UserRepository and ProfilesService against the fake backend in three account flows. In the
 * first, terms are signed at sign-in and a newly created profile appears in the list. In the
 * second, quota use rises with a scheduled recording and returns to 0 when it is deleted. In the
 * third, wrong purchase codes count down their attempts until a rate limit applies.
 */
package net.soldenia.core.repository

import android.app.Application
import kotlinx.coroutines.runBlocking
import net.soldenia.core.repository.model.ChangePurchaseCodeBody
import net.soldenia.core.services.ProfilesService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.Backend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserRepositoryTest {

    @Before
    fun setUp() = Backend.start()

    @Test
    fun `a new user signs the terms and logs in, then the profile created is in the list`() {
        val login = Backend.signIn("profiles")
        val cgu = runBlocking { UserRepository.getTermsList() }!!.single { it.key == "cgu" }
        // Sign-in has already accepted the latest version of the cgu term.
        assertEquals(cgu.lastVersion, cgu.userVersion)

        // A copy of the first profile with a null id, a new username and an age range of "kid" is
        // passed to the create call.
        val created = runBlocking { ProfilesService.createProfile(login.profiles[0].copy(id = null, username = "Kid", ageRange = "kid")) }

        val listed = runBlocking { ProfilesService.getProfilesList(forceRefresh = true) }
        // The list holds the first profile, then the created one, in that order.
        assertEquals(listOf(login.profiles[0], created), listed)
        assertEquals("Kid", created!!.username)
    }

    @Test
    fun `a scheduled recording uses quota and deleting it gives the quota back`() {
        Backend.signIn("recordings")
        val uses = mutableListOf<Int>()

        runBlocking {
            // The last program of channel "1" in the NEXT listing, with its live part required.
            val program = EpgRepository.getEpg(EpgRepository.Timing.NEXT)!!.entries.getValue("1").last().live!!
            uses += UserRepository.getRecordQuota()!!.currentUse
            // The two numbers add up to 15, and the quota use checked below grows by 15 * 60
            // seconds over the program's length.
            UserRepository.recordLive(program.id, 5, 10)
            uses += UserRepository.getRecordQuota()!!.currentUse
            // single requires exactly one recording in the list.
            val record = UserRepository.getRecordList()!!.flatMap { it.entries }.single()
            UserRepository.deleteRecordings(listOf(record.record.id))
            uses += UserRepository.getRecordQuota()!!.currentUse
            // For example, a one-hour program makes the middle value 3600 + 900 = 4500.
            assertEquals(listOf(0, (program.end!! - program.start!!).toInt() + 15 * 60, 0), uses)
        }
    }

    @Test
    fun `a wrong purchase code counts its attempts down, then the code is locked`() {
        Backend.signIn("codes")

        val errors = (1..5).map {
            runBlocking {
                try {
                    // Attempts 1 to 4 send the wrong code "9999", and attempt 5 sends "1234"; each
                    // asks for "4321" as the new code.
                    UserRepository.changePurchaseCode(ChangePurchaseCodeBody(if (it < 5) "9999" else "1234", "4321"))
                    null
                } catch (e: ApiException) {
                    e
                }
            }
        }

        // After three bad codes the rate limit applies, so even the fifth attempt is refused.
        assertEquals(listOf("bad_purchase_code", "bad_purchase_code", "bad_purchase_code", "code_rate_limit", "code_rate_limit"), errors.map { it?.code })
        // Attempts left go 2, 1, 0.
        assertEquals(listOf(2, 1, 0), errors.take(3).map { it!!.badPurchaseCode!!.attemptsLeft })
        // The third bad code carries a wait of 300.
        assertEquals(300, errors[2]!!.badPurchaseCode!!.waitTime)
        // The locked attempt reports a wait time above 0.
        assertEquals(true, errors[4]!!.codeRateLimit!!.waitTime!! > 0)
    }
}
