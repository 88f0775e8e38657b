/*
 * Applies a change of the time format switch on the watch background screen. It saves the 12- or
 * 24-hour choice, swaps the switch's background image to match, and updates the preview watch.
 */
package app.listeners;

import android.widget.CompoundButton;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineBaseActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.customviews.UkraineWatchView;

public final class TimeFormatCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UkraineSelectWatchBGActivity activity;

    public TimeFormatCheckedListener(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean is24Hour) {
        UkraineBaseActivity activity = this.activity;
        int defaultValue = UkraineSelectWatchBGActivity.DEFAULT_POS;
        // The choice is saved under "is24Hour" before the view changes, so the stored value
        // matches the switch.
        activity.getSessionManager().putBoolean("is24Hour", is24Hour);
        // A checked switch means 24-hour and shows the 24-hour image; unchecked shows the 12-hour
        // image.
        activity.getBinding().switchTimeFormat.setBackgroundResource(is24Hour ? R.drawable.format_24 : R.drawable.format_12);
        UkraineWatchView watchView = activity.getBinding().watchPreview;
        watchView.set24Hour(is24Hour);
        // invalidate forces the preview to redraw with the new format rather than waiting for the
        // next scheduled draw.
        watchView.invalidate();
    }
}
