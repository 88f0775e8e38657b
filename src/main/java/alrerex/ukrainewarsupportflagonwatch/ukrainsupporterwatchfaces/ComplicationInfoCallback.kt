/*
 * Logs the provider info that the watch face receives for a complication under the "wear" tag
 * through StartupLogger, keeping references to the face and its engine.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever

import androidx.startup.StartupLogger

class ComplicationInfoCallback(private val face:UkraineWatchFace, private val engine:UkraineWatchFace.Engine) : ProviderInfoRetriever.OnProviderInfoReceivedCallback()
{
    override fun onProviderInfoReceived(watchFaceComplicationId: Int, complicationProviderInfo: ComplicationProviderInfo?)
    {
        // The info may be null, and the string template then prints "null" instead of failing.
        StartupLogger.log(face, "wear", "onProviderInfoReceived: $complicationProviderInfo")
        if (watchFaceComplicationId != 0)
        {
            val rightComplicationId = face.mRightComplicationId
        }
    }
}
