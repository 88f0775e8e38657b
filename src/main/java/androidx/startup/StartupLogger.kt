package androidx.startup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

/**
 * The app's log and toast helper. Toasts are posted to the main thread, because some callers
 * run on worker threads.
 */
object StartupLogger {
    @JvmStatic
    fun log(context: Context, tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun toast(context: Context, message: String) {
        // A main-looper handler on each call lets worker threads show toasts; the toast appears
        // after the current main-thread work.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
