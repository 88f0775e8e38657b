/*
 * Drives taps on a live WatchHost face and checks what each tap starts, using the same shared
 * preferences file that the app reads. The shortcut test stores the shortcut settings and
 * registers one launchable activity. It then expects the matching corner to start that activity,
 * an unresolved corner to toast, and a corner with no label to start nothing. The complication
 * test gives one slot a short-text complication with a tap action and taps the centre of that
 * slot, first on the digital face and then on the analog one.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.wearable.complications.ComplicationData
import android.support.wearable.watchface.WatchFaceService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchTapTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences(app.getString(R.string.app_name), Context.MODE_PRIVATE)

    @Test
    fun shortcutTapStartsTheMappedAppOrToastsWhenItIsMissing() {
        // Shortcuts are switched on and tr_position is set to 10 before the host is built, so both
        // are in place when its engine starts.
        prefs.edit().putBoolean("toggle_button_status", true).putInt("tr_position", 10).commit()
        val alarm = ComponentName("com.google.android.deskclock", "com.google.android.deskclock.AlarmGatewayActivity")
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(alarm)
            addIntentFilterForActivity(alarm, IntentFilter(Intent.ACTION_MAIN))
        }
        // With this set, starting an activity that no package resolves throws instead of being
        // recorded, and only the alarm component is registered.
        shadowOf(app).checkActivities(true)
        val host = WatchHost()

        // (91, 70) lies in the upper-left quarter of the 454-pixel face, whose centre is (227,
        // 227).
        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 91, 70) // on the ALARM label, top left
        assertEquals(alarm, shadowOf(app).nextStartedActivity.component)

        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 380, 89) // top right: TRANSLATE, not installed
        host.frame()
        // nextStartedActivity removes each start it returns, so the alarm start was used up above
        // and null here means the second tap started nothing.
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("app not installed", ShadowToast.getTextOfLatestToast())

        // The digital left layout draws no top-left label, so that corner launches nothing.
        prefs.edit().putString("jsonString", """{"time":"150","date":"48","x1":"265","y1":"150","x2":"0","y2":"0",
            "x3":"348","y3":"330","com_y1":"0","color":"#F4F4F4","is_bottom":"false","is_left":"true"}""").commit()
        // A new host is built after the write so that its engine is created with this layout in
        // place.
        WatchHost().engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, 91, 70)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun complicationTapSendsItsTapAction() {
        prefs.edit().putBoolean("toggle_button_complication_status", true).commit()
        val host = WatchHost()
        val action = PendingIntent.getActivity(app, 0, Intent("complication.TAP"), PendingIntent.FLAG_IMMUTABLE)
        host.engine.onComplicationDataUpdate(1,
            ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText("42").setTapAction(action).build())
        // The tap point comes from the engine's drawable for complication id 1, so the tap hits
        // that slot wherever the layout puts it.
        val slot = host.engine.mComplicationDrawableSparseArray!![1].bounds

        host.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, slot.centerX(), slot.centerY())
        assertEquals("complication.TAP", shadowOf(app).nextStartedActivity.action)

        // The analog face with no stored slot positions shows its default slots, and they take taps.
        prefs.edit().putBoolean("watch_type_digital", false).commit()
        // Complications stay switched on from the write above; only the face type changes.
        val analog = WatchHost()
        analog.engine.onComplicationDataUpdate(0,
            ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText("7").setTapAction(action).build())
        val left = analog.engine.rectLeft!!
        analog.engine.onTapCommand(WatchFaceService.TAP_TYPE_TAP, left.centerX(), left.centerY())
        assertEquals("complication.TAP", shadowOf(app).nextStartedActivity.action)
    }
}
