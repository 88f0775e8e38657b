/*
 * Holds one named touch target: setTouchAreaPositions stores its centre and a square side of 50
 * times scale, e.g. scale 2 gives 100 by 100.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.shortcut

import android.content.Context

class UkraineCheckInteractiveArea(context: Context, keyValue: String?) {
    var mKeyValue: String? = null
    val mTPosX = -1f
    val mTPosY = -1f
    var mTAreaW = 0f
    var mTAreaH = 0f
    var mPX = 0f
    var mPY = 0f
    fun setTouchAreaPositions(x: Float, y: Float, scale: Float) {
        mPX = x
        mPY = y
        mTAreaH = 50 * scale
        mTAreaW = mTAreaH
    }

    init {
        mKeyValue = keyValue
    }
}
