/*
 * Inflates R.layout.tutorial and gives btnClose an AnalogOrTutorialClickListener in mode 1; the !!
 * makes the screen fail at once if the layout has no btnClose.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R
import android.os.Bundle
import android.view.View
import app.listeners.AnalogOrTutorialClickListener
import androidx.appcompat.app.AppCompatActivity

/** How-to screen, opened from the options menu; its close button finishes it. */
class UkraineTutorialActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tutorial)
        findViewById<View>(R.id.btnClose)!!.setOnClickListener(AnalogOrTutorialClickListener(this, 1))
    }
}
