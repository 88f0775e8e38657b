package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The watch start example (README): plays the Wear host for the digital face, the analog face and
 * one ambient frame, and writes each frame to target/screens/.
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
        context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
            .edit().putBoolean("watch_type_digital", false).commit()
        WatchHost().apply { frame(); savePng("watch-analog") }
    }

    @Test
    fun ambient() {
        WatchHost().apply {
            engine.onAmbientModeChanged(true)
            engine.invalidate()
            frame()
            savePng("watch-ambient")
        }
    }
}
