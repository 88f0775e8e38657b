/*
 * Robolectric tests of the subscribe screen against a billing client that describes any product
 * asked for and never completes a paid flow. Without a recorded purchase, the premium button
 * leaves the user unpaid and the screen open. With a recorded purchase, premium turns on, the
 * screen finishes, and the selection screen hides its premium button. A third test drives the
 * disconnect callbacks of both billing listeners.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.phone

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.listeners.SubscribeBillingListener
import app.listeners.SubscribeProductDetailsListener
import billing.PlayBillingClient
import helpers.WatchFacePreviewHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.bumptech.glide.Glide
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscribeTest {
    /** Glide keeps one instance for the whole run, bound to this test's application: drop it. */
    @After
    fun dropGlide() = Glide.tearDown()

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): UkraineSubscribeActivity =
        Robolectric.buildActivity(UkraineSubscribeActivity::class.java).setup().get().also { idle() }

    /**
     * True when this view, or any view below it, is a TextView showing exactly this text.
     */
    private fun View.shows(text: String): Boolean = this is TextView && this.text.toString() == text ||
        this is ViewGroup && (0 until childCount).any { getChildAt(it).shows(text) }

    @Test
    fun showsTheProductAndThePremiumButtonWithoutAPurchaseLeavesTheUserUnpaid() {
        val activity = open()
        // The billing client's ProductDetails carry only an id and a type, so the title shows the
        // product id.
        assertEquals("all_features", activity.binding.productTitle.text.toString())
        activity.binding.btnPremium.performClick()
        // Billing answers are posted to the main looper, so idle delivers them before premium is
        // checked.
        idle()
        assertFalse(WatchFacePreviewHelper(app).isPremium())
        assertFalse(activity.isFinishing)
        activity.binding.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPurchaseOnRecordTurnsPremiumOnAndTheSelectionScreenHidesItsPremiumButton() {
        // Recorded before the activity opens, so its purchase query finds all_features.
        PlayBillingClient.recordPurchase(app, "inapp", "all_features")
        val activity = open()
        activity.binding.btnPremium.performClick()
        idle()
        assertTrue(WatchFacePreviewHelper(app).isPremium())
        assertTrue(activity.isFinishing)
        val select = Robolectric.buildActivity(UkraineSelectWatchBGActivity::class.java).setup().get()
        assertEquals(View.GONE, select.binding.btnPremium.visibility)
    }

    @Test
    fun aLostConnectionShowsTheMessageAndReconnects() {
        val activity = open()
        // Clearing the title lets the check below show that reconnecting fetched the product
        // again.
        activity.binding.productTitle.text = ""
        SubscribeProductDetailsListener(activity, activity.billingClient).onDisconnected()
        SubscribeBillingListener(activity).onDisconnected()
        idle()
        assertTrue(activity.window.decorView.shows("Something want wrong, Try again"))
        assertEquals("all_features", activity.binding.productTitle.text.toString())
    }
}
