/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Mode 0 switches a
 * watch background selection screen to analog mode and applies the saved analog face. Any other
 * mode closes a tutorial screen. The owner is cast to the screen type the mode expects, so pairing
 * a mode with the other kind of activity throws ClassCastException.
 */
package app.listeners;

import android.view.View;

import app.ui.WatchBackgroundAdapter;
import androidx.appcompat.app.AppCompatActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineTutorialActivity;

public final class AnalogOrTutorialClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public AnalogOrTutorialClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is the only special case; every other value falls to the tutorial branch.
        switch (this.mode) {
            case 0:
                UkraineSelectWatchBGActivity select = (UkraineSelectWatchBGActivity) this.owner;
                int i2 = UkraineSelectWatchBGActivity.DEFAULT_POS;
                select.getBinding().btnDigital.setSelected(false);
                select.getBinding().btnAnalog.setSelected(true);
                // 8 is View.GONE and 0 is View.VISIBLE, so the time format switch and the digital
                // marker are hidden and the analog marker is shown.
                select.getBinding().switchTimeFormat.setVisibility(8);
                View view2 = select.getBinding().selectdAnalog;
                view2.setVisibility(0);
                View view3 = select.getBinding().selectdDigital;
                view3.setVisibility(8);
                // Restores the saved analog index, defaulting to 0, which must be a valid index
                // into analogUrls for the get calls below.
                select.selectedAnalogPos = select.getSessionManager().preferences.getInt("selected_analog_pos", 0);
                WatchBackgroundAdapter watchBackgroundAdapter = select.mAdapter;
                // The preview list is set before the selected URL so that the highlight matches an
                // item in the analog list.
                watchBackgroundAdapter.setPreviewList(select.analogSelectedList);
                WatchBackgroundAdapter watchBackgroundAdapter2 = select.mAdapter;
                watchBackgroundAdapter2.setSelectedUrl(select.analogUrls.get(select.selectedAnalogPos));
                // Saves the watch type as not digital, then applies the face at the restored
                // index.
                select.getSessionManager().putBoolean("watch_type_digital", false);
                String str = select.analogUrls.get(select.selectedAnalogPos);
                select.selectedUrl = str;
                String str2 = select.analogUrls.get(select.selectedAnalogPos);
                select.applyWatchFace(str2);
                break;
            default:
                UkraineTutorialActivity tutorial = (UkraineTutorialActivity) this.owner;
                int i3 = UkraineTutorialActivity.DEFAULT_VALUE;
                tutorial.finish();
                break;
        }
    }
}
