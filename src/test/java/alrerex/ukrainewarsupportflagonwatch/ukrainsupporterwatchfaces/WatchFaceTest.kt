/*
 * Renders the watch face through WatchHost under a set clock and time zone and checks pixels. The
 * tests cover where the layout JSON puts time and date, a time change redrawing only the time, a
 * stored 12-hour choice, where the analog hands point, what ambient mode shows, and a zone change
 * reaching the engine's calendar. Preferences are written with commit() before a host is built, so
 * the face sees them.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.TimeZone

/**
 * NATIVE graphics mode makes the canvas really draw, so pixel colours can be asserted.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Instrumented so that the face's System.currentTimeMillis() reads Robolectric's clock.
@Config(instrumentedPackages = ["alrerex.ukrainewarsupportflagonwatch"])
class WatchFaceTest {
    /**
     * The face's preferences file, named after the app, as the app's own code opens it.
     */
    private lateinit var prefs: SharedPreferences

    @Before
    fun setUp() {
        // With UTC, the hours given to setTime are the hours the face shows.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val context: Context = RuntimeEnvironment.getApplication()
        prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
    }

    /** Robolectric's clock only moves forward, so the times are set on a day to come (1 Jan 2030). */
    private fun setTime(hour: Int, minute: Int, second: Int) {
        // For example, setTime(10, 0, 0) adds 10 * 60 * 60 * 1000 = 36,000,000 ms; an hour above
        // 23 rolls into the next day.
        SystemClock.setCurrentTimeMillis(1_893_456_000_000 + ((hour * 60L + minute) * 60 + second) * 1000)
    }

    /** A digital layout with the time in rows 66-140 and the date in rows 146-175 of a 454 px face. */
    private val topLayout = """{"time":"150","date":"48","x1":"265","y1":"150","x2":"0","y2":"0","x3":"348","y3":"330",
               "com_y1":"0","color":"#F4F4F4","is_bottom":"true","is_left":"false"}"""

    /** Pixels in rows [top, bottom) whose colour passes the test. */
    private fun count(bitmap: Bitmap, top: Int, bottom: Int, test: (Int) -> Boolean) =
        (top until bottom).sumOf { y -> (0 until bitmap.width).count { x -> test(bitmap.getPixel(x, y)) } }

    /**
     * Light means near white in all three channels, which the layout colour #F4F4F4 (244 each)
     * meets.
     */
    private fun light(pixel: Int) = Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200

    @Test
    fun digitalFaceDrawsTimeAndDateWhereTheLayoutJsonPutsThem() {
        // commit() writes at once, so the host built below reads this layout.
        prefs.edit().putString("jsonString", topLayout).commit()
        setTime(10, 0, 0)
        val host = WatchHost()
        // Copied so the 10:00 pixels stay fixed for the comparisons after the next frame.
        val tenOClock = host.frame().copy(Bitmap.Config.ARGB_8888, false)
        // y1 150 and y3 330 of 1024 are rows 66 and 146 on a 454 px face.
        assertTrue(count(tenOClock, 66, 140, ::light) > 500)
        assertTrue(count(tenOClock, 146, 175, ::light) > 100)
        // No light pixel below row 180 shows that the texts stay in their two bands.
        assertEquals(0, count(tenOClock, 180, 454, ::light))

        setTime(11, 11, 0)
        // invalidate makes the engine draw again at the new time.
        host.engine.invalidate()
        val later = host.frame()
        // Going from 10:00 to 11:11 changes digits, so some pixel in the time band differs, while
        // the date band stays identical because the day is the same.
        assertTrue((66 until 140).any { y -> (0 until 454).any { x -> later.getPixel(x, y) != tenOClock.getPixel(x, y) } })
        assertTrue((146 until 175).all { y -> (0 until 454).all { x -> later.getPixel(x, y) == tenOClock.getPixel(x, y) } })
    }

    @Test
    fun aStoredTwelveHourChoiceHoldsFromTheStart() {
        // is24Hour false is stored before the first host exists.
        prefs.edit().putString("jsonString", topLayout).putBoolean("is24Hour", false).commit()
        setTime(13, 5, 0)
        val twelveHour = WatchHost().frame().copy(Bitmap.Config.ARGB_8888, false)
        prefs.edit().putBoolean("is24Hour", true).commit()
        // 13:05 in 12-hour form and 01:05 in 24-hour form read alike, which the comparison relies
        // on; only the time rows are compared because the date differs.
        setTime(25, 5, 0) // 01:05 the next day
        val oneOClock = WatchHost().frame()
        assertTrue((66 until 140).all { y -> (0 until 454).all { x -> twelveHour.getPixel(x, y) == oneOClock.getPixel(x, y) } })
    }

    @Test
    fun analogFaceRotatesItsHandsToTheTime() {
        // false selects the analog face.
        prefs.edit().putBoolean("watch_type_digital", false).commit()
        // At 3:00:30 the hour hand points right, the minute hand up and the second hand down.
        setTime(3, 0, 30)
        val frame = WatchHost().frame()
        // Centre of the 454 px face: 454 / 2 = 227.
        val c = 227
        // Probes sit 60 or 120 px out from the centre along each hand's direction, so each
        // expected colour belongs to one hand.
        assertEquals(Color.rgb(0xFF, 0xD5, 0x00), frame.getPixel(c + 60, c))    // hour hand at 3
        assertEquals(Color.WHITE, frame.getPixel(c, c - 120))                   // minute hand at 12
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), frame.getPixel(c, c + 120))   // second hand at 30 s
        assertEquals(Color.rgb(0x00, 0x57, 0xB7), frame.getPixel(c - 60, c))
    }

    @Test
    fun ambientModeDrawsTheAmbientFace() {
        setTime(10, 0, 0)
        val host = WatchHost()
        // Switch to ambient, then invalidate so the next frame is drawn in that mode.
        host.engine.onAmbientModeChanged(true)
        host.engine.invalidate()
        val frame = host.frame()
        // No pixel may have blue well above red; for example, rgb(0, 87, 183) would count because
        // 183 > 0 + 60.
        assertEquals(0, count(frame, 0, 454) { Color.blue(it) > Color.red(it) + 60 })
        assertTrue(count(frame, 180, 280) { Color.red(it) > 150 } > 500)
    }

    @Test
    fun timeZoneChangeReachesTheCalendar() {
        val host = WatchHost()
        // The zone is set after the host exists, so only the broadcast can carry it into the
        // engine's calendar.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        // Runs the queued broadcast delivery on the main looper before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Asia/Tokyo", host.engine.mCalendar.timeZone.id)
    }
}
