package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.content.Context
import android.support.wearable.complications.ComplicationData
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The watch start example (README): plays the Wear host for the digital face, the analog face, one
 * ambient frame and the analog face with shortcut labels and complications on, and writes each
 * frame to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFaceStart {
    @Test
    fun digital() {
        WatchHost().apply { frame(); savePng("watch-digital") }
    }

    @Test
    fun analog() {
        val context = RuntimeEnvironment.getApplication()
        // commit() writes before it returns, so the value is in place when WatchHost starts
        // reading.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            .edit().putBoolean("watch_type_digital", false).commit()
        WatchHost().apply { frame(); savePng("watch-analog") }
    }

    @Test
    fun ambient() {
        WatchHost().apply {
            // Ambient is turned on before the frame so the saved frame is the ambient one;
            // invalidate asks the engine to draw again.
            engine.onAmbientModeChanged(true)
            engine.invalidate()
            frame()
            savePng("watch-ambient")
        }
    }

    @Test
    fun shortcutsAndComplications() {
        val context = RuntimeEnvironment.getApplication()
        // Analog, with both the shortcut and complication switches on, so the saved frame carries
        // labels and complications.
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE).edit()
            .putBoolean("watch_type_digital", false).putBoolean("toggle_button_status", true)
            .putBoolean("toggle_button_complication_status", true).putInt("l_position", 1).putInt("r_position", 2)
            .commit()
        WatchHost().apply {
            // The host also plays two complication providers.
            engine.onComplicationDataUpdate(0,
                ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText("72").setShortTitle("BPM").build())
            engine.onComplicationDataUpdate(1,
                ComplicationData.Builder(ComplicationData.TYPE_SHORT_TEXT).setShortText("85%").setShortTitle("BATT").build())
            frame()
            savePng("watch-shortcuts")
        }
    }
}
