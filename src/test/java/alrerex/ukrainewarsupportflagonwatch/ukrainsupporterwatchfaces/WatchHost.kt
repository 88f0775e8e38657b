package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowInsets
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * Plays the Wear host for tests and the watch start example: creates the watch face service and
 * its engine, hands it a round bitmap-backed surface, makes it visible and collects its frames.
 */
class WatchHost(val size: Int = 454) {
    val holder = BitmapSurfaceHolder(size)
    val face: UkraineWatchFace = Robolectric.setupService(UkraineWatchFace::class.java)
    val engine: UkraineWatchFace.Engine = face.onCreateEngine()

    /**
     * Engine callbacks come in the order a Wear host sends them: create with the holder, size the
     * surface, report a round screen, then become visible.
     */
    init {
        engine.onCreate(holder)
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, size, size)
        engine.onApplyWindowInsets(WindowInsets.Builder().setRound(true).build())
        engine.onVisibilityChanged(true)
    }

    /** Lets one frame interval pass and returns what the engine drew. */
    fun frame(): Bitmap {
        // Moves the main looper clock on by 16 ms so draws scheduled on it run. The returned
        // bitmap is the holder's single buffer, so the next frame overwrites it; copy it to keep
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        return holder.bitmap
    }

    fun savePng(name: String) {
        // The relative path resolves against the test run's working directory.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use {
            holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }
}

/**
 * Every lockCanvas wraps the same bitmap and unlockCanvasAndPost does nothing, so the bitmap holds
 * whatever was drawn last. There is no real Surface, so getSurface returns null.
 */
class BitmapSurfaceHolder(private val size: Int) : SurfaceHolder {
    val bitmap: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    override fun lockCanvas() = Canvas(bitmap)
    override fun lockCanvas(dirty: Rect?) = Canvas(bitmap)
    override fun unlockCanvasAndPost(canvas: Canvas) {}
    override fun getSurfaceFrame() = Rect(0, 0, size, size)
    override fun getSurface(): Surface? = null
    override fun isCreating() = false
    override fun addCallback(callback: SurfaceHolder.Callback) {}
    override fun removeCallback(callback: SurfaceHolder.Callback) {}
    override fun setType(type: Int) {}
    override fun setFixedSize(width: Int, height: Int) {}
    override fun setSizeFromLayout() {}
    override fun setFormat(format: Int) {}
    override fun setKeepScreenOn(screenOn: Boolean) {}
}
