/*
 * Dropdown adapter that draws the row at selectedPosition in the heading color and every other row
 * in another color. Changing the field does not redraw rows by itself; it only takes effect when
 * getView runs again.
 */
package app.ui

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R

class SelectableTextAdapter(
    context: Context,
    items: Array<String>
) : ArrayAdapter<String>(context, R.layout.dropdown_menu_popup_item, items) {

    // Position drawn in the highlight color
    @JvmField
    var selectedPosition: Int = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // The row layout's root must be a TextView, or the cast below throws.
        val view = super.getView(position, convertView, parent)

        // Get TextView
        val textView = view as TextView

        Log.e("ItemPosition__", "getView: "+ selectedPosition)
        // Change color based on selected position
        if (position == selectedPosition) {
            // Both branches set a color because a recycled view may still carry the highlight.
            textView.setTextColor(context.getColor(R.color.heading_text))
        } else {
            textView.setTextColor(context.getColor(R.color.text_color_short_cut_heading))
        }

        return textView
    }
}
