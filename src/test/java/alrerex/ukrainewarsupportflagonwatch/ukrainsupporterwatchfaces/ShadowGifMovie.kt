/*
 * Gives Movie a working decoder in tests. decodeStream reads every frame and its delay into the
 * shadow of a new Movie, and the instance methods answer size, length and drawing from those two
 * lists. setTime only stores a position; draw turns it into a frame by adding up delays.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Movie
import android.graphics.Paint
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.InputStream
import javax.imageio.ImageIO
import javax.imageio.metadata.IIOMetadataNode

/**
 * Robolectric has no GIF decoder behind android.graphics.Movie (decodeStream returns null), so
 * tests decode the frames with the JVM's GIF reader: each frame lasts its GIF delay and draws as a
 * bitmap.
 */
@Implements(Movie::class)
class ShadowGifMovie {
    /**
     * Frames and delays share indices: delays[i] is how many ms frames[i] is shown.
     */
    private val frames = ArrayList<Bitmap>()
    private val delays = ArrayList<Int>()
    /**
     * Position in ms as last set; it starts at 0, the first frame.
     */
    private var time = 0

    /**
     * Size comes from the first frame, so it needs at least one decoded image.
     */
    @Implementation
    fun width() = frames[0].width

    @Implementation
    fun height() = frames[0].height

    /**
     * Length is the sum of all frame delays; for example, delays 100 and 50 give 150.
     */
    @Implementation
    fun duration() = delays.sum()

    @Implementation
    fun setTime(relativeMilliseconds: Int): Boolean {
        time = relativeMilliseconds
        return true
    }

    @Implementation
    fun draw(canvas: Canvas, x: Float, y: Float, paint: Paint?) {
        var end = 0
        // Picks the first frame whose running end passes the time. With delays 100 and 50, time
        // 120 gives index 1; a time of 150 or more matches none, so the last frame is drawn.
        val index = delays.indexOfFirst { end += it; time < end }
        canvas.drawBitmap(frames[if (index < 0) frames.size - 1 else index], x, y, paint)
    }

    @Implementation
    fun draw(canvas: Canvas, x: Float, y: Float) = draw(canvas, x, y, null)

    companion object {
        @JvmStatic
        @Implementation
        fun decodeStream(input: InputStream?): Movie? {
            val reader = ImageIO.getImageReadersByFormatName("gif").next()
            // A null stream returns null before any Movie is built.
            reader.input = ImageIO.createImageInputStream(input ?: return null)
            // Builds a Movie through its long constructor so that Robolectric attaches a shadow,
            // which the loop then fills.
            val movie = ReflectionHelpers.callConstructor(Movie::class.java, ClassParameter.from(Long::class.javaPrimitiveType, 1L))
            val shadow = Shadow.extract<ShadowGifMovie>(movie)
            for (i in 0 until reader.getNumImages(true)) {
                val image = reader.read(i)
                // Pixels are read as ARGB ints, the form Bitmap.createBitmap takes for ARGB_8888.
                val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
                shadow.frames.add(Bitmap.createBitmap(pixels, image.width, image.height, Bitmap.Config.ARGB_8888))
                val root = reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0") as IIOMetadataNode
                val control = root.getElementsByTagName("GraphicControlExtension").item(0) as IIOMetadataNode
                // GIF delays are in hundredths of a second, so multiplying by 10 gives ms; for
                // example, delayTime 5 becomes 50.
                shadow.delays.add(control.getAttribute("delayTime").toInt() * 10)
            }
            return movie
        }
    }
}
