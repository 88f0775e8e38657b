/*
 * Draws a square watch face inside an image view, either analog with rotating hand bitmaps or
 * digital with hour, minute and date text, plus two complication slots and four curved shortcut
 * labels. onSizeChanged sets the face side to 90% of the view's shorter side, rescales the
 * background, hands and overlay to it, and computes offsets that centre the face. configure and
 * updateComplication load asset images and then call layoutComplications, which turns the mode
 * flags into slot rectangles. onDraw reads the clock on every pass and paints the background,
 * complications, hands or text, and then the shortcuts, all shifted by the centring offsets. A
 * looping animator invalidates the view on every frame while it is attached, so the face keeps
 * moving and setters that skip invalidate still show on the next frame.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.customviews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.DynamicLayout
import android.text.Layout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat


import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * onDraw dereferences background1 and, when shortcuts are shown, overlay; onSizeChanged sets both,
 * so the view must have been sized before its first draw.
 */
class UkraineWatchView(
    context: Context, attrs: AttributeSet?
) : AppCompatImageView(context, attrs) {
    /**
     * Set to widthsizefactor / 600 and used to scale the shortcut arc insets; on a 360-pixel face
     * it is 0.6, which puts the top arc 19.2 px in from the edge.
     */
    private var scale = 0.0f
    /**
     * Used in digital mode with isleft false: true puts both slots on the time line, one on each
     * side, and false puts one slot above the time.
     */
    private var bottom = false
    /**
     * Used in analog mode: true puts the slots at the side edges at mid-height, false puts them
     * side by side near the bottom.
     */
    private var atCenter = false
    /**
     * Distance in scaled pixels from the bottom of the hand bitmap up to its pivot; onDraw places
     * that point on the face centre.
     */
    private var hourOffset = 0
    private var minuteOffset = 0
    private var secondOffset = 0
    /**
     * Selects hands (true) or text (false) in onDraw and picks the complication layout; configure
     * sets it to true.
     */
    private var analog = false
    private var is24Hour = true
    /**
     * In digital mode, true draws hours and minutes as separate layouts at (x1, y1) and (x2, y2);
     * false draws a single hours:minutes layout at (x1, y1).
     */
    var isleft = true
    lateinit var mCalendar: Calendar
    private val paint = Paint()
    private var shortCutVisible = false
    private var complicationVisible = true
    /**
     * onDraw and layoutComplications check only leftComplication for null and then use
     * rightComplication with !!, so both must be set together.
     */
    private var leftComplication: Drawable? = null
    private var rightComplication: Drawable? = null
    /**
     * Icon drawables loaded from resource ids, tinted a single colour and given the same bounds as
     * the slot drawable under them.
     */
    private var leftTinted: Drawable? = null
    private var rightTinted: Drawable? = null
    private var leftBounds: Rect? = null
    private var rightBounds: Rect? = null
    /**
     * The dynamicLayout fields are assigned only inside onDraw; layoutComplications reads
     * dynamicLayout_bottom or dynamicLayout_hour in digital mode, so that path needs an earlier
     * draw in the matching layout.
     */
    lateinit var dynamicLayout_bottom: DynamicLayout
    var dynamic_bottom_width = 0
    var dynamic_bottom_height = 0
    lateinit var dynamicLayout_hour: DynamicLayout
    var dynamic_hour_width = 0
    var dynamic_hour_height = 0
    lateinit var dynamicLayout_min: DynamicLayout
    var dynamic_min_width = 0
    var dynamic_min_height = 0
    /**
     * Slot side length; layoutComplications replaces it with the face width divided by 5.3
     * (digital) or 5.2 (analog).
     */
    var drawableWidth = 50
    var drawableHeight = 50
    lateinit var dynamicLayout_date: DynamicLayout
    var dynamic_date_width = 0
    var dynamic_date_height = 0
    /**
     * Used to measure and draw the time and date text; setTypeFace updates both typefaces.
     */
    var timePaint = TextPaint()
    var datePaint = TextPaint()
    var shortCutPaint = TextPaint()
    /**
     * Decodes an asset image. An IOException is logged and gives null, but a null name throws
     * NullPointerException at the !!, which this handler does not catch.
     */
    fun loadBitmap(context: Context, imageName: String?): Bitmap? {
        var bitmap: Bitmap? = null
        Log.e("LoadingImage"," image name::"+imageName);
        try {
            val assets = context.assets
            val inputStream = assets.open(imageName!!)
            // use closes the stream even when decoding throws; decodeStream itself returns null
            // for data it cannot decode.
            bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            // handle exception
            Log.e("LoadingImage"," exception::"+e.message);
        }
        return bitmap
    }
    /**
     * Builds a drawable from an asset with the same null and IOException handling as loadBitmap;
     * the caller later sets its bounds, so the drawn size is fixed there.
     */
    fun loadDrawable(context: Context, imageName: String?): Drawable? {
        try {
            val assets = context.assets
            val inputStream = assets.open(imageName!!)
            val options = BitmapFactory.Options()
            // Tells the decoder to treat the asset's pixels as high density.
            options.inDensity = DisplayMetrics.DENSITY_HIGH
            return inputStream.use { Drawable.createFromResourceStream(context.resources, null, it, null, options) }
        } catch (e: IOException) {
            // handle exception
            Log.e("DigitalClockView","Error reading the image::"+e.message)
        }
        return null
    }
    companion object {
        const val ZERO = 0
    }

    /**
     * Sizes both slots from the face width, places them for the current mode, then loads and tints
     * the two icons and gives each icon the bounds of its slot. If background1 or leftComplication
     * is null, it only logs.
     */
    fun layoutComplications(itemId: Int, itemId2: Int, color: String) {
        if (background1 != null && leftComplication != null) {
            // For a 360-pixel face: 360 / 5.3 gives 67 px slots in digital mode, and 360 / 5.2
            // gives 69 px in analog mode.
            val complicationDimension: Double =if(!analog) {
                5.3
            }
            else{
                5.2
            }
            drawableWidth =
                (background1!!.width / complicationDimension).toInt()
            drawableHeight =
                (background1!!.width / complicationDimension).toInt()
            val paddingWidth: Int
            val paddingHeight: Int
            var xCoordinate = 0
            var yCoordinate = 0
            if (!analog) {
                if (!isleft) {
                    // Both slots sit vertically centred on the time line at y1. On a 360 face with
                    // 67 px slots, the left slot starts at x = 42.
                    if (bottom) {
                        paddingWidth = (background1!!.width / 8.5f).toInt()
                        val complicationTop =
                            y1 + dynamicLayout_bottom.height / 2 - drawableHeight / 2
                        paddingHeight = complicationTop.toInt()
                        leftBounds = Rect(
                            paddingWidth,
                            paddingHeight,
                            paddingWidth + drawableWidth,
                            (drawableHeight + complicationTop).toInt()
                        )
                        // One and a half slot widths in from the right edge: 360 - 67 - 41.875 =
                        // 251.125, which becomes 251.
                        val rightX =
                            background1!!.width - drawableWidth - drawableWidth / 1.6f
                        rightBounds = Rect(
                            rightX.toInt(),
                            paddingHeight,
                            (drawableWidth + rightX).toInt(),
                            (complicationTop + drawableHeight).toInt()
                        )
                    } else {
                        // Centre of the time box from x1 to x1 + dynamic_bottom_width; the slot is
                        // centred on it and starts 1/1.7 of a slot height above y1.
                        xCoordinate = (x1.toInt() + (x1 + dynamic_bottom_width).toInt()) / 2
                        paddingHeight = (y1.toInt() - drawableHeight / 1.7f).toInt()
                        rightBounds = Rect(
                            xCoordinate - drawableWidth / 2,
                            paddingHeight,
                            xCoordinate - drawableWidth / 2 + drawableWidth,
                            paddingHeight + drawableHeight
                        )
                        // An empty rectangle gives the left slot zero size, so only the right slot
                        // shows in this layout.
                        leftBounds = Rect(0, 0, 0, 0)
                    }
                } else {
                    // com_y1 is on a 1024-unit scale. With a 360 face, com_y1 200 and a 70 px hour
                    // layout: 70.3 - 10 + 20 gives a top of 80.
                    val complicationTop =
                        background1!!.height * com_y1 / 1024 - dynamicLayout_hour.height / 7f + 20
                    val complicationLeft =
                        x1 + dynamicLayout_hour.width / 2 - drawableWidth / 2
                    rightBounds = Rect(
                        complicationLeft.toInt(),
                        complicationTop.toInt(),
                        (drawableWidth + complicationLeft).toInt(),
                        (drawableHeight + complicationTop).toInt()
                    )
                    leftBounds = Rect(0, 0, 0, 0)
                }
            } else {
                if (!atCenter) {
                    // The 20 dp bottom margin and 5 dp half-gap scale with display density. At
                    // density 2, on a 360 face with 69 px slots: left x = 180 - 69 - 10 = 101,
                    // right x = 190, top = 360 - 69 - 40 = 251.
                    var padding =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
                    val paddingSide =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
                    xCoordinate = background1!!.width / 2 - drawableWidth - paddingSide
                    paddingWidth = xCoordinate
                    val rightXCoordinate = background1!!.width - paddingWidth - drawableWidth
                    yCoordinate = background1!!.height - drawableHeight - padding
                    leftBounds = Rect(
                        xCoordinate,
                        yCoordinate,
                        xCoordinate + drawableWidth,
                        yCoordinate + drawableHeight
                    )
                    // padding is reused for the right slot's top edge, which is the same value as
                    // yCoordinate.
                    padding = background1!!.height - drawableHeight - padding
                    rightBounds = Rect(
                        rightXCoordinate,
                        padding,
                        rightXCoordinate + drawableWidth,
                        padding + drawableHeight
                    )
                } else {
                    val padding =
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics).toInt()
                    // Here leftBounds sits against the right edge, 5 dp in, and rightBounds
                    // mirrors it 5 dp from the left edge, both vertically centred.
                    val paddingWidth2 = background1!!.width - drawableWidth - padding
                    yCoordinate = (background1!!.height - drawableHeight) / 2
                    leftBounds = Rect(
                        paddingWidth2,
                        yCoordinate,
                        paddingWidth2 + drawableWidth,
                        yCoordinate + drawableHeight
                    )
                    xCoordinate = background1!!.width - paddingWidth2 - drawableWidth
                    yCoordinate = (background1!!.height - drawableHeight) / 2
                    rightBounds = Rect(
                        xCoordinate,
                        yCoordinate,
                        xCoordinate + drawableWidth,
                        yCoordinate + drawableHeight
                    )
                }
            }
            // SRC_IN keeps only the icon's own shape and fills it with the given colour.
            leftTinted = ResourcesCompat.getDrawable(resources, itemId, null)

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad colour stops the method after the bounds have been computed.
            val col1 = Color.parseColor(color)
            leftTinted!!.setColorFilter(col1, PorterDuff.Mode.SRC_IN)

            // The base slot and its tinted icon share a rectangle, so the icon draws on top of the
            // slot.
            leftComplication!!.bounds = leftBounds!!
            leftTinted!!.bounds = leftBounds!!

            rightTinted = ResourcesCompat.getDrawable(resources, itemId2, null)

            val col = Color.parseColor(color)
            rightTinted!!.setColorFilter(col, PorterDuff.Mode.SRC_IN)

            rightComplication!!.bounds = rightBounds!!
            rightTinted!!.bounds = rightBounds!!
        } else {
            Log.d("DigitalClockView", " drawble is null")
        }
    }

    lateinit var overlay: Bitmap
    var color: Int = Color.parseColor("#892d39")
    var fontSize = 43 // default font size
    var typeface: Typeface? = null
    var topShortcutLeft: String = "ALARM" // default string
    var topShortcutRight: String = "CALENDER" //default string
    var bottomShortcutLeft: String = "FLASH" //default string
    var bottomShortcutRight: String =
        "FIND.PHONE" //default string in the bottom right corner


    private var background1: Bitmap? = null
    var timeTextSize = 240
    var mHourBitmap: Bitmap? = null
    var mMinuteBitmap: Bitmap? = null
    var mSecondBitmap: Bitmap? = null
    var com_y1 = 200f
    private var fromWallpaper = false
    /**
     * Expects parts separated by underscores in the order battery, time, date; "60_240_70" sets
     * 60, 240 and 70. An empty string leaves nothing after trailing empties are dropped, so no
     * size changes.
     */
    fun setTextData(sizeText: String) {
        val delimiter = "_"

        val myArray: Array<String> =
            sizeText.split(delimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // Only emptiness is checked. Fewer than three parts throws ArrayIndexOutOfBoundsException,
        // and a non-numeric part throws NumberFormatException.
        if (myArray.size > 0) {
            batteryTextSize = myArray[0].toInt()
            timeTextSize = myArray[1].toInt()
            dateTextSize = myArray[2].toInt()
        }
        invalidate()
    }
    /**
     * Unscaled background that every resize scales from; configure replaces it with its asset, and
     * onSizeChanged falls back to R.drawable.bg only when it is null.
     */
    private var backgroundSource: Bitmap? = null
    var dateTextSize = 70
    private var offsetX = 0
    var batteryTextSize = 60
    private var offsetY = 0
    /**
     * Side of the square face in pixels; it stays 0 until the first onSizeChanged.
     */
    var widthsizefactor = 0
    private var viewWidth = 0
    private var viewHeight = 0
    private val sizeRatio = 0.90f
    /**
     * Draws the overlay and all four shortcut labels. One arc is centred at 3 o'clock and one at 9
     * o'clock, and the canvas is rotated so that each arc lands on a corner.
     */
    fun drawShortcuts(canvas: Canvas) {
        canvas.drawBitmap(overlay, 0f, 0f, null)
        // Both box dimensions come from the face width, so the arcs follow the circle inscribed in
        // the square face.
        val xCenter = background1!!.width.toFloat()
        val yCenter = background1!!.width.toFloat()
        val xCenter2 = background1!!.width / 2.toFloat()
        val yCenter2 = background1!!.height / 2.toFloat()
        val topAngle = 32f * scale
        val bottomAngle = 18f * scale
        // Sweeps clockwise from -20° to +20°, an arc centred on 3 o'clock and inset 32 × scale
        // from the edge.
        val topPath = Path().apply {
            this.addArc(
                RectF(
                    topAngle, topAngle, xCenter - topAngle, yCenter - topAngle
                ), -20f, 40f
            )
        }
        // The negative sweep runs the path from 200° back to 160°, so the text follows it left to
        // right along the lower half instead of upside down.
        val bottomPath = Path().apply {
            addArc(
                RectF(
                    bottomAngle, bottomAngle, xCenter - bottomAngle, yCenter - bottomAngle
                ), 200f, -40f
            )
        }
        canvas.save()
        // Rotating by -135° moves the 3 o'clock arc to the top-left and the 9 o'clock arc to the
        // bottom-right.
        canvas.rotate(-135f, xCenter2, yCenter2)
        // text for top left shortcut
        canvas.drawTextOnPath(topShortcutLeft, topPath, 0f, 0f, shortCutPaint)
        // text for bottom right shortcut
        canvas.drawTextOnPath(bottomShortcutRight, bottomPath, 0f, 0f, shortCutPaint)
        canvas.save()
        // Adds 90° to the -135°, for a total of -45°: the upper arc moves to the top-right and the
        // lower arc to the bottom-left.
        canvas.rotate(90f, xCenter2, yCenter2)
        // text for top right shortcut
        canvas.drawTextOnPath(topShortcutRight, topPath, 0f, 0f, shortCutPaint)
        // text for bottom left shortcut
        canvas.drawTextOnPath(bottomShortcutLeft, bottomPath, 0f, 0f, shortCutPaint)
        canvas.restore()
    }

    /**
     * Redraws at once; setComplicationVisible below changes the same flag without invalidate.
     */
    fun setComplicationVisibleAndRedraw(visible: Boolean) {
        complicationVisible = visible
        invalidate()
    }

    fun setShortCutVisibleAndRedraw(visible: Boolean) {
        shortCutVisible = visible
        invalidate()
    }

    /**
     * Sets up the analog watch face and its hands from asset images.
     */
    fun configure(
        bg: String,
        hour: String,
        minute: String,
        second: String,
        complication: String,
        hourStartWidth: Int,
        minuteStartWidth: Int,
        secondStartWidth: Int,
        leftComplication: Int,
        rightComplication: Int,
        centerComplication: Int,
        leftIconRes: Int,
        rightIconRes: Int,
        centerComplicationX: Int,
        color: String,
        atCenter: Boolean
    ) {
        // Loads the background, hand images and slot drawables from assets, scales them, then lays
        // out the slots. A slot id of 0 selects R.drawable.digital_comp; any other id loads the
        // complication asset.
        fromWallpaper = false
        this.atCenter = atCenter
        this.leftComplication =
            if (leftComplication == 0) resources.getDrawable(R.drawable.digital_comp) else loadDrawable(
                context,
                complication
            )
        rightComplication.let {
            this.rightComplication =
                if (rightComplication == 0) resources.getDrawable(R.drawable.digital_comp) else loadDrawable(
                    context,
                    complication
                )
        }
        // the center drawable is loaded but not kept
        if (centerComplication == 0) resources.getDrawable(R.drawable.digital_comp) else loadDrawable(
            context,
            complication
        )
        analog = true
        Log.e("DEVICE_WATCHFACE", "1111: $bg")
        // The unscaled image is kept in backgroundSource, so later resizes scale from it rather
        // than from a scaled copy.
        background1 = loadBitmap(context, bg)
        backgroundSource = background1
        // Before the first onSizeChanged, widthsizefactor is 0 and the background keeps its asset
        // size.
        if(widthsizefactor  != 0){
            background1 =Bitmap.createScaledBitmap(background1!!, widthsizefactor, widthsizefactor, false)
        }
        // These offsets use viewWidth and viewHeight, which are 0 before layout; onSizeChanged
        // recomputes them.
        offsetX = (viewWidth - background1!!.width) / 2
        offsetY = (viewHeight - background1!!.height) / 2

        mHourBitmap =loadBitmap(context,hour)
        Log.e("mHourBitmap", "setAnalogPreview: $minute")
        mMinuteBitmap = loadBitmap(context,minute)
        mSecondBitmap = loadBitmap(context,second)
        val bgWidth = background1!!.width
        val bgHeight = background1!!.height
        // Hand images are scaled to a 1024-pixel face. On a 360 face, a 60×500 hand becomes 21×175
        // after integer division.
        val hourWid = mHourBitmap!!.width * bgWidth / 1024
        val hourHeight = mHourBitmap!!.height * bgHeight / 1024
        // The start width is in source pixels and is converted to scaled pixels. For example, 50
        // on a 400-tall hand scaled to 200 gives an offset of 25.
        hourOffset = hourStartWidth * hourHeight / mHourBitmap!!.height
        mHourBitmap = Bitmap.createScaledBitmap(mHourBitmap!!, hourWid, hourHeight, true)
        val minuteWid = mMinuteBitmap!!.width * bgWidth / 1024
        val minuteHeight = mMinuteBitmap!!.height * bgHeight / 1024
        minuteOffset = minuteStartWidth * minuteHeight / mMinuteBitmap!!.height
        mMinuteBitmap = Bitmap.createScaledBitmap(mMinuteBitmap!!, minuteWid, minuteHeight, true)
        val secondWid = mSecondBitmap!!.width * bgWidth / 1024
        val secondHeight = mSecondBitmap!!.height * bgHeight / 1024
        secondOffset = secondStartWidth * secondHeight / mSecondBitmap!!.height
        mSecondBitmap = Bitmap.createScaledBitmap(mSecondBitmap!!, secondWid, secondHeight, true)
        if (!fromWallpaper) {
            layoutComplications(leftIconRes, rightIconRes, color)
        }
        invalidate()
    }

    /**
     * If hideComplication is false, swaps only the drawable on the chosen side; the other slot
     * keeps its drawable. It always recomputes both slots' bounds and icons.
     */
    fun updateComplication(
        leftIconRes: Int,
        rightIconRes: Int,
        centerComplicationY: Int,
        color: String,
        isLeftComplication: Boolean,
        complicationID: Int,
        hideComplication: Boolean,
        complication: String
    ) {
        if (!hideComplication) {
            if (isLeftComplication) {
                leftComplication =
                    if (complicationID == 0) resources.getDrawable(R.drawable.digital_comp) else loadDrawable(
                        context,
                        complication
                    )
            } else {
                rightComplication =
                    if (complicationID == 0) resources.getDrawable(R.drawable.digital_comp) else loadDrawable(
                        context,
                        complication
                    )
            }
        }
        layoutComplications(leftIconRes, rightIconRes, color)
        invalidate()
    }

    /**
     * Rebuilds everything that depends on size: face side, scale, paints, background, hand bitmaps
     * and offsets, overlay and centring. It then lays out the slots with the battery and steps
     * icons in white.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d("DigitalClock", " size is change::")
        viewWidth = w
        viewHeight = h

        Log.d("DigitalClock", " width::$viewWidth")
        Log.d("DigitalClock", " height::$viewHeight")
        // Uses the shorter side, or 320 while the width is not yet known. A 400×450 view gives 400
        // → 360 px face → scale 0.6.
        val base = if (viewWidth <= 0) 320 else if (viewWidth <= viewHeight) viewWidth else viewHeight
        widthsizefactor = (base * sizeRatio).toInt()
        scale = widthsizefactor / 600f
        Log.d("DigitalClock", " config::")
        // A background and hands that configure has set are kept and follow the new size; the
        // default background is only for a view that has none yet.
        val oldBackground = background1
        // oldBackground holds the previous face size so the hands can be rescaled by the same
        // ratio below.
        backgroundSource = backgroundSource ?:
            (ResourcesCompat.getDrawable(resources, R.drawable.bg, null) as BitmapDrawable).bitmap

        shortCutPaint = TextPaint()

        shortCutPaint.color = Color.WHITE

        // Shortcut text is fontSize / 6.1 dp; with 43 and density 2 that is about 7.05 dp → 14.1
        // px → 14.
        shortCutPaint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (fontSize / 6.1f), resources.displayMetrics)
                .toInt().toFloat()

        shortCutPaint.typeface = ResourcesCompat.getFont(context, R.font.shortcut_font)

        mCalendar = Calendar.getInstance()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        paint.color = 0x75000000

        paint.strokeWidth = 5f
        paint.textSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat(), resources.displayMetrics)
                .toInt().toFloat()

        paint.typeface = this.typeface

        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeJoin = Paint.Join.ROUND

        // Always scales from backgroundSource, so repeated resizes do not pile up scaling loss.
        background1 = Bitmap.createScaledBitmap(
            backgroundSource!!,
            widthsizefactor,
            widthsizefactor,
            true
        )
        // Hands and pivot offsets scale by newSide / oldSide with integer division. Going from 512
        // to 360, a 20×200 hand becomes 14×140 and an offset of 25 becomes 17.
        if (oldBackground != null) {
            fun fit(hand: Bitmap?) = hand?.let {
                Bitmap.createScaledBitmap(it, it.width * widthsizefactor / oldBackground.width, it.height * widthsizefactor / oldBackground.height, true)
            }
            hourOffset = hourOffset * widthsizefactor / oldBackground.height
            minuteOffset = minuteOffset * widthsizefactor / oldBackground.height
            secondOffset = secondOffset * widthsizefactor / oldBackground.height
            mHourBitmap = fit(mHourBitmap)
            mMinuteBitmap = fit(mMinuteBitmap)
            mSecondBitmap = fit(mSecondBitmap)
        }
        // overlay_round needs a positive intrinsic size; createBitmap below throws for a drawable
        // that reports -1.
        val overlayDrawable = ResourcesCompat.getDrawable(resources, R.drawable.overlay_round, null)
        val intrinsicWidth = overlayDrawable!!.intrinsicWidth
        val intrinsicHeight = overlayDrawable.intrinsicHeight
        val bitmap: Bitmap?
        if (overlayDrawable is BitmapDrawable) {
            val bitmapDrawable = overlayDrawable
            // Uses the drawable's bitmap directly when it already matches the intrinsic size, and
            // a scaled copy otherwise.
            if (bitmapDrawable.bitmap == null) {
                throw IllegalArgumentException("bitmap is null")
            }
            bitmap = if (intrinsicWidth == bitmapDrawable.bitmap.width && intrinsicHeight == bitmapDrawable.bitmap.height) {
                bitmapDrawable.bitmap
            } else {
                Bitmap.createScaledBitmap(
                    bitmapDrawable.bitmap, intrinsicWidth,
                    intrinsicHeight, true
                )
            }
        } else {
            // The drawable's current bounds are saved so they can be restored after it is rendered
            // at intrinsic size into the new bitmap.
            val bounds = overlayDrawable.bounds
            val addLeft = bounds.left
            val addTop = bounds.top
            val addRight = bounds.right
            val addBottom = bounds.bottom
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            overlayDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            val canvas = Canvas(bitmap)
            overlayDrawable.draw(canvas)
            overlayDrawable.setBounds(addLeft, addTop, addRight, addBottom)
        }
        // The overlay is stretched to exactly cover the face, so drawing it at (0, 0) lines it up.
        overlay = Bitmap.createScaledBitmap(bitmap!!, background1!!.width, background1!!.height, true)
        // Half the spare space on each axis. A 400×450 view with a 360 face gives offsets of 20
        // and 45.
        offsetX = ((viewWidth - background1!!.width) / 2f).toInt()
        offsetY = ((viewHeight - background1!!.height) / 2f).toInt()
        layoutComplications(R.drawable.battery, R.drawable.com_steps, "#ffffff")
    }

    /**
     * Redraws the whole face every frame. Everything after the translate uses face coordinates
     * with (0, 0) at the face's top-left corner.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        Log.d("DigitalClock", " onDraw$canvas")
        canvas.drawColor(Color.TRANSPARENT)
        // The translation holds for the rest of the method, including the complications, hands,
        // text and shortcuts.
        canvas.translate(offsetX.toFloat(), offsetY.toFloat())
        mCalendar = Calendar.getInstance()
        canvas.drawBitmap(background1!!, 0f, 0f, null)
        // fromWallpaper true hides both the complications and the shortcuts.
        if (!fromWallpaper && complicationVisible) {
            if (leftComplication != null) {
                leftComplication!!.draw(canvas)
                leftTinted!!.draw(canvas)
                rightComplication!!.draw(canvas)
                rightTinted!!.draw(canvas)
            }
        }
       if(analog){
           try{
               // Adding milliseconds makes the second hand move smoothly. At 10:20:15.5 this gives
               // seconds 93°, minutes 120°, hours 20/2 + 10×30 = 310°. HOUR runs 0 to 11.
               val seconds = (mCalendar[Calendar.SECOND]
                       + mCalendar[Calendar.MILLISECOND] / 1000f
                       ) * 6f
               val minutes = mCalendar[Calendar.MINUTE] * 6f
               val hours = mCalendar[Calendar.MINUTE] / 2f + mCalendar[Calendar.HOUR] * 30
               canvas.save()
               // The rotations stack: the first gives hours, the next adds minutes minus hours,
               // and the last adds seconds minus minutes, so each hand reaches its absolute angle
               // without a restore in between.
               canvas.rotate(hours, (background1!!.width / 2).toFloat(), (background1!!.height / 2).toFloat())
               // The top is set at centre.y - (height - offset), which puts the point offset
               // pixels above the bitmap's bottom on the face centre. For example, a 200 px hand
               // with offset 25 and centre 180 spans y 5 to 205.
               canvas.drawBitmap(mHourBitmap!!,
                   (background1!!.width / 2).toFloat() - mHourBitmap!!.width / 2,
                   (background1!!.height / 2).toFloat() - (mHourBitmap!!.height - hourOffset),
                   newPaint)
               // The minute angle uses whole minutes only, so the minute hand jumps once a minute.
               canvas.rotate(minutes - hours, (background1!!.width / 2).toFloat(), (background1!!.height / 2).toFloat())
               canvas.drawBitmap(mMinuteBitmap!!,
                   (background1!!.width / 2).toFloat() - mMinuteBitmap!!.width / 2,
                   (background1!!.height / 2).toFloat() - (mMinuteBitmap!!.height - minuteOffset),
                   newPaint)
               canvas.rotate(seconds - minutes, (background1!!.width / 2).toFloat(), (background1!!.height / 2).toFloat())
               canvas.drawBitmap(mSecondBitmap!!,
                   (background1!!.width / 2).toFloat() - mSecondBitmap!!.width / 2,
                   (background1!!.height / 2).toFloat() - (mSecondBitmap!!.height - secondOffset),
                   newPaint)
               canvas.restore()
           }catch (e:Exception){
               Log.e("DigitalClockView", "Error drawing the hands::" + e.message)
           }
        }else{
           // HH is 0–23 and hh is 1–12. The isleft style formats only the hour here and formats
           // minutes separately below.
           val mDateFormat: SimpleDateFormat
           if (isleft) {
               if (is24Hour) {
                   mDateFormat = SimpleDateFormat("HH", Locale.getDefault())
               } else {
                   mDateFormat = SimpleDateFormat("hh", Locale.getDefault())
               }
           } else {
               if (is24Hour) {
                   mDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
               } else {
                   mDateFormat = SimpleDateFormat("hh:mm", Locale.getDefault())
               }
           }

           val formattedHour = mDateFormat.format(mCalendar.time)

           // Each layout is as wide as its measured text, so it stays on one line; it is centred
           // horizontally in its box and its top sits at the box's y.
           if (!isleft) {
               val background = Paint()
               background.color = Color.TRANSPARENT
               val bounds1 = Rect(x1.toInt(), y1.toInt(), (x1 + dynamic_bottom_width).toInt(), (y1 + dynamic_bottom_height).toInt())
               canvas.drawRect(bounds1, background)
               dynamicLayout_bottom = DynamicLayout(
                   formattedHour, timePaint,
                   (timePaint.measureText(formattedHour)).toInt(), Layout.Alignment.ALIGN_NORMAL,
                   0.0f, 0.0f, false
               )
               // This local x3 is separate from the x3 field used for the date box. For example,
               // x1 100 and box width 160 give centre 180, so 120 px of text starts at 120.
               val x3 = bounds1.centerX() - dynamicLayout_bottom.width / 2
               canvas.save()
               canvas.translate(x3.toFloat(), y1)
               dynamicLayout_bottom.draw(canvas)
               canvas.restore()
           } else {
               val background = Paint()
               background.color = Color.TRANSPARENT
               val bounds1 = Rect(x1.toInt(), y1.toInt(), (x1 + dynamic_hour_width).toInt(), (y1 + dynamic_hour_height).toInt())
               canvas.drawRect(bounds1, background)
               dynamicLayout_hour = DynamicLayout(
                   formattedHour, timePaint,
                   (timePaint.measureText(formattedHour)).toInt(), Layout.Alignment.ALIGN_NORMAL,
                   0.0f, 0.0f, false
               )
               val x3 = bounds1.centerX() - dynamicLayout_hour.width / 2
               canvas.save()
               canvas.translate(x3.toFloat(), y1)
               dynamicLayout_hour.draw(canvas)
               canvas.restore()

               //Minute
               val nextDateFormat = SimpleDateFormat("mm", Locale.getDefault())
               // Minutes always use two digits, whatever the 24-hour setting.
               val nextFormattedDay = nextDateFormat.format(mCalendar.time)

               val background2 = Paint()
               background2.color = Color.TRANSPARENT
               // The minute box at (x2, y2) is sized by dynamic_min_width and dynamic_min_height;
               // its text is centred the same way as the hour.
               val bounds2 = Rect(x2.toInt(), y2.toInt(), (x2 + dynamic_min_width).toInt(), (y2 + dynamic_min_height).toInt())
               canvas.drawRect(bounds2, background2)
               dynamicLayout_min = DynamicLayout(
                   nextFormattedDay, timePaint,
                   (timePaint.measureText(nextFormattedDay)).toInt(), Layout.Alignment.ALIGN_NORMAL,
                   0.0f, 0.0f, false
               )
               val x4 = bounds2.centerX() - dynamicLayout_min.width / 2
               canvas.save()
               canvas.translate(x4.toFloat(), y2)
               dynamicLayout_min.draw(canvas)
               canvas.restore()
           }
           // Shows the weekday and month abbreviations in the default locale, with a two-digit day
           // of the month.
           val nextDateFormat = SimpleDateFormat("EE,dd MMM", Locale.getDefault())
           val nextFormattedDay = nextDateFormat.format(mCalendar.time)

           dynamicLayout_date = DynamicLayout(
               nextFormattedDay, datePaint,
               (datePaint.measureText(nextFormattedDay)).toInt(), Layout.Alignment.ALIGN_NORMAL,
               0.0f, 0.0f, false
           )
           // Built from the x3 and y3 fields, which place the date box on the face.
           val bounds3 = Rect(x3.toInt(), y3.toInt(), (x3 + dynamic_date_width).toInt(), (y3 + dynamic_date_height).toInt())
           val x5 = bounds3.centerX() - dynamicLayout_date.width / 2
           canvas.save()
           canvas.translate(x5.toFloat(), y3)
           dynamicLayout_date.draw(canvas)
           canvas.restore()
       }

        // The overlay and labels draw last, on top of the hands or text.
        if (!fromWallpaper && shortCutVisible) {
            // Analog faces and the digital single-line layout without bottom show all four labels.
            // The other digital layouts draw a subset inline.
            if (analog || !isleft && !bottom) {
                drawShortcuts(canvas)
            } else {
                canvas.drawBitmap(overlay, 0f, 0f, null)
                // location of shortcuts
                val xCenter = background1!!.width.toFloat()
                val yCenter = background1!!.width.toFloat()
                val xCenter2 = background1!!.width / 2.toFloat()
                val yCenter2 = background1!!.height / 2.toFloat()
                val topAngle = 32f * scale
                val bottomAngle = 18f * scale
                val topPath = Path().apply {
                    addArc(
                        RectF(
                            topAngle,
                            topAngle,
                            xCenter - topAngle,
                            yCenter - topAngle
                        ), -20f,40f
                    )
                }
                val bottomPath = Path().apply {
                    addArc(
                        RectF(
                            bottomAngle,
                            bottomAngle,
                            xCenter - bottomAngle,
                            yCenter - bottomAngle
                        ), 200f, -40f
                    )
                }
                canvas.save()
                canvas.rotate(-135f, xCenter2, yCenter2)

                // In this branch isleft or bottom holds. Bottom with isleft false draws top-left
                // and top-right; bottom with isleft draws top-right only; isleft without bottom
                // draws bottom-right and top-right.
                if (!isleft && bottom) {
                    // text for top left shortcut
                    canvas.drawTextOnPath(topShortcutLeft, topPath, 0f, 0f, shortCutPaint)
                }
                if (!bottom) {
                    // text for bottom right shortcut
                    canvas.drawTextOnPath(bottomShortcutRight, bottomPath, 0f, 0f, shortCutPaint)
                }


                canvas.save()
                canvas.rotate(90f, xCenter2, yCenter2)
                // The top-right label is always drawn in this branch, because its condition
                // matches the branch's own.
                if (bottom || isleft) {
                    // text for top right shortcut
                    canvas.drawTextOnPath(topShortcutRight, topPath, 0f, 0f, shortCutPaint)
                }
                if (!bottom && !isleft) {
                    // text for bottom left shortcut
                    canvas.drawTextOnPath(bottomShortcutLeft, bottomPath, 0f, 0f, shortCutPaint)
                }
                canvas.restore()
            }
        }
        Log.d("isComplicationVisible", "  ::$complicationVisible")
    }

    // The animated value is never read. The listener only invalidates, so the face redraws on
    // every animation frame while the view is attached.
    private val valueAnimator = ValueAnimator.ofFloat(360f, 0f)

    /**
     * Kotlin runs property initializers and init blocks from top to bottom, so valueAnimator and
     * typeface must stay declared above this block.
     */
    init {
        typeface = ResourcesCompat.getFont(context, R.font.ukraine_myttf)
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        // Starts in the constructor, so frames are requested even before the view is attached.
        valueAnimator.addUpdateListener { invalidate() }
        valueAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the redraw loop after a detach has cancelled it.
        if (!valueAnimator.isStarted) valueAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the per-frame invalidation once the view leaves the window.
        valueAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Default paint used for drawing the hand bitmaps.
     */
    val newPaint = Paint()
    /**
     * The mode setters below do not invalidate and do not recompute the slot bounds; call
     * updateComplication or configure after them for new bounds. The animator's redraw picks up
     * the drawing changes.
     */
    fun setBottom(bottom: Boolean) {
        this.bottom = bottom
    }

    fun setAnalog(analog: Boolean) {
        this.analog = analog
    }

    fun set24Hour(is24Hour: Boolean) {
        this.is24Hour = is24Hour
    }

    fun setAtCenter(atCenter: Boolean) {
        this.atCenter = atCenter
    }

    fun setComplicationVisible(visible: Boolean) {
        complicationVisible = visible
    }

    fun setShortCutVisible(visible: Boolean) {
        shortCutVisible = visible
    }

    /**
     * When true, onDraw skips both the complications and the shortcut labels. configure sets it
     * back to false.
     */
    fun setFromWallPaper(fromWallpaper: Boolean) {
        this.fromWallpaper = fromWallpaper
    }

    fun setTopLeft(topLeft: String) {
        topShortcutLeft = topLeft
        invalidate()
    }

    fun setTopRight(topRight: String) {
        topShortcutRight = topRight
        invalidate()
    }

    fun setBottomLeft(bottomLeft: String) {
        bottomShortcutLeft = bottomLeft
        invalidate()
    }

    fun setBottomRight(bottomRight: String) {
        bottomShortcutRight = bottomRight
        invalidate()
    }

    /**
     * Loads a font file from assets, failing if the file is missing, and applies it to the time
     * and date paints only; shortCutPaint keeps its own font.
     */
    fun setTypeFace(font: String) {
        typeface = Typeface.createFromAsset(context.assets, font)
        timePaint.typeface = typeface
        datePaint.typeface = typeface
    }

    var x1 = 0.0f // x coordinate of hour
    var x2 = 0.0f // x coordinate of minute
    var y1 = 0.0f // y coordinate of hour
    var y2 = 0.0f// y coordinate of minute
    var x3 = 0.0f // x coordinate of rectangle day
    /**
     * y coordinate of the top of the date text; the date is translated there before it is drawn.
     */
    var y3 = 0.0f
}
