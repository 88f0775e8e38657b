/*
 * On any broadcast it receives, switches the engine's calendar to the device's current default
 * time zone and invalidates the engine so the face redraws.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.TimeZone

class TimeZoneReceiver(private val engine: UkraineWatchFace.Engine) : BroadcastReceiver()
{
    override fun onReceive(context: Context, intent: Intent)
    {
        engine.mCalendar.timeZone = TimeZone.getDefault()
        engine.invalidate()
    }
}
