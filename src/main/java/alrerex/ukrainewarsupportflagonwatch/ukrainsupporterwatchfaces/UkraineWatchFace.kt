/*
 * Draws a canvas-based Wear OS watch face that shows either analog hand bitmaps or digital time
 * and date text over a background, with up to three complications and tappable app shortcuts on
 * top. The Engine loads its look from SharedPreferences (image and font file paths, slot positions
 * and a JSON layout string) in onCreate. It scales every bitmap and measures fixed text boxes in
 * onSurfaceChanged, and onDraw then paints each frame from that prepared state. Layout numbers are
 * authored for a 1024-unit face and multiplied out to the real surface size. A local broadcast on
 * the package name plus ".BG_CHANGE" either toggles a full-screen GIF loading animation or reloads
 * every setting in the same order that onCreate and onSurfaceChanged use, while EngineHandler
 * keeps redrawing as long as the face is visible and interactive.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.BatteryManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.complications.ProviderInfoRetriever
import android.support.wearable.complications.rendering.ComplicationDrawable
import android.support.wearable.watchface.CanvasWatchFaceService
import android.support.wearable.watchface.WatchFaceService
import android.support.wearable.watchface.WatchFaceStyle
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.SparseArray
import android.util.TypedValue
import android.view.SurfaceHolder
import android.view.WindowInsets

import androidx.core.content.res.ResourcesCompat.getFont
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.startup.StartupLogger

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executors

import kotlin.math.roundToInt

import org.json.JSONObject

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.shortcut.UkraineAppShortCut
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.shortcut.UkraineCheckInteractiveArea

/**
 * Holds the state that Engine and its receiver share through this@UkraineWatchFace: the loading
 * animation, the digital layout anchors and the layout flags. A new Engine from onCreateEngine
 * reads and overwrites these same fields rather than owning its own copies.
 */
class UkraineWatchFace : CanvasWatchFaceService() {
    /**
     * GIF decoded once in the service's onCreate and played full-screen while isInProcess is true;
     * onDraw dereferences it with !!, so a frame drawn during loading needs this to be non-null.
     */
    var movie: Movie? = null
    /**
     * uptimeMillis of the first animation frame, with 0 meaning not yet started. Only the first
     * loading frame assigns it, so a later loading run continues the loop phase instead of
     * restarting from frame zero.
     */
    var movieStart: Long = 0
    /**
     * Set by MessageReceiver from the LOADING and STOPLOADING extras; while true, onDraw paints
     * only the animation and skips the face, complications and shortcuts.
     */
    var isInProcess = false

    /**
     * Digital text anchors in 1024-unit design coordinates, filled from the JSON layout in
     * digitalWatchFaceData: (x1,y1) is the single time box or the hour box, (x2,y2) the minute box
     * and (x3,y3) the date box.
     */
    var x1 = 0f
    var x2 = 0f
    var x3 = 0f
    var y1 = 0f
    var y2 = 0f
    var y3 = 0f
    /**
     * Vertical reference, in 1024 units, for the complication drawn above the hour column when
     * isleft is true; digitalWatchFaceData overwrites it, and the built-in JSON sets it to 0.
     */
    var com_y1 = 257f
    /**
     * Layout flag from the JSON key is_bottom; together with isleft it selects one of three
     * digital complication layouts and decides which curved shortcut labels are drawn and
     * tappable.
     */
    var isBottom = false
    /**
     * Analog-only flag from preferences: true places the two side complications at mid-height
     * against the screen edges, false places them side by side near the bottom.
     */
    var isAtCenter = false
    /**
     * Picks the HH (0-23) or hh (01-12) pattern for every time string; read from preferences in
     * Engine.onCreate and again on each reload.
     */
    var is24Hour = true
    var mRightComplicationId = 1
    /**
     * Created and init()ed in initializeComplications and released in onDestroy;
     * retrieveInitialComplicationsData dereferences it with !!, so it must run after
     * initializeComplications.
     */
    var mProviderInfoRetriever: ProviderInfoRetriever? = null
    var mWatchFaceComponentName: ComponentName? = null

    override fun onCreate() {
        super.onCreate()
        var inputStream: InputStream? = null

        try {
            inputStream = assets.open("progress_update.gif") // Open the GIF in assets
        } catch (e: IOException) {
            e.printStackTrace()
        }
        movie = Movie.decodeStream(inputStream) // Decode the input stream into Movie
        inputStream?.close()
    }

    /*
     * COMPLICATION_IDS: An int array of complication IDs that are tracked by the watch face to see
     * if tap was pressed inside a complication.
     */
    companion object {
        /**
         * Slot ids in fixed order: 0 is the left slot, 1 the right slot, 2 the centre slot. The
         * drawable map and the l_position, r_position and c_position preferences all follow this
         * order.
         */
        @JvmField
        val COMPLICATION_IDS = intArrayOf(0, 1, 2)
        private const val MSG_UPDATE_TIME = 0
        /**
         * With a rate of 1 ms, timeMs % 1 is always 0, so EngineHandler always schedules the next
         * interactive redraw 1 ms later.
         */
        private const val INTERACTIVE_UPDATE_RATE_MS = 1L
    }

    /**
     * Each call builds a fresh Engine; all per-surface drawing state lives in that instance.
     */
    override fun onCreateEngine(): Engine {
        return Engine()
    }

    /**
     * Default system providers offered for the complication slots; a stored position p selects
     * COMPLICATION_VALUES[p - 1].
     */
    val COMPLICATION_VALUES = intArrayOf(2, 13, 16, 9, 3, 4, 12, 1, 5, 7)

