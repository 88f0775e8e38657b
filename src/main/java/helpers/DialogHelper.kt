/*
 * A single call builds and shows a confirm dialog: the caller passes the texts, whether back or an
 * outside tap may close it, and a listener that learns which of the two buttons was pressed.
 */
package helpers

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Shows a two-button dialog and hands the button the user taps to a [DialogListener]. */
object DialogHelper {
    /**
     * Neither callback runs when a cancelable dialog is closed without tapping a button.
     */
    interface DialogListener {
        fun onNegativeClick()

        fun onPositiveClick()
    }

    fun showDialog(
        context: Context, title: String, message: String, positive: String, negative: String,
        cancelable: Boolean, listener: DialogListener
    ) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> listener.onPositiveClick() }
            .setNegativeButton(negative) { _, _ -> listener.onNegativeClick() }
            .setCancelable(cancelable)
            .show()
    }
}
