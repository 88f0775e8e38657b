/*
 * Draws up to four shortcut labels as curved text near the corners of a watch face and keeps one
 * touch area per corner. The constructor loads each corner's shortcut code from private shared
 * preferences. onApplyWindowInsets must then run, so that mIsRound and mScale are set and each
 * touch area sits at the middle of the arc its label uses. drawShortCutForAnalog reads the stored
 * codes on each draw, and executeShortcut launches a given activity.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.WindowInsets
import androidx.startup.StartupLogger
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R

class UkraineAppShortCut(context: Context) {
 /**
  * Touch areas keyed by their mKeyValue; adding a second area with the same key replaces the
  * first.
  */
 var mInteractiveAreas: HashMap<String?, UkraineCheckInteractiveArea> = HashMap()
    var mShortcutTLeft: UkraineCheckInteractiveArea
    var mShortcutTRight: UkraineCheckInteractiveArea
    var mShortcutBLeft: UkraineCheckInteractiveArea
    var mShortcutBRight: UkraineCheckInteractiveArea
    var mIsRound = false
    var mScale = 0f
    /**
     * Shortcut code per corner, turned into label text by getShortCutType; a value of zero or
     * below leaves that corner undrawn.
     */
    var topLeft: Int
    var topRight: Int
    var bottomLeft: Int
    var bottomRight: Int
    var mType = 0
    var context: Context? = null
    var sharedPreferences: SharedPreferences? = null
    fun addShortcutInteractiveArea(shortcutInteractiveArea: UkraineCheckInteractiveArea) {
        mInteractiveAreas[shortcutInteractiveArea.mKeyValue] = shortcutInteractiveArea
    }

    fun drawShortCutForAnalog(canvas: Canvas, paint: Paint?) {
        val mWidth = canvas.width.toFloat()
        val mHeight = canvas.height.toFloat()
        val cX = mWidth / 2f
        val cY = mHeight / 2f
        // Round screens pull the arcs inward; other screens use negative padding so the oval
        // extends past the canvas edge, e.g. scale 1 gives -10 and -20.
        var paddingTopLeft = 16 * 2 * mScale + 10
        var padding = 9 * 2 * mScale + 5
        if (!mIsRound) {
            paddingTopLeft = -10 * mScale
            padding = -20 * mScale
        }
        var mArcTopLeft = Path()
        // Each rectangle is a square sized from the canvas width only, so every arc follows a
        // circle centred at (width/2, width/2).
        val mRecTopLeft = RectF(
            paddingTopLeft,
            paddingTopLeft,
            mWidth - paddingTopLeft,
            mWidth - paddingTopLeft
        )
        // Angles run clockwise from three o'clock, so 210 to 240 degrees sits upper left and 300
        // to 330 upper right.
        mArcTopLeft.addArc(mRecTopLeft, 210f, 30f)
        var mArcTopRight = Path()
        val mRecTopRight = RectF(
            paddingTopLeft,
            paddingTopLeft,
            mWidth - paddingTopLeft,
            mWidth - paddingTopLeft
        )
        mArcTopRight.addArc(mRecTopRight, 300f, 30f)
        var mArcBottomLeft = Path()
        val mRecBottomLeft =
            RectF(padding, padding, mWidth - padding, mWidth - padding)
        // Negative sweeps run counter-clockwise; after the 180 degree turn below, -30..-60 lands
        // at 120..150 (lower left) and -120..-150 at 30..60 (lower right), with the text reading
        // upright.
        mArcBottomLeft.addArc(mRecBottomLeft, -30f, -30f)
        var mArcBottomRight = Path()
        val mRecBottomRight =
            RectF(padding, padding, mWidth - padding, mWidth - padding)
        mArcBottomRight.addArc(mRecBottomRight, -120f, -30f)
        if (topLeft > 0) {
            // paint is forced non-null, so a null paint throws here as soon as any corner code is
            // positive.
            canvas.drawTextOnPath(
                getShortCutType(topLeft),
                mArcTopLeft,
                0f,
                0f,
                paint!!
            )
        }
        if (topRight > 0) {
            canvas.drawTextOnPath(
                getShortCutType(topRight),
                mArcTopRight,
                0f,
                0f,
                paint!!
            )
        }
        // bottom labels are drawn on a canvas turned by 180 degrees around the center
        canvas.save()
        canvas.rotate(180f, cX, cY)
        if (bottomRight > 0) {
            canvas.drawTextOnPath(
                getShortCutType(bottomRight),
                mArcBottomRight,
                0f,
                0f,
                paint!!
            )
        }
        if (bottomLeft > 0) {
            canvas.drawTextOnPath(
                getShortCutType(bottomLeft),
                mArcBottomLeft,
                0f,
                0f,
                paint!!
            )
        }
        canvas.restore()
    }

    /**
     * Builds an explicit ACTION_MAIN intent for the given package and class;
     * FLAG_ACTIVITY_NEW_TASK is needed because context need not be an Activity.
     */
    fun executeShortcut(pkg: String, cls: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_MAIN
        intent.setComponent(ComponentName(pkg, cls))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        var launched = false
        // Any exception, such as a missing package or class, leaves launched false, so the message
        // below is shown instead of the error propagating.
        try {
            context!!.startActivity(intent)
            launched = true
        } catch (e: Exception) {
        }
        if (!launched) {
            StartupLogger.toast(context!!, "app not installed")
        }
    }

    /**
     * Learns the screen shape and the face's scale, then centres each corner's touch area on the
     * middle of the arc that its label is drawn on (the same arcs as drawShortCutForAnalog).
     */
    fun onApplyWindowInsets(insets: WindowInsets, scale: Float, width: Int, height: Int) {
        mIsRound = insets.isRound
        mScale = scale
        // Same paddings as drawShortCutForAnalog, turned into radii; e.g. round, scale 1, width
        // 400 gives 200 - 42 = 158 for the top and 200 - 23 = 177 for the bottom.
        val topRadius = width / 2f - if (mIsRound) 16 * 2 * mScale + 10 else -10 * mScale
        val bottomRadius = width / 2f - if (mIsRound) 9 * 2 * mScale + 5 else -20 * mScale
        // Each angle is the midpoint of its label arc; at 225 degrees with radius 158 and width
        // 400 the centre is about (88.3, 88.3).
        setTouchAreaOnArc(mShortcutTLeft, topRadius, 225.0, width, scale)
        setTouchAreaOnArc(mShortcutTRight, topRadius, 315.0, width, scale)
        setTouchAreaOnArc(mShortcutBRight, bottomRadius, 45.0, width, scale)
        setTouchAreaOnArc(mShortcutBLeft, bottomRadius, 135.0, width, scale)
    }

    /**
     * Converts polar to canvas coordinates around (width/2, width/2); y grows downward, matching
     * the clockwise arc angles.
     */
    private fun setTouchAreaOnArc(area: UkraineCheckInteractiveArea, radius: Float, degrees: Double, width: Int, scale: Float) {
        val angle = Math.toRadians(degrees)
        area.setTouchAreaPositions(
            width / 2f + radius * Math.cos(angle).toFloat(),
            width / 2f + radius * Math.sin(angle).toFloat(),
            scale
        )
    }

    fun getCurrentValue() {
        // Defaults 1 to 4 match the values set in init, so with nothing stored the corners show
        // ALARM, CALENDAR, FIND.PHONE and FLASH.
        topLeft = sharedPreferences!!.getInt("tl_position", 1)
        topRight = sharedPreferences!!.getInt("tr_position", 2)
        bottomLeft = sharedPreferences!!.getInt("bl_position", 3)
        bottomRight = sharedPreferences!!.getInt("br_position", 4)
    }

    /**
     * Leading spaces push each label further along its arc, since the text starts at the path's
     * beginning; codes outside 0..10 give an empty string.
     */
    fun getShortCutType(type: Int): String {
        var sType = ""
        when (type) {
            0 -> sType = ""
            1 -> sType = "     ALARM"
            2 -> sType = "   CALENDAR"
            3 -> sType = " FIND.PHONE"
            4 -> sType = "     FLASH"
            5 -> sType = "     G.MAPS"
            6 -> sType = "     G.PLAY"
            7 -> sType = "   SETTINGS"
            8 -> sType = "  STOPWATCH"
            9 -> sType = "     TIMER"
            10 -> sType = " TRANSLATE"
        }
        return sType
    }

    init {
        mShortcutTLeft = UkraineCheckInteractiveArea(context, "SHORTCUT_TLEFT")
        mShortcutTRight = UkraineCheckInteractiveArea(context, "SHORTCUT_TRIGHT")
        mShortcutBLeft = UkraineCheckInteractiveArea(context, "SHORTCUT_BLEFT")
        mShortcutBRight = UkraineCheckInteractiveArea(context, "SHORTCUT_BRIGHT")
        topLeft = 1
        topRight = 2
        bottomLeft = 3
        bottomRight = 4
        this.context = context
        // The file is named by the app_name string; getCurrentValue below dereferences
        // sharedPreferences with !!, so it must run after this assignment.
        sharedPreferences = context.getSharedPreferences(
            context.resources.getString(R.string.app_name),
            Context.MODE_PRIVATE
        )
        getCurrentValue()
        // The four keys differ, so all four areas are kept in the map.
        addShortcutInteractiveArea(mShortcutBLeft)
        addShortcutInteractiveArea(mShortcutBRight)
        addShortcutInteractiveArea(mShortcutTRight)
        addShortcutInteractiveArea(mShortcutTLeft)
    }
}