    /**
     * Owns the drawing state for one surface. onCreate loads settings and source bitmaps,
     * onSurfaceChanged scales them and measures text, and onDraw only reads the result, so the
     * lateinit bitmaps and layouts must be set by those steps before the first frame.
     */
    inner class Engine : CanvasWatchFaceService.Engine() {
        // Shortcut overlay image: decoded in onCreate, scaled to the surface width in
        // onSurfaceChanged, and drawn at the origin when the shortcut toggle is on.
        lateinit var mOverlayBitmap: Bitmap
        /* Handler to update the time periodically in interactive mode. */
        val mUpdateTimeHandler = EngineHandler(this)
        // Where the complication badge bitmap is drawn for the right and left slots; set by
        // drawComplicationsBGView and read with !! in onDraw for analog faces, so that method must
        // run before an analog interactive frame with complications on.
        var rectRight: Rect? = null
        var rectLeft: Rect? = null
        // Reset to the current wall-clock time at the start of every onDraw; onVisibilityChanged
        // refreshes its time zone.
        lateinit var mCalendar: Calendar
        // Track whether each receiver is registered, so registering and unregistering each happen
        // at most once per state change.
        var mRegisteredTimeZoneReceiver = false
        var mRegisteredAnimationReceiver = false
        var mLowBitAmbient = false
        var mBurnInProtection = false
        var mAmbient: Boolean = false
        var mAnimationReceiver = MessageReceiver()
        var mTimeTextPaint = TextPaint()
        var mDateTextPaint = TextPaint()
        var mAmbientTimeTextPaint = TextPaint()

        // Colour string applied to complications and, for custom fonts, to the digital text; set
        // from preferences or the JSON layout before initializeComplications passes it to
        // Color.parseColor, which throws on a string it cannot parse.
        var mtimecolor: String? = null
        var default_time_color = "#F4F4F4"
        var width: Int = 0
        var height: Int = 0

        // Text sizes in 1024-unit terms: 156 on a 454-px face gives 454 * 156 / 1024 = 69 px after
        // integer division. digitalWatchFaceData replaces both from the JSON layout.
        var timeFontSize = 156
        var dateFontSize = 35
        var isDigital:Boolean = true
        // Distances, in source-bitmap pixels, from the bottom of each hand image up to its
        // rotation point; scaleAnalogData converts them into scaled pixels for hourOffSet,
        // minuteOffSet and secondOffSet.
        var offSetHourHeight = 11
        var offSetMinuteHeight = 11
        var offSetSecondHeight = 32

        // Read on each reload and appended to the reply message that MessageReceiver sends.
        var isOnlyShotcut: Boolean = false
        // true splits the digital time into separate hour and minute boxes; false draws one
        // combined time string in a single box.
        var isleft = true

        // Store named after the app_name string; assigned in onCreate and read with !! everywhere
        // afterwards.
        var sharedPreferences: SharedPreferences? = null
        // File paths taken from preferences: path is the background, the next three the hand
        // images, fontTimePath a font file. Null means the bundled resource is used instead.
        var path: String? = null
        var hourPath: String? = null
        var minutePath: String? = null
        var secondPath: String? = null
        var fontTimePath: String? = null

        // Surface width divided by the source background width, set by scaleAnalogData or
        // scaleDigitalData and passed to the shortcut helper with the surface size.
        var scale = 0f
        var mCenterX = 0f
        var mCenterY = 0f
        // Pivot offsets in scaled pixels, computed when the hand bitmaps are scaled; onDraw
        // subtracts them from the bitmap height to place the pivot on the screen centre.
        var hourOffSet = 0
        var minuteOffSet = 0
        var secondOffSet = 0
        var hourAmbientOffSet = 0
        var minuteAmbientOffSet = 0

        // Text layouts built by DyamicLayoutIntialization from template strings to fix the box
        // sizes; onDraw then replaces the bottom, hour, minute and date layouts with the live
        // strings on every frame.
        lateinit var dynamicLayout_bottom: DynamicLayout
        lateinit var dynamicLayout_hour: DynamicLayout
        lateinit var dynamicLayout_min: DynamicLayout
        lateinit var dynamicLayout_date: DynamicLayout
        // Box sizes measured from the templates; they stay fixed while the digits change, so the
        // live text is centred inside a box that does not move.
        var dynamic_bottom_width = 0
        var dynamic_bottom_height = 0
        var dynamic_hour_width = 0
        var dynamic_hour_height = 0
        var dynamic_min_width = 0
        var dynamic_min_height = 0
        var dynamic_date_width = 0
        var dynamic_date_height = 0

        /* Maps active complication ids to the data for that complication. */
        var mActiveComplicationDataSparseArray: SparseArray<ComplicationData>? = null

        /* Maps complication ids to corresponding ComplicationDrawable that renders the
         * the complication data on the watch face.
         */
        var mComplicationDrawableSparseArray: SparseArray<ComplicationDrawable>? = null

        // Background bitmaps: the interactive one is scaled once to the surface width, the ambient
        // ones are scaled to the canvas inside onDraw.
        lateinit var mBackgroundBitmap: Bitmap
        lateinit var mAmbientBackgroundBitmap: Bitmap
        lateinit var mAmbientBackgroundBitmap_analog: Bitmap
        var mComplicationBitmap: Bitmap? = null

        lateinit var mHourBitmap: Bitmap
        lateinit var mMinuteBitmap: Bitmap
        lateinit var mSecondBitmap: Bitmap

        // Ambient hand images, decoded and scaled in onSurfaceChanged independently of the
        // interactive hands.
        lateinit var mAmbientHourBitmap: Bitmap
        lateinit var mAmbientMinuteBitmap: Bitmap


        lateinit var mBackgroundPaint: Paint
        lateinit var mHourPaint: Paint
        lateinit var mMinutePaint: Paint
        lateinit var mSecondPaint: Paint

        /* Colors for the hands and the digital text. */
        var mWatchHandColor: Int = 0
        var mWatchTextColor: Int = 0

        /* Receiver to update the time zone. */
        val mTimeZoneReceiver = TimeZoneReceiver(this)
        var shortcutPaint = TextPaint()
        // Helper that holds shortcut hit areas, stored positions and launch logic; it is built in
        // onCreate before any frame or tap uses it.
        lateinit var flagAppShortCut: UkraineAppShortCut

        // Order matters here: preferences and paints are set up first, then analogWatchFaceData or
        // digitalWatchFaceData fills mtimecolor and fontTimePath, and only then does
        // initializeComplications read both.
        override fun onCreate(holder: SurfaceHolder) {
            super.onCreate(holder)

            setWatchFaceStyle(
                WatchFaceStyle.Builder(this@UkraineWatchFace)
                    .setAcceptsTapEvents(true)
                    .build()
            )

            mCalendar = Calendar.getInstance()
            // Registered once here and removed in onDestroy; the flag prevents a second
            // registration of the same receiver.
            if (!mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = true
                // The action is the package name plus ".BG_CHANGE", delivered through
                // LocalBroadcastManager, so only senders in the same process reach
                // MessageReceiver.
                val filter = IntentFilter(packageName+".BG_CHANGE")
                LocalBroadcastManager.getInstance(this@UkraineWatchFace)
                    .registerReceiver(mAnimationReceiver, filter)
            }



            flagAppShortCut = UkraineAppShortCut(this@UkraineWatchFace)
            // The reload path and the analog and digital loaders all read this same store, so
            // settings written under the app name reach every load step.
            sharedPreferences =
                getSharedPreferences(resources.getString(R.string.app_name), Context.MODE_PRIVATE)
            sharedPreferences!!.edit()

            mOverlayBitmap = BitmapFactory.decodeResource(resources, R.drawable.shortcut_overlay)
            mComplicationBitmap = BitmapFactory.decodeResource(resources, R.drawable.ukraine_complication)

            shortcutPaint.apply {
                color = Color.WHITE
                typeface = getFont(this@UkraineWatchFace, R.font.shortcut)
                textSize = 15F
            }

            // Missing keys default to a digital, 24-hour face.
            this@Engine.isDigital = sharedPreferences!!.getBoolean("watch_type_digital", true)
            this@UkraineWatchFace.is24Hour = sharedPreferences!!.getBoolean("is24Hour", true)

            // Both ambient backgrounds are loaded whatever the face type, since onDraw picks one
            // according to isDigital at draw time.
            mAmbientBackgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.ambient_bg_digital)
            mAmbientBackgroundBitmap_analog = BitmapFactory.decodeResource(resources, R.drawable.ambient_bg_analog)

            mAmbientTimeTextPaint.apply {
                color =Color.parseColor("#d8d8d8")
                textSize = 90f
                typeface = getFont(this@UkraineWatchFace, R.font.ambient_ttf)
            }

            mBackgroundPaint = Paint().apply {
                color = Color.BLACK
            }

            /* Set defaults for colors */
            mWatchHandColor = Color.WHITE

            // Filtering smooths the hand bitmaps when they are rotated and scaled; stroke width
            // and cap only apply to stroked shapes.
            mHourPaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 5f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

            mMinutePaint = Paint().apply {
                color = mWatchHandColor
                strokeWidth = 3f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

            mSecondPaint = Paint().apply {
                color = Color.WHITE
                strokeWidth = 2f
                isAntiAlias = true
                strokeCap = Paint.Cap.ROUND
                isFilterBitmap = true
            }

           mWatchTextColor = Color.WHITE

            setTimeAndDate()
            // Only the data for the current face type is loaded, so the hand bitmaps stay
            // uninitialised on a digital face; switching type needs the matching loader and scale
            // step, which MessageReceiver runs.
            if(!this@Engine.isDigital) {
                analogWatchFaceData()
            }
            else
            {
                digitalWatchFaceData()
            }
            initializeComplications()
        }
        // Builds one ComplicationDrawable per slot from the same style XML, styles each with the
        // face font and mtimecolor, installs a default system provider for each slot whose stored
        // position is positive, activates all three ids and asks the retriever for current
        // provider info.
        private fun initializeComplications() {
            StartupLogger.log(this@UkraineWatchFace,"wear","initializeComplications()")
            // The retriever gets its own executor and must be init()ed before retrieveProviderInfo
            // is called.
            mProviderInfoRetriever = ProviderInfoRetriever(applicationContext, Executors.newCachedThreadPool())
            mProviderInfoRetriever!!.init()

            mWatchFaceComponentName = ComponentName(this@UkraineWatchFace,UkraineWatchFace::class.java)
            val complicationIds = COMPLICATION_IDS
            // Initialize ComplicationDrawable for each complication at top, right, bottom of screen
            mActiveComplicationDataSparseArray = SparseArray(COMPLICATION_IDS.size)
            // Three separate getDrawable calls give each slot its own drawable object, so each can
            // keep its own bounds and complication data.
            val leftComplicationDrawable = getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            leftComplicationDrawable.setContext(applicationContext)
            val rightComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            rightComplicationDrawable.setContext(applicationContext)
            val bottomComplicationDrawable =
                getDrawable(R.drawable.custom_complication_styles) as ComplicationDrawable
            bottomComplicationDrawable.setContext(applicationContext)
            mComplicationDrawableSparseArray = SparseArray(COMPLICATION_IDS.size)
            mComplicationDrawableSparseArray!!.put(complicationIds[0], leftComplicationDrawable)
            mComplicationDrawableSparseArray!!.put(complicationIds[1], rightComplicationDrawable)
            mComplicationDrawableSparseArray!!.put(complicationIds[2], bottomComplicationDrawable)
            for (complicationId in complicationIds) {
                val drawable = mComplicationDrawableSparseArray!!.get(complicationId)

                // A custom font file is used when one was found in preferences; otherwise the
                // bundled asset font styles text and titles in both active and ambient modes.
                if (fontTimePath != null){
                    drawable.setTextTypefaceActive(Typeface.createFromFile(fontTimePath))
                    drawable.setTitleTypefaceActive(Typeface.createFromFile(fontTimePath))
                    drawable.setTextTypefaceAmbient(Typeface.createFromFile(fontTimePath))
                    drawable.setTitleTypefaceAmbient(Typeface.createFromFile(fontTimePath))
                }else{
                    drawable.setTextTypefaceActive(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                    drawable.setTitleTypefaceActive(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                    drawable.setTextTypefaceAmbient(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                    drawable.setTitleTypefaceAmbient(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                }
                // Every colour comes from mtimecolor, so the complications match the digital text
                // colour.
                drawable.setTextColorActive(Color.parseColor(mtimecolor))
                drawable.setTitleColorActive(Color.parseColor(mtimecolor))
                drawable.setIconColorActive(Color.parseColor(mtimecolor))
                drawable.setRangedValuePrimaryColorActive(Color.parseColor(mtimecolor))
                drawable.setTextColorAmbient(Color.parseColor(mtimecolor))
                drawable.setTitleColorAmbient(Color.parseColor(mtimecolor))
                drawable.setIconColorAmbient(Color.parseColor(mtimecolor))
                drawable.setRangedValuePrimaryColorAmbient(Color.parseColor(mtimecolor))
            }
            // Defaults 1, 2 and 3 select COMPLICATION_VALUES[0], [1] and [2], which are 2, 13 and
            // 16. A position of 0 or less leaves the slot with no default provider, and a position
            // above 10 indexes past the array and throws.
            val left_complication_position = sharedPreferences!!.getInt("l_position",1)
            val right_complication_position = sharedPreferences!!.getInt("r_position",2)
            val center_complication_position = sharedPreferences!!.getInt("c_position",3)

                if (left_complication_position > 0) {
                    setDefaultSystemComplicationProvider(
                        COMPLICATION_IDS[0], COMPLICATION_VALUES[left_complication_position-1]
                    )
                }
                if (right_complication_position > 0) {
                    setDefaultSystemComplicationProvider(
                        COMPLICATION_IDS[1], COMPLICATION_VALUES[right_complication_position-1]
                    )
                }
                if (center_complication_position > 0) {
                    setDefaultSystemComplicationProvider(
                        COMPLICATION_IDS[2], COMPLICATION_VALUES[center_complication_position-1]
                    )
                }

            // All three ids are activated even when a slot has no default provider.
            setActiveComplications(*COMPLICATION_IDS)
            //Request current complication data for all active complications.
            if (left_complication_position > 0 || right_complication_position > 0
                || center_complication_position > 0) {
                retrieveInitialComplicationsData()
            }
        }

        // Stops the redraw loop, releases the retriever and removes the local receiver; the
        // time-zone receiver is registered and removed in onVisibilityChanged instead.
        override fun onDestroy() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME)
            mProviderInfoRetriever?.release()
            if (mRegisteredAnimationReceiver) {
                mRegisteredAnimationReceiver = false
                LocalBroadcastManager.getInstance(this@UkraineWatchFace)
                    .unregisterReceiver(mAnimationReceiver)
            }
            super.onDestroy()
        }

        // Called by the system at least once a minute; in ambient mode it is the only periodic
        // redraw, because updateTimer keeps the handler loop stopped there.
        override fun onTimeTick() {
            setTimeAndDate()
            invalidate()
        }
        // Only paint colours change here; onDraw selects the ambient frame itself from mAmbient.
        override fun onAmbientModeChanged(inAmbientMode: Boolean) {
            mAmbient = inAmbientMode


            // The second-hand paint is left white on leaving ambient, since it is white in both
            // modes.
            if(!this@Engine.isDigital){
                if (inAmbientMode) {
                    mHourPaint.color = Color.WHITE
                    mMinutePaint.color = Color.WHITE
                    mSecondPaint.color = Color.WHITE
                } else {
                    mHourPaint.color = mWatchHandColor
                    mMinutePaint.color = mWatchHandColor
                }
            }

            else {
                // Digital text turns white in ambient and returns to the layout colour afterwards;
                // mWatchTextColor comes from the JSON layout.
                if (inAmbientMode) {
                    mTimeTextPaint.color = Color.WHITE
                    mDateTextPaint.color = Color.WHITE
                } else {
                    mTimeTextPaint.color = mWatchTextColor
                    mDateTextPaint.color = mWatchTextColor

                }
            }

            /* Check and trigger whether or not timer should be running (only in active mode). */
            updateTimer()

        }

        // The shortcut helper receives the current scale and surface size, that is the values from
        // the last onSurfaceChanged, and the complication bounds are recomputed; insets!! requires
        // a non-null argument.
        override fun onApplyWindowInsets(insets: WindowInsets?) {
            super.onApplyWindowInsets(insets)
            flagAppShortCut.onApplyWindowInsets(insets!!, scale, width, height)
            drawComplicationsBGView()
        }

        // Takes one of three exclusive paths: the loading animation, an ambient frame (ambient
        // background plus ambient hands or a centred time), or the interactive frame, which paints
        // the background, complications, analog hands or digital text, and finally the shortcut
        // overlay.
        override fun onDraw(canvas: Canvas, bounds: Rect) {
            val now = System.currentTimeMillis()
            mCalendar.timeInMillis = now


            if (this@UkraineWatchFace.isInProcess){
                canvas.drawColor(Color.BLACK)

                // Uses uptimeMillis as the animation clock, so wall-clock changes do not jump the
                // loop; this shadows the outer now only within this branch.
                val now: Long = SystemClock.uptimeMillis()
                if (movieStart == 0L) {  // first time
                    movieStart = now
                }
                // Loops the animation: 2500 ms since the start with a 1000 ms duration gives a
                // frame time of 500. A movie whose duration is 0 makes the modulo throw
                // ArithmeticException.
                val relTime = ((now - movieStart) % movie!!.duration()).toInt()

                movie?.setTime(relTime) // Update time referenced to the beginning of the animation

                canvas.save()
                // Scales each axis separately so the movie fills the canvas; its aspect ratio is
                // not kept.
                canvas.scale(
                    canvas.width.toFloat() / movie!!.width().toFloat(),
                    canvas.height.toFloat() / movie!!.height().toFloat()
                )
                movie!!.draw(canvas, 0f, 0f)
                canvas.restore()
                // Requests the next frame straight away, so the animation runs at the frame rate
                // until the receiver clears isInProcess.
                invalidate()
            }else {
                if (mAmbient) {
                    if (!this@Engine.isDigital) {
                        // Scaled to the canvas and stored back into the field, so every later
                        // ambient frame scales an already canvas-sized bitmap to the same size.
                        mAmbientBackgroundBitmap_analog =
                            Bitmap.createScaledBitmap(
                                mAmbientBackgroundBitmap_analog,
                                canvas.width,
                                canvas.height,
                                false
                            )
                        canvas.drawBitmap(mAmbientBackgroundBitmap_analog, 0f, 0f, Paint())

                        // Six degrees per minute, so 30 minutes gives 180°; the ambient hands
                        // ignore seconds.
                        val minutesRotation =
                            mCalendar.get(Calendar.MINUTE) * 6f

                        // Thirty degrees per hour plus half a degree per minute; Calendar.HOUR
                        // runs from 0 to 11, so 3:30 gives 90 + 15 = 105°.
                        val hourHandOffset =
                            (mCalendar.get(Calendar.MINUTE) / 2f) + (mCalendar.get(Calendar.HOUR) * 30f)

                        canvas.save()
                        canvas.rotate(hourHandOffset, mCenterX, mCenterY)
                        // x centres the bitmap horizontally; y puts the point hourAmbientOffSet
                        // pixels above the bitmap's bottom on the screen centre, which is the
                        // rotation pivot. With a 133 px tall bitmap and an offset of 3, the top
                        // sits 130 px above the centre.
                        canvas.drawBitmap(
                            mAmbientHourBitmap,
                            (width / 2).toFloat() - (mAmbientHourBitmap.width / 2),
                            (height / 2).toFloat() - (mAmbientHourBitmap.height - hourAmbientOffSet),
                            mHourPaint
                        )

                        // Rotations build up between save and restore, so the minute hand turns by
                        // the difference only: 180 - 105 = 75 more degrees brings it to its
                        // absolute 180°.
                        canvas.rotate(minutesRotation - hourHandOffset, mCenterX, mCenterY)
                        canvas.drawBitmap(
                            mAmbientMinuteBitmap,
                            (width / 2).toFloat() - (mAmbientMinuteBitmap.width / 2),
                            (height / 2).toFloat() - (mAmbientMinuteBitmap.height - minuteAmbientOffSet),
                            mMinutePaint
                        )
                        canvas.restore()
                    } else {

                        mAmbientBackgroundBitmap =
                            Bitmap.createScaledBitmap(
                                mAmbientBackgroundBitmap,
                                canvas.width,
                                canvas.height,
                                false
                            )
                        canvas.drawBitmap(mAmbientBackgroundBitmap, 0f, 0f, Paint())
                        // The hh pattern gives 01 to 12, so noon and midnight both show as 12.
                        val timeString = if (!is24Hour) {
                            val timeText =
                                SimpleDateFormat("hh:mm", Locale.getDefault())
                            timeText.format(mCalendar.time)
                        } else {
                            val timeText =
                                SimpleDateFormat("HH:mm", Locale.getDefault())
                            timeText.format(mCalendar.time)
                        }


                        // Centres the text: textBounds starts as the canvas rect, right and bottom
                        // become the text width and height, then left and top gain half of the
                        // spare room. On a 454 px canvas, text 200 px wide starts at left 127.
                        val rect = Rect(0, 0, canvas.width, canvas.height)
                        var textBounds = RectF(rect)
                        textBounds.right =
                            mAmbientTimeTextPaint.measureText(timeString, 0, timeString.length)
                        textBounds.bottom =
                            mAmbientTimeTextPaint.descent() - mAmbientTimeTextPaint.ascent()

                        textBounds.left += (rect.width() - textBounds.right) / 2.0f
                        textBounds.top += (rect.height() - textBounds.bottom) / 2.0f

                        // Baseline is top minus ascent because ascent is negative, which puts the
                        // glyph tops at textBounds.top.
                        canvas.drawText(
                            timeString,
                            textBounds.left,
                            textBounds.top - mAmbientTimeTextPaint.ascent(),
                            mAmbientTimeTextPaint
                        )

                    }
                } else {
                        // The interactive background was already scaled to the surface width by
                        // scaleAnalogData or scaleDigitalData, so it is drawn unscaled at the
                        // origin.
                        canvas.drawBitmap(mBackgroundBitmap, 0f, 0f, mBackgroundPaint)
                }

                if (!mAmbient) {
                    // Complications appear only in interactive mode and only while the
                    // complication toggle preference is on.
                    if (sharedPreferences!!.getBoolean("toggle_button_complication_status", false)){
                        for (id in COMPLICATION_IDS) {
                            val complication = mComplicationDrawableSparseArray!![id]
                            // On analog faces, slots 0 and 1 get the badge bitmap behind the
                            // complication at the top-left corner of rectLeft or rectRight; the
                            // position defaults match those in initializeComplications and
                            // drawComplicationsBGView.
                            if (id == 0) {
                                if (sharedPreferences!!.getInt("l_position", 1) > 0 && !this@Engine.isDigital) {
                                    canvas.drawBitmap(
                                        mComplicationBitmap!!,
                                        this@Engine.rectLeft!!.left.toFloat(),
                                        this@Engine.rectLeft!!.top.toFloat(), null
                                    )
                                }
                            } else if (id == 1) {
                                if (sharedPreferences!!.getInt("r_position", 2) > 0 && !this@Engine.isDigital) {
                                    canvas.drawBitmap(
                                        mComplicationBitmap!!,
                                        this@Engine.rectRight!!.left.toFloat(),
                                        this@Engine.rectRight!!.top.toFloat(), null
                                    )
                                }
                            }

                            // Each drawable paints into the bounds drawComplicationsBGView gave
                            // it; a slot hidden with an empty Rect covers no area, and now picks
                            // the data valid at this instant.
                            complication.draw(canvas, now)
                        }
                    }

                    if (!this@Engine.isDigital) {
                        /*
                         * These calculations reflect the rotation in degrees per unit of time, e.g.,
                         * 360 / 60 = 6 and 360 / 12 = 30.
                         */
                        val seconds =
                            mCalendar.get(Calendar.SECOND) + mCalendar.get(Calendar.MILLISECOND) / 1000f
                        val secondsRotation = seconds * 6f

                        val minutesRotation =
                            mCalendar.get(Calendar.MINUTE) * 6f

                        val hourHandOffset =
                            (mCalendar.get(Calendar.MINUTE) / 2f) + (mCalendar.get(Calendar.HOUR) * 30f)

                        canvas.save()
                        canvas.rotate(hourHandOffset, mCenterX, mCenterY)
                        canvas.drawBitmap(
                            mHourBitmap,
                            (width / 2).toFloat() - (mHourBitmap.width / 2),
                            (height / 2).toFloat() - (mHourBitmap.height - hourOffSet),
                            mHourPaint
                        )

                        // Same relative step as the ambient hands: the extra rotation is the
                        // minute angle minus the hour angle.
                        canvas.rotate(minutesRotation - hourHandOffset, mCenterX, mCenterY)
                        canvas.drawBitmap(
                            mMinuteBitmap,
                            (width / 2).toFloat() - (mMinuteBitmap.width / 2),
                            (height / 2).toFloat() - (mMinuteBitmap.height - minuteOffSet),
                            mMinutePaint
                        )
                        if (!mAmbient) {
                            // Another relative step, the second angle minus the minute angle,
                            // leaves the canvas at the absolute second-hand angle.
                            canvas.rotate(secondsRotation - minutesRotation, mCenterX, mCenterY)
                            canvas.drawBitmap(
                                mSecondBitmap,
                                (width / 2).toFloat() - (mSecondBitmap.width / 2),
                                (height / 2).toFloat() - (mSecondBitmap.height - secondOffSet),
                                mSecondPaint
                            )
                        }
                        canvas.restore()

                    } else {
                        // Design coordinates scale per axis: on a 454x454 canvas, x1 = 265 becomes
                        // 265 * 454 / 1024 ≈ 117.5 px.
                        val textx1 = this@UkraineWatchFace.x1 * canvas.width / 1024
                        val texty1 = this@UkraineWatchFace.y1 * canvas.height / 1024
                        val textx2 = this@UkraineWatchFace.x2 * canvas.width / 1024
                        val texty2 = this@UkraineWatchFace.y2 * canvas.height / 1024
                        val textx3 = this@UkraineWatchFace.x3 * canvas.width / 1024
                        val texty3 = this@UkraineWatchFace.y3 * canvas.height / 1024


                        // Integer arithmetic happens before toFloat: 454 * 150 / 1024 = 66.
                        mTimeTextPaint.textSize = (canvas.width * timeFontSize / 1024).toFloat()
                        mDateTextPaint.textSize = (canvas.width * dateFontSize / 1024).toFloat()
                        // With isleft false the whole time is formatted for one box; with isleft
                        // true only the hour goes here and the minutes are drawn in their own box
                        // below.
                        val timeString = if (!this@Engine.isleft) {

                            if (!is24Hour) {
                                val timeText =
                                    SimpleDateFormat("hh:mm", Locale.getDefault())
                                timeText.format(mCalendar.time)
                            } else {
                                val timeText =
                                    SimpleDateFormat("HH:mm", Locale.getDefault())
                                timeText.format(mCalendar.time)
                            }

                        } else {
                            if (!is24Hour) {
                                val timeText =
                                    SimpleDateFormat("hh", Locale.getDefault())
                                timeText.format(mCalendar.time)
                            } else {
                                val timeText =
                                    SimpleDateFormat("HH", Locale.getDefault())
                                timeText.format(mCalendar.time)
                            }
                        }
                        /* Draw the text. */
                        if (!this@Engine.isleft) {
                            // The paint is transparent, so drawRect leaves nothing visible; the
                            // rect mainly supplies the box centre for the offset.
                            val paint = Paint()
                            paint.color = Color.TRANSPARENT
                            val rect = Rect(
                                textx1.toInt(), texty1.toInt(),
                                (textx1 + dynamic_bottom_width).toInt(),
                                (texty1 + dynamic_bottom_height).toInt()
                            )

                            canvas.drawRect(rect, paint)
                            // Rebuilt every frame with the live string and its measured width, so
                            // the layout holds exactly one line.
                            this@Engine.dynamicLayout_bottom = DynamicLayout(
                                timeString, mTimeTextPaint,
                                mTimeTextPaint.measureText(timeString).toInt(),
                                Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false
                            )
                            // Centres the live text in the fixed template box: a box starting at
                            // 117 and 300 wide has centre 267, so a 280 px string starts at 127.
                            // Only y comes directly from texty1.
                            val offset = rect.centerX() - dynamicLayout_bottom.width / 2
                            canvas.save()
                            canvas.translate(offset.toFloat(), texty1)
                            dynamicLayout_bottom.draw(canvas)

                            canvas.restore()
                        } else {
                            val paint = Paint()
                            paint.color = Color.TRANSPARENT
                            val rect = Rect(
                                textx1.toInt(),
                                texty1.toInt(),
                                (textx1 + dynamic_hour_width).toInt(),
                                (texty1 + dynamic_hour_height).toInt()
                            )
                            canvas.drawRect(rect, paint)
                            this@Engine.dynamicLayout_hour = DynamicLayout(
                                timeString,
                                mTimeTextPaint,
                                mTimeTextPaint.measureText(timeString).toInt(),
                                Layout.Alignment.ALIGN_NORMAL,
                                0f,
                                0f,
                                false
                            )
                            val offset = rect.centerX() - dynamicLayout_hour.width / 2
                            canvas.save()
                            canvas.translate(offset.toFloat(), texty1)
                            dynamicLayout_hour.draw(canvas)

                            canvas.restore()

                        }
                        // The minute box exists only in the split layout and uses the same
                        // centring against its template box.
                        if (this@Engine.isleft) {
                            val timeText =
                                SimpleDateFormat("mm", Locale.getDefault())
                            val timeString = timeText.format(mCalendar.time)

                            val paint = Paint()
                            paint.color = Color.TRANSPARENT

                            val rect = Rect(
                                textx2.toInt(), texty2.toInt(),
                                (textx2 + dynamic_min_width).toInt(),
                                (texty2 + dynamic_min_height).toInt()
                            )

                            canvas.drawRect(rect, paint)
                            this@Engine.dynamicLayout_min = DynamicLayout(
                                timeString, mTimeTextPaint,
                                mTimeTextPaint.measureText(timeString).toInt(),
                                Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false
                            )
                            val offset = rect.centerX() - dynamicLayout_min.width / 2
                            canvas.save()
                            canvas.translate(offset.toFloat(), texty2)
                            dynamicLayout_min.draw(canvas)

                            canvas.restore()

                        }
                        // EE, dd MMM follows the default locale, so day and month names and their
                        // widths vary; the "Mon, 00 Dec" template only sizes the box.
                        val dateFormat = SimpleDateFormat("EE, dd MMM", Locale.getDefault())
                        val dateString = dateFormat.format(mCalendar.time)
                        this@Engine.dynamicLayout_date = DynamicLayout(
                            dateString,
                            mDateTextPaint,
                            mDateTextPaint.measureText(dateString).toInt(),
                            Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false
                        )

                        val rect = Rect(
                            textx3.toInt(),
                            texty3.toInt(),
                            (textx3 + dynamic_date_width).toInt(),
                            (texty3 + dynamic_date_height).toInt()
                        )

                        val offset = rect.centerX() - dynamicLayout_date.width / 2
                        canvas.save()
                        canvas.translate(offset.toFloat(), texty3)
                        this@Engine.dynamicLayout_date.draw(canvas)
                        canvas.restore()

                    }
                    // The overlay and shortcut labels draw last, over everything else, and only
                    // when the shortcut toggle is on outside ambient.
                    if (sharedPreferences!!.getBoolean("toggle_button_status", false) && !mAmbient) {
                        canvas.drawBitmap(mOverlayBitmap, 0f, 0f, null)
                        // Analog faces and the digital layout with one time string not at the
                        // bottom use the helper's own drawing; the remaining digital layouts draw
                        // curved labels here.
                        if (!this@Engine.isDigital || (!this@Engine.isleft && !this@UkraineWatchFace.isBottom)) {
                            flagAppShortCut.drawShortCutForAnalog(
                                canvas,
                                shortcutPaint
                            )
                        } else {
                            // The label oval spans the canvas width inset by an offset: round
                            // screens inset by 32 * scale + 10 for the upper arcs and 18 * scale +
                            // 5 for the lower ones, while square screens use negative offsets that
                            // push the oval outward.
                            val radius = canvas.width.toFloat()
                            val centerX = canvas.width.toFloat() / 2.0f
                            val centerY = canvas.height.toFloat() / 2.0f
                            val shortcutScale = flagAppShortCut.mScale
                            val startOffset: Float =
                                if (flagAppShortCut.mIsRound) (32 * shortcutScale + 10) else (-10 * shortcutScale)
                            val endOffset: Float =
                                if (flagAppShortCut.mIsRound) (18 * shortcutScale + 5) else (-20 * shortcutScale)
                            // Angles follow Android's convention of 0° at three o'clock increasing
                            // clockwise: 210-240° is upper left and 300-330° upper right, so text
                            // on these paths reads left to right.
                            val corePath1 = Path()
                            corePath1.addArc(
                                RectF(
                                    (startOffset),
                                    (startOffset),
                                    (radius - (startOffset)),
                                    (radius - (startOffset))
                                ), 210F, 30F
                            )
                            val corePath3 = Path()
                            corePath3.addArc(
                                RectF(
                                    (startOffset),
                                    (startOffset),
                                    (radius - (startOffset)),
                                    (radius - (startOffset))
                                ), 300F, 30F
                            )
                            // These paths sweep backwards, from -30° to -60° and from -120° to
                            // -150°; after the canvas turns 180° they lie at 150-120° and 60-30°,
                            // lower left and lower right, and the reversed direction keeps the
                            // text upright and reading left to right.
                            val corePath5 = Path()
                            corePath5.addArc(
                                RectF(
                                    (endOffset),
                                    (endOffset),
                                    (radius - (endOffset)),
                                    (radius - (endOffset))
                                ), -30F, -30F
                            )
                            val corePath7 = Path()
                            corePath7.addArc(
                                RectF(
                                    (endOffset),
                                    (endOffset),
                                    (radius - (endOffset)),
                                    (radius - (endOffset))
                                ), -120F, -30F
                            )
                            // Labels shown per layout: time at the bottom without a split shows
                            // top left and top right; the split layout not at the bottom shows top
                            // right and bottom right; split at the bottom shows top right only. A
                            // position of 0 hides a label.
                            if (flagAppShortCut.topLeft > 0 && !this@Engine.isleft &&  this@UkraineWatchFace.isBottom) {
                                val index = flagAppShortCut.topLeft
                                canvas.drawTextOnPath(
                                    flagAppShortCut.getShortCutType(index),
                                    corePath1, 0f, 0f, shortcutPaint
                                )
                            }
                            if (flagAppShortCut.topRight > 0 && (this@UkraineWatchFace.isBottom || this@Engine.isleft)) {
                                val index = flagAppShortCut.topRight
                                canvas.drawTextOnPath(
                                    flagAppShortCut.getShortCutType(index),
                                    corePath3, 0f, 0f, shortcutPaint
                                )
                            }


                            // The 180° turn is undone by the restore below, so nothing after the
                            // labels is affected.
                            canvas.save()
                            canvas.rotate(180f, centerX, centerY)
                            if (flagAppShortCut.bottomRight > 0 && !this@UkraineWatchFace.isBottom) {
                                val index = flagAppShortCut.bottomRight
                                canvas.drawTextOnPath(
                                    flagAppShortCut.getShortCutType(index),
                                    corePath7, 0f, 0f, shortcutPaint
                                )
                            }
                            if (flagAppShortCut.bottomLeft > 0 && !this@UkraineWatchFace.isBottom && !this@Engine.isleft) {
                                val index = flagAppShortCut.bottomLeft
                                canvas.drawTextOnPath(
                                    flagAppShortCut.getShortCutType(index),
                                    corePath5, 0f, 0f, shortcutPaint
                                )
                            }
                            canvas.restore()
                        }
                    }
                }
            }
        }

        // Records the display's low-bit and burn-in flags, which onSurfaceChanged reads.
        override fun onPropertiesChanged(properties: Bundle) {
            mLowBitAmbient = properties.getBoolean(WatchFaceService.PROPERTY_LOW_BIT_AMBIENT, false)
            mBurnInProtection = properties.getBoolean(WatchFaceService.PROPERTY_BURN_IN_PROTECTION, false)
        }

        // Rebuilds every size-dependent value in order: the overlay, the ambient hands, the face
        // bitmaps through the scale methods, the template text boxes, and last the complication
        // bounds, which depend on those boxes.
        override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            this@Engine.width = width
            this@Engine.height = height

            // Both axes use the width ratio, so the overlay keeps its aspect: a 1024x1024 overlay
            // on a 454 px face becomes 454x454.
            val scale = width.toFloat() / mOverlayBitmap.width
            val newWidth: Int = (mOverlayBitmap.width * scale).toInt()
            val newHeight: Int = (mOverlayBitmap.height * scale).toInt()
            mOverlayBitmap =
                Bitmap.createScaledBitmap(mOverlayBitmap, newWidth, newHeight, true)


            // Decoded fresh from resources on every surface change, so repeated calls never
            // rescale an already-scaled ambient hand.
            mAmbientHourBitmap = BitmapFactory.decodeResource(resources, R.drawable.ambient_hour)
            mAmbientMinuteBitmap = BitmapFactory.decodeResource(resources, R.drawable.ambient_minute)

            // Hand sizes are authored for a 1024 px face: a 40x300 bitmap on a 454x454 surface
            // becomes 17x133, and the source pivot of 9 px becomes 133 * 9 / 300 = 3 after integer
            // division.
            var iwidth: Int = (this@Engine.width)*mAmbientHourBitmap.width/1024
            var iheight: Int = (this@Engine.height)*mAmbientHourBitmap.height/1024
            hourAmbientOffSet = (iheight*9)/mAmbientHourBitmap.height

            mAmbientHourBitmap =
                Bitmap.createScaledBitmap(mAmbientHourBitmap, iwidth, iheight, true)


            iwidth = (this@Engine.width)*mAmbientMinuteBitmap.width/1024
            iheight = (this@Engine.height)*mAmbientMinuteBitmap.height/1024
            // The ambient minute hand uses a fixed source pivot of 38 px, converted the same way
            // as the hour hand's.
            minuteAmbientOffSet =  (iheight*38)/mAmbientMinuteBitmap.height

            mAmbientMinuteBitmap =
                Bitmap.createScaledBitmap(mAmbientMinuteBitmap, iwidth, iheight, true)




            if(!this@Engine.isDigital)
            {
                scaleAnalogData()
            }
            else
            {
                scaleDigitalData()
            }


            if (!mBurnInProtection && !mLowBitAmbient) {
                val width = mBackgroundBitmap.width
                Bitmap.createBitmap(width, mBackgroundBitmap.height, Bitmap.Config.ARGB_8888)

            }
            // Must follow the scale step, since it sizes text from the surface width, and precede
            // drawComplicationsBGView, which reads the measured box sizes and the lateinit
            // layouts.
            DyamicLayoutIntialization()
            drawComplicationsBGView()

        }
        // Picks the font and colour, sizes both paints from the surface width, then measures fixed
        // template strings so each text box keeps a stable size: "00:00" for the single line, "00"
        // for the hour and minute, and a sample date.
        fun DyamicLayoutIntialization() {

            // The custom font needs both a background path and a font path; otherwise the bundled
            // font and default time colour are used, and in that branch the date colour is left as
            // it was.
            if (path != null && fontTimePath != null) {
                mTimeTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mDateTextPaint.typeface = Typeface.createFromFile(fontTimePath)
                mDateTextPaint.color = Color.parseColor(mtimecolor)

            } else {
                val face = getFont(this@UkraineWatchFace, R.font.ukraine_myttf)
                mTimeTextPaint.typeface = face
                mDateTextPaint.typeface = face
                mTimeTextPaint.color = Color.parseColor(default_time_color)
            }
            // Same sizing rule as onDraw: at width 454 and size 150 the paint gets 66 px before
            // measuring.
            mTimeTextPaint.textSize =  (this@Engine.width*timeFontSize/1024).toFloat()
            val timetexttemp = "00:00"

            this@Engine.dynamicLayout_bottom = DynamicLayout(
                timetexttemp, mTimeTextPaint,
                mTimeTextPaint.measureText(timetexttemp).toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false
            )
            this@Engine.dynamic_bottom_width =  this@Engine.dynamicLayout_bottom.width
            this@Engine.dynamic_bottom_height =  this@Engine.dynamicLayout_bottom.height


            this@Engine.dynamicLayout_hour = DynamicLayout(
                "00", mTimeTextPaint,
                mTimeTextPaint.measureText("00").toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false
            )
            this@Engine.dynamic_hour_width =  this@Engine.dynamicLayout_hour.width
            this@Engine.dynamic_hour_height =  this@Engine.dynamicLayout_hour.height

            this@Engine.dynamicLayout_min = DynamicLayout(
                "00", mTimeTextPaint,
                mTimeTextPaint.measureText("00").toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false
            )
            this@Engine.dynamic_min_width =  this@Engine.dynamicLayout_min.width
            this@Engine.dynamic_min_height =  this@Engine.dynamicLayout_min.height

            this@Engine.mDateTextPaint.textSize =  (this@Engine.width*dateFontSize/1024).toFloat()
            this@Engine.dynamicLayout_date = DynamicLayout(
                "Mon, 00 Dec", mDateTextPaint,
                mDateTextPaint.measureText("Mon, 00 Dec").toInt(),
                Layout.Alignment.ALIGN_NORMAL, 0f, 0f, false
            )
            this@Engine.dynamic_date_width =  this@Engine.dynamicLayout_date.width
            this@Engine.dynamic_date_height =  this@Engine.dynamicLayout_date.height
        }
        /*
    Loads the analog watch face settings and the background, hour, minute and second images
    stored in shared preferences.
     */
        fun analogWatchFaceData() {
            // Entries are stored under the keys "0" to size - 1, each holding a file path; a size
            // of 0 skips the loop and falls back to the bundled images.
            val analogWatchFaceDataSize = sharedPreferences!!.getInt("size", 0)

            // Pivot offsets default to 11, 11 and 32 source pixels when not stored.
            offSetHourHeight = sharedPreferences!!.getInt("share_hour_offset", 11)
            offSetMinuteHeight = sharedPreferences!!.getInt("share_minute_offset", 11)
            offSetSecondHeight = sharedPreferences!!.getInt("share_second_offset", 32)
            mtimecolor = sharedPreferences!!.getString("share_complicaion_color", "#F4F4F4")
            this@UkraineWatchFace.isAtCenter = sharedPreferences!!.getBoolean("isAtCenter",false)

            // Each path is classified by substring in the order bg, hour, minute, second,
            // complication, so a path containing two of these goes to the first match. A missing
            // entry makes key!! throw, and paths from earlier calls stay in the fields because
            // nothing here clears them.
            for (i in 0 until analogWatchFaceDataSize) {
                val key = sharedPreferences!!.getString(i.toString(), null)
                    if (key!!.contains("bg")) {
                        this@Engine.path = key
                    } else if (key.contains("hour")) {
                        this@Engine.hourPath = key

                    } else if (key.contains("minute")) {
                        this@Engine.minutePath = key

                    } else if (key.contains("second")) {
                        this@Engine.secondPath = key

                    }else if(key.contains("complication")){
                        // A stored complication image replaces the bundled badge at once, before
                        // drawComplicationsBGView scales it.
                        mComplicationBitmap = BitmapFactory.decodeFile(key)
                    }
            }
            // Files are used only when all four paths are known; one missing path makes every face
            // image come from resources.
            if (path != null && hourPath != null && minutePath != null && secondPath != null) {
                mBackgroundBitmap = BitmapFactory.decodeFile(this@Engine.path)

                mHourBitmap =
                    BitmapFactory.decodeFile(this@Engine.hourPath)
                mMinuteBitmap =
                    BitmapFactory.decodeFile(this@Engine.minutePath)
                mSecondBitmap =
                    BitmapFactory.decodeFile(this@Engine.secondPath)


            } else {
                mBackgroundBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ukraine_bg)

                mHourBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ukraine_hour)
                mMinuteBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ukraine_minute)
                mSecondBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ukraine_second)

            }

        }
        // Scales from the current bitmap sizes, so it expects the background and hands at source
        // size, as analogWatchFaceData leaves them.
        fun scaleAnalogData() {
            // The width ratio is applied to both axes: a 1024 px background on a 454 px surface
            // gets scale ≈ 0.443 and becomes 454 px wide.
            val scale = width.toFloat() / mBackgroundBitmap.width
            this@Engine.scale = scale
            mBackgroundBitmap = Bitmap.createScaledBitmap(
                mBackgroundBitmap,
                (mBackgroundBitmap.width * this@Engine.scale).toInt(),
                (mBackgroundBitmap.height * this@Engine.scale).toInt(), true
            )

            //code to make hours,minute,second centered
            this@Engine.mCenterX = width / 2f
            this@Engine.mCenterY = height / 2f

            // Same 1024-unit rule as the ambient hands; the offset scales with the hand height,
            // e.g. 133 * 11 / 300 = 4 after integer division.
            var iwidth: Int = (this@Engine.width)*mHourBitmap.width/1024
            var iheight: Int = (this@Engine.height)*mHourBitmap.height/1024
            hourOffSet = (iheight*offSetHourHeight)/mHourBitmap.height

            mHourBitmap =
                Bitmap.createScaledBitmap(mHourBitmap, iwidth, iheight, true)

            iwidth = (this@Engine.width)*mMinuteBitmap.width/1024
            iheight = (this@Engine.height)*mMinuteBitmap.height/1024
            minuteOffSet =  (iheight*offSetMinuteHeight)/mMinuteBitmap.height

            mMinuteBitmap =
                Bitmap.createScaledBitmap(mMinuteBitmap, iwidth, iheight, true)


            iwidth = (this@Engine.width)*mSecondBitmap.width/1024
            iheight = (this@Engine.height)*mSecondBitmap.height/1024
            secondOffSet =  (iheight*offSetSecondHeight)/mSecondBitmap.height

            mSecondBitmap =
                Bitmap.createScaledBitmap(mSecondBitmap, iwidth, iheight, true)
        }
        /*
Loads the digital watch face settings stored in shared preferences
 */
        fun digitalWatchFaceData() {
            // Uses the same key layout as the analog loader, but only background and font paths
            // are picked up, and the two tests are independent, so one path could fill both
            // fields.
            val digitalWatchFaceDataSize = sharedPreferences!!.getInt("size", 0)
            for (i in 0 until digitalWatchFaceDataSize) {
                val key = sharedPreferences!!.getString(i.toString(), null)
                        if (key!!.contains("bg")) {
                            this@Engine.path = key
                        }
                        if (key.contains("ukraine_myttf")) {
                           this@Engine.fontTimePath = key
                        }

            }
            // Fallback layout when no jsonString is stored. Every value is a string converted
            // below, so a non-numeric coordinate throws NumberFormatException, and is_bottom and
            // is_left become true only for the text "true", in any case.
            val defaultvalue = "{\n" +
                    "    \"time\": \"150\", \n" +
                    "\t\"date\": \"48\",\n" +
                    "\t\"x1\": \"265\", \n" +
                    "\t\"y1\": \"675\",\n" +
                    "\t\"x2\": \"0\",\n" +
                    "\t\"y2\": \"0\", \n" +
                    "\t\"x3\": \"348\",\n" +
                    "\t\"y3\": \"883\",\n" +
                    "\t\"com_y1\": \"0\",\n" +
                    "\t\"color\": \"#F4F4F4\",\n" +
                    "\t\"is_bottom\": \"true\",\n" +
                    "\t\"is_left\": \"false\"\n" +
                    "}"

            // A stored string that is not valid JSON, or that lacks any of the keys read below,
            // makes JSONObject throw JSONException.
            val rootObject = JSONObject(sharedPreferences!!.getString("jsonString", defaultvalue))
            this@UkraineWatchFace.x1 = rootObject["x1"].toString().toFloat()
            this@UkraineWatchFace.y1 = rootObject["y1"].toString().toFloat()
            this@UkraineWatchFace.x2 = rootObject["x2"].toString().toFloat()
            this@UkraineWatchFace.y2 = rootObject["y2"].toString().toFloat()
            this@UkraineWatchFace.x3 = rootObject["x3"].toString().toFloat()
            this@UkraineWatchFace.y3 = rootObject["y3"].toString().toFloat()
            this@Engine.timeFontSize = rootObject["time"].toString().toInt()
            this@Engine.dateFontSize = rootObject["date"].toString().toInt()
            this@Engine.mtimecolor = rootObject["color"].toString()
            this@UkraineWatchFace.isBottom = rootObject["is_bottom"].toString().toBoolean()
            this@UkraineWatchFace.com_y1 = rootObject["com_y1"].toString().toFloat()
            // Kept for onAmbientModeChanged, which restores this colour when leaving ambient.
            this@Engine.mWatchTextColor = Color.parseColor(mtimecolor)
            this@Engine.isleft = rootObject["is_left"].toString().toBoolean()

            // Custom background and font are applied only as a pair; with either missing, the
            // bundled background, font and default colour are used.
            if (this@Engine.path != null && this@Engine.fontTimePath != null) {

                this@Engine.mBackgroundBitmap = BitmapFactory.decodeFile(this@Engine.path)
                this@Engine.mTimeTextPaint.typeface = Typeface.createFromFile(this@Engine.fontTimePath)
                this@Engine.mDateTextPaint.typeface =Typeface.createFromFile(this@Engine.fontTimePath)
                this@Engine.mTimeTextPaint.color = Color.parseColor(mtimecolor)
                this@Engine.mDateTextPaint.color = Color.parseColor(mtimecolor)
            } else {
                this@Engine.mBackgroundBitmap =
                    BitmapFactory.decodeResource(resources, R.drawable.ukraine_bg)
                val face = getFont(this@UkraineWatchFace, R.font.ukraine_myttf)
                this@Engine.mTimeTextPaint.typeface = face
                this@Engine.mDateTextPaint.typeface = face
                this@Engine.mTimeTextPaint.color = Color.parseColor(default_time_color)
                this@Engine.mDateTextPaint.color = Color.parseColor(default_time_color)
            }


        }

        // Only the background needs scaling on a digital face; text sizes come from
        // DyamicLayoutIntialization.
        fun scaleDigitalData() {
            this@Engine.mCenterX = width / 2f
            this@Engine.mCenterY = height / 2f
            val scale = width.toFloat() / mBackgroundBitmap.width
            this@Engine.scale = scale
            mBackgroundBitmap = Bitmap.createScaledBitmap(
                mBackgroundBitmap,
                (mBackgroundBitmap.width * this@Engine.scale).toInt(),
                (mBackgroundBitmap.height * this@Engine.scale).toInt(), true
            )
        }
        fun setTimeAndDate() {
            val timeStamp: Long = System.currentTimeMillis()
            val date = Date(timeStamp)
            val sdf = SimpleDateFormat("dd MMM yyyy")
            val strDate = sdf.format(date)
            val bm = getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toString()
        }

        // Cancels any pending tick first so at most one loop runs, then starts it at once when
        // visible and interactive; in ambient or when hidden the loop stays stopped.
        fun updateTimer() {
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME)

            if (isVisible && !mAmbient) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME)
            }
        }

        // The time-zone receiver is registered only while visible and removed when hidden; the
        // flag keeps each call balanced.
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)

            if (visible) {
                if (!mRegisteredTimeZoneReceiver) {
                    mRegisteredTimeZoneReceiver = true
                    val filter = IntentFilter(Intent.ACTION_TIMEZONE_CHANGED)
                    this@UkraineWatchFace.registerReceiver(mTimeZoneReceiver, filter)
                }

                /* Update time zone in case it changed while we weren't visible. */
                mCalendar.timeZone = TimeZone.getDefault()
                // Redraws with the refreshed time zone, and updateTimer below restarts or stops
                // the handler loop to match the new visibility.
                invalidate()
            } else {
                if (mRegisteredTimeZoneReceiver) {
                    mRegisteredTimeZoneReceiver = false
                    this@UkraineWatchFace.unregisterReceiver(mTimeZoneReceiver)

                }
            }

            /* Check and trigger whether or not timer should be running (only in active mode). */
            updateTimer()
        }

        /*
     * Called when there is updated data for a complication id.
     */
        override fun onComplicationDataUpdate(complicationId: Int, complicationData: ComplicationData?) {
            // Adds/updates active complication data in the array.
            mActiveComplicationDataSparseArray!!.put(
                complicationId,
                complicationData
            )

            // Updates correct ComplicationDrawable with updated data.
            val complicationDrawable = mComplicationDrawableSparseArray!!.get(complicationId)
            // The drawable keeps its own copy of the slot's data for drawing, while the sparse
            // array feeds the tap test.
            complicationDrawable.setComplicationData(complicationData)

            invalidate()
        }

        // Handles plain taps only: first the shortcut hit test when shortcuts are on outside
        // ambient, then, separately, the complication hit test, so one tap could trigger both. The
        // frame is redrawn after every tap type.
        override fun onTapCommand(tapType: Int, x: Int, y: Int) {
            when (tapType) {
                WatchFaceService.TAP_TYPE_TAP -> {
                    if( sharedPreferences!!.getBoolean("toggle_button_status", false) && !mAmbient)
                    {
                        // Finds the shortcut area that contains the tap.
                        val tapX = x.toFloat()
                        val tapY = y.toFloat()
                        var tappedArea: UkraineCheckInteractiveArea? = null
                        for (entry in flagAppShortCut.mInteractiveAreas.entries) {
                            val area = entry.value
                            // An area uses its touch position unless mTPosX is -1, in which case
                            // its drawn position is used. A tap counts when it lies within mTAreaW
                            // horizontally and mTAreaH vertically of that point, edges included,
                            // and the first match in map order wins.
                            val isInside = if (area.mTPosX == -1f) {
                                !(tapX > area.mPX + area.mTAreaW) && !(tapX < area.mPX - area.mTAreaW)
                                        && tapY <= area.mPY + area.mTAreaH && tapY >= area.mPY - area.mTAreaH
                            } else {
                                !(tapX > area.mTPosX + area.mTAreaW) && !(tapX < area.mTPosX - area.mTAreaW)
                                        && tapY <= area.mTPosY + area.mTAreaH && tapY >= area.mTPosY - area.mTAreaH
                            }
                            if (isInside) {
                                tappedArea = area
                                break
                            }
                        }

                        if (tappedArea != null) {
                            val isDigital = this@Engine.isDigital
                            val isBottom = this@UkraineWatchFace.isBottom
                            val isleft = this@Engine.isleft
                            // 11 is the fallback type; it matches none of the launch branches
                            // below, so nothing is launched.
                            var shortcutType = 11
                            // Each key takes its stored position only in layouts where that label
                            // is shown; for example, a digital face with isleft true makes top
                            // left give 11. A key outside these four leaves mType at its previous
                            // value.
                            when (tappedArea.mKeyValue) {
                                "SHORTCUT_BLEFT" -> {
                                    if (isDigital) {
                                        if (!isBottom && !isleft) {
                                            shortcutType = flagAppShortCut.sharedPreferences!!.getInt("bl_position", 3)
                                        }
                                    } else {
                                        shortcutType = flagAppShortCut.sharedPreferences!!.getInt("bl_position", 3)
                                    }
                                    flagAppShortCut.mType = shortcutType
                                }
                                "SHORTCUT_TLEFT" -> {
                                    if (isDigital) {
                                        if (!isleft && isBottom) {
                                            shortcutType = flagAppShortCut.sharedPreferences!!.getInt("tl_position", 1)
                                        } else if (isleft) {
                                            shortcutType = 11
                                        } else if (!isleft && !isBottom) {
                                            shortcutType = flagAppShortCut.sharedPreferences!!.getInt("tl_position", 1)
                                        }
                                    } else {
                                        shortcutType = flagAppShortCut.sharedPreferences!!.getInt("tl_position", 1)
                                    }
                                    flagAppShortCut.mType = shortcutType
                                }
                                "SHORTCUT_BRIGHT" -> {
                                    if (isDigital) {
                                        if (!isBottom) {
                                            shortcutType = flagAppShortCut.sharedPreferences!!.getInt("br_position", 4)
                                        }
                                    } else {
                                        shortcutType = flagAppShortCut.sharedPreferences!!.getInt("br_position", 4)
                                    }
                                    flagAppShortCut.mType = shortcutType
                                }
                                "SHORTCUT_TRIGHT" -> {
                                    if (isDigital) {
                                        if (!isBottom && !isleft) {
                                            if (!isleft && !isBottom) {
                                                // The tr_position default here is 1, while the other
                                                // branches default to 2.
                                                flagAppShortCut.mType = flagAppShortCut.sharedPreferences!!.getInt("tr_position", 1)
                                            } else {
                                                flagAppShortCut.mType = 11
                                            }
                                        } else {
                                            flagAppShortCut.mType = flagAppShortCut.sharedPreferences!!.getInt("tr_position", 2)
                                        }
                                    } else {
                                        flagAppShortCut.mType = flagAppShortCut.sharedPreferences!!.getInt("tr_position", 2)
                                    }
                                }
                            }

                            // Type codes 1 to 10 each launch an activity by package and class
                            // name; codes 1, 2, 3, 4, 7, 8 and 9 choose the component by whether
                            // Build.BRAND contains a particular vendor name, while 5, 6 and 10
                            // always use one fixed component.
                            if (flagAppShortCut.mType == 4) {
                                val getCurrentBrandName = Build.BRAND.lowercase(Locale.ROOT)
                                if (getCurrentBrandName.contains("samsung")) {
                                    flagAppShortCut.executeShortcut(
                                        "com.samsung.android.watch.flashlight",
                                        "com.samsung.android.watch.flashlight.FlashLightActivity"
                                    )
                                } else {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.clockwork.flashlight",
                                        "com.google.android.clockwork.flashlight.FlashlightActivity"
                                    )
                                }
                            } else if (flagAppShortCut.mType == 7) {
                                val getCurrentBrandName = Build.BRAND.lowercase(Locale.ROOT)
                                if (getCurrentBrandName.contains("samsung")) {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.apps.wearable.settings",
                                        "com.samsung.android.clockwork.settings.StMainSettingsActivity"
                                    )
                                } else {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.apps.wearable.settings",
                                        "com.google.android.clockwork.settings.MainSettingsActivity"
                                    )
                                }

                            } else if (flagAppShortCut.mType == 10) {
                                flagAppShortCut.executeShortcut(
                                    "com.google.android.apps.translate",
                                    "com.google.android.wearable.translate.MainActivity"
                                )
                            } else if (flagAppShortCut.mType == 1) {
                                val getCurrentBrandName = Build.BRAND.lowercase(Locale.ROOT)
                                if (getCurrentBrandName.contains("samsung")) {
                                    flagAppShortCut.executeShortcut(
                                        "com.samsung.android.watch.alarm",
                                        "com.samsung.android.watch.alarm.activity.AlarmMainActivity"
                                    )
                                } else {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.deskclock",
                                        "com.google.android.deskclock.AlarmGatewayActivity"
                                    )
                                }

                            } else if (flagAppShortCut.mType == 9) {
                                val getCurrentBrandName = Build.BRAND.lowercase(Locale.ROOT)
                                if (getCurrentBrandName.contains("samsung")) {
                                    flagAppShortCut.executeShortcut(
                                        "com.samsung.android.watch.timer",
                                        "com.samsung.android.watch.timer.activity.TimerHomeActivity"
                                    )
                                } else {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.deskclock",
                                        "com.google.android.deskclock.TimerGatewayActivity"
                                    )
                                }

                            } else if (flagAppShortCut.mType == 5) {
                                flagAppShortCut.executeShortcut(
                                    "com.google.android.apps.maps",
                                    "com.google.android.apps.gmmwearable.MainActivity"
                                )
                            } else if (flagAppShortCut.mType == 2) {
                                val getCurrentBrandName = Build.BRAND.lowercase(Locale.ROOT)
                                if (getCurrentBrandName.contains("samsung")) {
                                    flagAppShortCut.executeShortcut(
                                        "com.samsung.android.calendar",
                                        "com.samsung.android.app.calendar.view.daily.DailyActivity"
                                    )
                                } else {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.wearable.app",
                                        "com.google.android.clockwork.home.calendar.AgendaActivity"
                                    )
                                }

                            } else if (flagAppShortCut.mType == 6) {
                                flagAppShortCut.executeShortcut(
                                    "com.android.vending",
                                    "com.google.android.finsky.wearmainactivity.WearMainActivity"
                                )
                            } else if (flagAppShortCut.mType == 8) {
                                val getCurrentBrandName = Build.BRAND.lowercase(Locale.ROOT)
                                if (getCurrentBrandName.contains("samsung")) {
                                    flagAppShortCut.executeShortcut(
                                        "com.samsung.android.watch.stopwatch",
                                        "com.samsung.android.watch.stopwatch.activity.StopwatchActivity"
                                    )
                                } else {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.deskclock",
                                        "com.google.android.deskclock.StopwatchActivity"
                                    )
                                }

                            } else if (flagAppShortCut.mType == 3) {
                                val getCurrentBrandName = Build.BRAND.lowercase(Locale.ROOT)
                                if (getCurrentBrandName.contains("samsung")) {
                                    flagAppShortCut.executeShortcut(
                                        "com.samsung.android.watch.findmyphone",
                                        "com.samsung.android.watch.findmyphone.ui.main.MainActivity"
                                    )
                                } else {
                                    flagAppShortCut.executeShortcut(
                                        "com.google.android.gms",
                                        "com.google.android.gms.mdm.RingMyPhoneActivity"
                                    )
                                }

                            }
                        }
                    }
                    // Complication taps work only while the complication toggle is on, and in
                    // ambient as well, since mAmbient is not checked here.
                    if(sharedPreferences!!.getBoolean("toggle_button_complication_status", false))
                    {
                        val currentTimeMillis = System.currentTimeMillis()
                        // Checks if view is within the bounds of any active complication.
                        var tappedComplicationId = -1
                        for (complicationId in COMPLICATION_IDS) {
                            val complicationData = mActiveComplicationDataSparseArray!![complicationId]

                            // Only slots holding live data that is neither not-configured nor
                            // empty can be tapped; slots hidden with an empty Rect have width 0
                            // and fall through to the log call.
                            if (complicationData != null && complicationData.isActive(currentTimeMillis)
                                && complicationData.type != ComplicationData.TYPE_NOT_CONFIGURED
                                && complicationData.type != ComplicationData.TYPE_EMPTY
                            ) {

                                val complicationDrawable = mComplicationDrawableSparseArray!![complicationId]
                                val complicationBoundingRect = complicationDrawable.bounds

                                if (complicationBoundingRect.width() > 0) {
                                    if (complicationBoundingRect.contains(x, y)) {
                                        tappedComplicationId = complicationId
                                        break
                                    }
                                } else {
                                    StartupLogger.log(
                                        this@UkraineWatchFace,
                                        "wear",
                                        "Not a recognized complication id."
                                    )
                                }
                            }
                        }

                        if (tappedComplicationId != -1) {
                            launchComplicationHelpActivity(tappedComplicationId)
                        }
                    }

                }
            }
            invalidate()
        }
        // Sends the provider's tap action when there is one, ignoring a cancelled PendingIntent;
        // without an action, a no-permission complication opens the permission request helper
        // instead.
        private fun launchComplicationHelpActivity(watch_complication_id: Int) {
            val complicationData = mActiveComplicationDataSparseArray!![watch_complication_id]
            if (complicationData == null) {
                StartupLogger.log(this@UkraineWatchFace,"wear", "No PendingIntent for complication $watch_complication_id.")
                return
            }

            if (complicationData.tapAction != null) {
                try {
                    complicationData.tapAction.send()
                } catch (e: PendingIntent.CanceledException) {

                }
            }else if (complicationData.type==ComplicationData.TYPE_NO_PERMISSION){

                // The complication needs permission; creates the permission request intent from
                // ComplicationHelperActivity.
                val componentName = ComponentName(applicationContext, UkraineWatchFace::class.java)
                val permissionRequestIntent = ComplicationHelperActivity.createPermissionRequestHelperIntent(
                    applicationContext, componentName
                )
                // The helper is started from a service context rather than an activity, which
                // requires a new task.
                permissionRequestIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                try {
                    startActivity(permissionRequestIntent)
                } catch (e: ActivityNotFoundException) {
                    StartupLogger.toast(
                        this@UkraineWatchFace, "Complication not found")
                }

            }
        }


        /*
    Computes the complication bounds and scales the complication background
     */
        fun drawComplicationsBGView() {

            // Slot size is a fixed fraction of the surface width: digital gives 454 / 5.3 = 85 px
            // square; analog gives 454 / 5.2 = 87.3, so 87 both ways, though rounding and
            // truncating can differ by one (450 gives 87 wide and 86 high).
            var widthRight :Int = 0
            var heightRight : Int = 0

            if(this@Engine.isDigital){
                widthRight = (this@Engine.width/5.3).toInt()
                heightRight = (this@Engine.width/5.3).toInt()
            }else{
                widthRight = (width / 5.2f).roundToInt()
                heightRight = (width / 5.2f).toInt()
            }

            // The badge is rescaled from its current size on every call; false means no bilinear
            // filtering.
            mComplicationBitmap = Bitmap.createScaledBitmap(
                mComplicationBitmap!!, widthRight, heightRight, false
            )
            if(this@Engine.isDigital){
                // Single time line not at the bottom: the right slot is centred over the time box
                // and raised above it, while the left slot is hidden.
                if(!this@Engine.isleft && !this@UkraineWatchFace.isBottom) {
                    val width = this@Engine.width
                    val textx1 = this@UkraineWatchFace.x1 * width / 1024
                    val texty1 = this@UkraineWatchFace.y1 * height / 1024

                    // Worked case at 454 px: box x 117 and width 300 give centre 267, minus 42 is
                    // 225; y1 of 675 gives 299, minus 85 / 1.7 = 50 gives a top of 249.
                    val complicationItemX =
                        (textx1.toInt() + (textx1 + this@Engine.dynamic_bottom_width).toInt()) / 2 - heightRight / 2
                    val complicationItemY: Int =
                        (texty1.toInt() - widthRight / 1.7f).toInt()

                    this@Engine.rectRight = Rect(
                        complicationItemX,
                        complicationItemY,
                        complicationItemX + widthRight,
                        complicationItemY + heightRight
                    )

                    val boundsRight = Rect(
                        complicationItemX,
                        complicationItemY,
                        complicationItemX + widthRight,
                        complicationItemY + heightRight
                    )
                    val rright = sharedPreferences!!.getInt("r_position", 2)
                    val rightComplication: ComplicationDrawable =
                        mComplicationDrawableSparseArray!!.get(
                            1
                        )
                    // A position of 0 or less hides the slot with an empty Rect, which also
                    // disables its tap test because the width becomes 0.
                    if (rright > 0) {
                        rightComplication.bounds = boundsRight
                    } else {
                        rightComplication.bounds = Rect(0, 0, 0, 0)
                    }
                    val leftComplication = mComplicationDrawableSparseArray!!.get(0)
                    leftComplication.bounds = Rect(0, 0, 0, 0)
                }
                else if(!this@Engine.isleft && this@UkraineWatchFace.isBottom) {
                    val complication_side = 12f
                    val globalRatio = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        complication_side,
                        this@UkraineWatchFace.resources.displayMetrics
                    )

                    // At width 454 the left slot starts at 454 / 8.5 = 53 px, and the right one at
                    // 454 - 85 - 53 = 316, since plusleft is 85 / 1.6 = 53.
                    val leftWidth = (this@Engine.width/8.5f).toInt()
                    val plusleft = (widthRight/1.6f).toInt()
                    // Vertical centring on the time row: the text top in pixels plus half the
                    // layout height, minus half the slot height.
                    val textTop = height*this@UkraineWatchFace.y1/1024 + (dynamicLayout_bottom.height)/2 - heightRight/2

                    this@Engine.rectLeft = Rect(leftWidth, textTop.toInt(), leftWidth + widthRight,
                        (textTop+ heightRight).toInt()
                    ) // left, top, right, bottom
                    val boundsLeft = Rect(leftWidth, textTop.toInt(), leftWidth + widthRight,
                        (textTop+ heightRight).toInt()
                    )

                    val rleft = sharedPreferences!!.getInt("l_position", 1)
                    val leftComplication = mComplicationDrawableSparseArray!!.get(0)
                    if (rleft > 0) {
                        leftComplication.bounds =   boundsLeft
                    }
                    else{
                        leftComplication.bounds =  Rect(0, 0, 0, 0)

                    }
                    val rightWidth = this@Engine.width - widthRight - plusleft


                    this@Engine.rectRight = Rect(rightWidth, textTop.toInt(), rightWidth + widthRight,
                        (textTop + heightRight).toInt()
                    ) // left, top, right, bottom

                    val boundsRight = Rect(rightWidth, textTop.toInt(), rightWidth + widthRight,
                        (textTop + heightRight).toInt()
                    ) // left, top, right, bottom

                    val rright = sharedPreferences!!.getInt("r_position", 2)

                    val rightComplication = mComplicationDrawableSparseArray!!.get(1)
                    if (rright > 0) {
                        rightComplication.bounds =   boundsRight
                    }
                    else{
                        rightComplication.bounds =  Rect(0, 0, 0, 0)
                    }
                }
                else {
                    // Split layout: the right slot is centred over the hour column at the com_y1
                    // height, raised by the hour layout height / 1.6, and the left slot is hidden.
                    val com_y1 = this@UkraineWatchFace.com_y1
                    val complicationItemY =
                        height * com_y1 / 1024 - dynamicLayout_hour.height / 1.6f
                    val complicationItemX =
                        this@Engine.width * this@UkraineWatchFace.x1 / 1024 + dynamicLayout_hour.width / 2 - widthRight / 2

                    this@Engine.rectRight = Rect(
                        complicationItemX.toInt(),
                        complicationItemY.toInt(),
                        (widthRight + complicationItemX).toInt(),
                        (heightRight + complicationItemY).toInt()
                    )

                    val boundsRight = Rect(
                        complicationItemX.toInt(),
                        complicationItemY.toInt(),
                        (widthRight + complicationItemX).toInt(),
                        (heightRight + complicationItemY).toInt()
                    )
                    val rright = sharedPreferences!!.getInt("r_position", 2)
                    val rightComplication: ComplicationDrawable =
                        mComplicationDrawableSparseArray!!.get(1)
                    if (rright > 0) {
                        rightComplication.bounds = boundsRight
                    } else {
                        rightComplication.bounds = Rect(0, 0, 0, 0)
                    }
                    val leftComplication = mComplicationDrawableSparseArray!!.get(0)
                    leftComplication.bounds = Rect(0, 0, 0, 0)
                }
            }else{
                if(!this@UkraineWatchFace.isAtCenter) {

                    val sizeOfSide: Int = 40
                    // 40 dp in pixels keeps the slots that far above the bottom edge: at density 2
                    // that is 80 px, so with 87 px slots on a 454 px screen the top sits at 454 -
                    // 80 - 87 = 287.
                    val globlaRatio = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        sizeOfSide.toFloat(),
                        this@UkraineWatchFace.resources.displayMetrics
                    ).toInt()
                    val sideComplication: Int = heightRight
                    val sideOfScreen = height - globlaRatio - sideComplication


                    val complication_side = 5f
                    val globalRatio = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        complication_side,
                        this@UkraineWatchFace.resources.displayMetrics
                    )

                    // Leaves a 5 dp gap beside the vertical centre line: at density 2 the left
                    // slot's x is 227 - 87 - 10 = 130.
                    var centerX = width / 2 - widthRight - globalRatio.toInt()
                    var rightTempWidth = centerX + widthRight
                    var leftTempHeight = sideOfScreen.toInt()
                    var rightTempHeight = (sideOfScreen + sideComplication).toInt()
                    this@Engine.rectLeft = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )

                    val boundsLeft = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )
                    // The defaults match onDraw's badge and initializeComplications.
                    val rleft = sharedPreferences!!.getInt("l_position", 1)
                    val leftComplication: ComplicationDrawable =
                        mComplicationDrawableSparseArray!!.get(0)
                    if (rleft > 0) {
                        leftComplication.bounds = boundsLeft
                    } else {
                        leftComplication.bounds = Rect(0, 0, 0, 0)
                    }

                    // Mirrors across the vertical centre: 454 - 130 - 87 = 237, so the two slots
                    // sit 10 px either side of the middle.
                    centerX = width - centerX - widthRight
                    rightTempWidth = centerX + widthRight

                    this@Engine.rectRight = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )

                    val boundsRight = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )
                    val rright = sharedPreferences!!.getInt("r_position", 2)
                    val rightComplication: ComplicationDrawable =
                        mComplicationDrawableSparseArray!!.get(1)
                    if (rright > 0) {
                        rightComplication.bounds = boundsRight
                    } else {
                        rightComplication.bounds = Rect(0, 0, 0, 0)
                    }
                }else{

                    // Centred variant: both slots share the vertical middle, (454 - 87) / 2 =
                    // 183.5, truncated to 183.
                    val sideComplication: Int = heightRight
                    val sideOfScreen = (height - sideComplication).toFloat()
                    var heightCenter: Float = sideOfScreen / 2

                    val complication_side = 5f
                    val globalRatio = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        complication_side,
                        this@UkraineWatchFace.resources.displayMetrics
                    )

                    // The slot 0 rect goes to the right edge, 5 dp in (454 - 87 - 10 = 357), and
                    // the mirror step puts slot 1 at 454 - 357 - 87 = 10 on the left.
                    var centerX = this@Engine.width - widthRight - globalRatio.toInt()
                    var rightTempWidth = centerX + widthRight
                    var leftTempHeight = heightCenter.toInt()
                    var rightTempHeight = (sideComplication + heightCenter).toInt()
                    this@Engine.rectLeft = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )

                    val boundsLeft = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )
                    val rleft = sharedPreferences!!.getInt("l_position", 1)
                    val leftComplication: ComplicationDrawable = mComplicationDrawableSparseArray!!.get(0)
                    if (rleft > 0) {
                        leftComplication.bounds = boundsLeft
                    } else {
                        leftComplication.bounds = Rect(0, 0, 0, 0)
                    }

                    centerX = this@Engine.width - centerX - widthRight
                    rightTempWidth = centerX + widthRight

                    this@Engine.rectRight = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )

                    val boundsRight = Rect(
                        centerX,
                        leftTempHeight,
                        rightTempWidth,
                        rightTempHeight
                    )
                    val rright = sharedPreferences!!.getInt("r_position", 2)
                    val rightComplication: ComplicationDrawable = mComplicationDrawableSparseArray!!.get(1)
                    if (rright > 0) {
                        rightComplication.bounds = boundsRight
                    } else {
                        rightComplication.bounds = Rect(0, 0, 0, 0)
                    }
                }
            }
        }
        // Interruption filter changes do not affect this face.
        override fun onInterruptionFilterChanged(interruptionFilter: Int) {
        }
        // The callback receives both the service and this engine; the retriever and component name
        // must already be set by initializeComplications.
        fun retrieveInitialComplicationsData() {
            // We request complication data for all active complications.
            mProviderInfoRetriever!!.retrieveProviderInfo(
                ComplicationInfoCallback(this@UkraineWatchFace, this),
                mWatchFaceComponentName, *COMPLICATION_IDS
            )
        }
         // Reacts to the ".BG_CHANGE" broadcast: loading intents only toggle the animation, and
         // every other intent reloads all settings, rebuilds the face and complications, and sends
         // a reply message.
         inner class MessageReceiver : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {

              // LOADING true with STOPLOADING false starts the animation and LOADING true with
              // STOPLOADING true stops it; an intent without LOADING triggers the full reload.
              val stop =   intent.getBooleanExtra("STOPLOADING",false)
               val loading =   intent.getBooleanExtra("LOADING",false)
                if(loading){
                    this@UkraineWatchFace.isInProcess = !stop
                invalidate()
                }else
            {
                this@UkraineWatchFace.isInProcess = false
                this@Engine.isDigital = sharedPreferences!!.getBoolean("watch_type_digital", true)
                this@UkraineWatchFace.is24Hour = sharedPreferences!!.getBoolean("is24Hour", true)
                this@Engine.isOnlyShotcut = sharedPreferences?.getBoolean("only_shortcut", false)!!


                // Reload mirrors onCreate plus onSurfaceChanged: load the data, scale it to the
                // existing surface size, measure the text, then place the complications.
                if(!this@Engine.isDigital){
                    analogWatchFaceData()
                    scaleAnalogData()
                }
                else
                {
                    digitalWatchFaceData()
                    scaleDigitalData()
                }
                DyamicLayoutIntialization()
                drawComplicationsBGView()
                // Restyles the existing drawables the same way initializeComplications does, so a
                // new font or colour reaches the complications without recreating them.
                for (complicationId in COMPLICATION_IDS) {
                    val complicationDrawable = mComplicationDrawableSparseArray!!.get(complicationId)
                    if (fontTimePath != null){
                        complicationDrawable.setTextTypefaceActive(Typeface.createFromFile(fontTimePath))
                        complicationDrawable.setTitleTypefaceActive(Typeface.createFromFile(fontTimePath))
                        complicationDrawable.setTextTypefaceAmbient(Typeface.createFromFile(fontTimePath))
                        complicationDrawable.setTitleTypefaceAmbient(Typeface.createFromFile(fontTimePath))
                    }else{
                        complicationDrawable.setTextTypefaceActive(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                        complicationDrawable.setTitleTypefaceActive(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                        complicationDrawable.setTextTypefaceAmbient(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                        complicationDrawable.setTitleTypefaceAmbient(Typeface.createFromAsset(assets, "shortcut_font.ttf"))
                    }
                        complicationDrawable.setTextColorActive(Color.parseColor(mtimecolor))
                        complicationDrawable.setTitleColorActive(Color.parseColor(mtimecolor))
                        complicationDrawable.setIconColorActive(Color.parseColor(mtimecolor))
                        complicationDrawable.setRangedValuePrimaryColorActive(Color.parseColor(mtimecolor))
                        complicationDrawable.setTextColorAmbient(Color.parseColor(mtimecolor))
                        complicationDrawable.setTitleColorAmbient(Color.parseColor(mtimecolor))
                        complicationDrawable.setIconColorAmbient(Color.parseColor(mtimecolor))
                        complicationDrawable.setRangedValuePrimaryColorAmbient(Color.parseColor(mtimecolor))
                }
                val left_complication_position = sharedPreferences!!.getInt("l_position",1)
                val right_complication_position = sharedPreferences!!.getInt("r_position",2)
                val center_complication_position = sharedPreferences!!.getInt("c_position",3)

                if (left_complication_position > 0) {
                    setDefaultSystemComplicationProvider(
                        COMPLICATION_IDS[0], COMPLICATION_VALUES[left_complication_position-1]
                    )
                }
                if (right_complication_position > 0) {
                    setDefaultSystemComplicationProvider(
                        COMPLICATION_IDS[1], COMPLICATION_VALUES[right_complication_position-1]
                    )
                }
                // Unlike initializeComplications, the centre slot gets a default provider only on
                // analog faces.
                if (center_complication_position > 0 && !this@Engine.isDigital)  {
                    setDefaultSystemComplicationProvider(
                        COMPLICATION_IDS[2], COMPLICATION_VALUES[center_complication_position-1]
                    )
                }
                //Request current complication data for all active complications.
                if (left_complication_position > 0 || right_complication_position > 0
                    || center_complication_position > 0) {
                    retrieveInitialComplicationsData()
                }
                StartupLogger.log(this@UkraineWatchFace,"wear","mAnimationReceiver updateComplications")
                // Refreshes the shortcut helper's stored values before the redraw, so the new
                // positions are drawn and hit-tested.
                flagAppShortCut.getCurrentValue()

                invalidate()

                // The reply is "done" followed by the shortcut flag, for example "donetrue".
                var message = "done"
                message += this@Engine.isOnlyShotcut
                // A new client is built on each reload and handed to SendMessageTask.
                val googleApiClient = GoogleApiClient.Builder(this@UkraineWatchFace).addApi(Wearable.API).build()
                // Connecting and sending block, so they run on a new thread off the main looper.
                Thread(SendMessageTask(googleApiClient, message)).start()

                StartupLogger.log(this@UkraineWatchFace,"wear","mAnimationReceiver received message")

            }}
        }
    }
    /**
     * Holds the engine weakly, so pending messages do not keep a destroyed engine reachable; the
     * !! on myLooper means it must be built on a thread that has a Looper.
     */
    class EngineHandler(reference: Engine) : Handler(Looper.myLooper()!!) {
        val mWeakReference: WeakReference<Engine> = WeakReference(reference)

        override fun handleMessage(msg: Message) {
            // Ticks that arrive after the engine has been collected are dropped.
            val engine = mWeakReference.get()
            if (engine != null) {
                when (msg.what) {
                    MSG_UPDATE_TIME -> {

                        // Redraws first, then schedules the next tick only while visible and
                        // interactive, so the loop stops by itself once either changes and
                        // updateTimer restarts it.
                        engine.invalidate()
                        if (engine.isVisible && !engine.mAmbient) {
                            val timeMs = System.currentTimeMillis()
                            // Aligns the delay to the next multiple of the rate; with a 1 ms rate
                            // this is always 1 ms.
                            val delayMs = INTERACTIVE_UPDATE_RATE_MS - timeMs % INTERACTIVE_UPDATE_RATE_MS
                            engine.mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs)

                        }
                    }
                }
            }
        }

    }
}
