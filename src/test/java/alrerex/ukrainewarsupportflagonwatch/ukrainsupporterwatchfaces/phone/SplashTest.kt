/*
 * Robolectric tests of the splash screen's start-up, through WatchFacePreviewHelper's preferences,
 * the in-app update request and the billing client. launch builds the splash and idles the main
 * looper. answerUpdate takes the request the splash started for a result and checks that its code
 * is 123. It then delivers the given result back to the splash and idles, so that answers posted
 * to the main looper by billing arrive.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.phone

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSplashActivity
import android.app.Activity
import android.content.Intent
import android.os.Looper
import billing.PlayBillingClient
import com.google.android.play.core.install.model.AppUpdateType
import consent.ConsentInfo
import helpers.WatchFacePreviewHelper
import inappupdate.updateimmediate.updateflexible.InAppUpdate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = WatchFacePreviewHelper(app)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun launch(): UkraineSplashActivity =
        Robolectric.buildActivity(UkraineSplashActivity::class.java).setup().get().also { idle() }

    /** The update screen answers the splash's request 123. */
    private fun answerUpdate(splash: UkraineSplashActivity, resultCode: Int, data: Intent?) {
        val request = shadowOf(splash).nextStartedActivityForResult
        assertEquals(123, request.requestCode)
        shadowOf(splash).receiveResult(request.intent, resultCode, data)
        idle()
    }

    @Test
    fun launchCopiesTheSavedPositionsAsksForAFlexibleUpdateAndOpensTheSelectionAfterTheCountdown() {
        // Saved *_last_pos values must reappear under the matching *_pos keys once the splash is
        // up.
        prefs.putInt("selected_digital_last_pos", 2)
        prefs.putInt("selected_analog_last_pos", 5)
        val splash = launch()
        assertEquals(2, prefs.preferences.getInt("selected_digital_pos", 0))
        assertEquals(5, prefs.preferences.getInt("selected_analog_pos", 0))
        // peek leaves the request queued, so after the countdown it is still the next started
        // activity.
        val update = shadowOf(splash).peekNextStartedActivityForResult().intent
        assertEquals(InAppUpdate::class.java.name, update.component!!.className)
        assertEquals(AppUpdateType.FLEXIBLE, update.getIntExtra("key", -1))
        // At 4 s of fake time only the update request has been started; 2 s more brings the
        // selection screen, so that screen opens between 4 and 6 s after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(update, shadowOf(splash).nextStartedActivity)
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(UkraineSelectWatchBGActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUpdateAnswerFrom123456ClosesTheSplashWithoutBilling() {
        val splash = launch()
        answerUpdate(splash, Activity.RESULT_CANCELED, Intent().putExtra("from", 123456))
        assertTrue(splash.isFinishing)
        assertNull(splash.billingClient)
    }

    @Test
    fun anyOtherUpdateAnswerStartsBillingWhichSetsPremiumFromThePurchasesFound() {
        // Premium starts at 1 so that the test can see billing clear it when the store record
        // holds no purchase.
        prefs.putInt("Premium", 1)
        val unpaid = launch()
        answerUpdate(unpaid, Activity.RESULT_CANCELED, null)
        assertFalse(unpaid.isFinishing)
        assertFalse(prefs.isPremium())

        // The store record lives in shared preferences, so the second splash's purchase query
        // finds all_features.
        PlayBillingClient.recordPurchase(app, "inapp", "all_features")
        answerUpdate(launch(), Activity.RESULT_OK, null)
        assertTrue(prefs.isPremium())
    }

    @Test
    fun adsStartOnceWhenBothTheStoredConsentAndTheConsentAnswerAskForThem() {
        // Consent is stored before launch; exactly one MobileAds log entry shows that ads were
        // started once, not twice.
        ConsentInfo(app).setConsentStatus(ConsentInfo.NOT_REQUIRED)
        val splash = launch()
        assertTrue(splash.adsInitializeCalled.get())
        assertEquals(1, ShadowLog.getLogsForTag("MobileAds").size)
    }
}
