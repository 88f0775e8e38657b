/*
 * Switches the selection screen to digital faces. It flips the tab buttons and the digital-only
 * views, reloads the stored digital position, points the adapter at the digital list, and writes
 * the type back before applying the face.
 */
package listeners;

import android.view.View;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;

/**
 * The digital tab: shows the digital list with the stored digital face selected, stores the type
 * and applies that face (the analog tab's counterpart is AnalogOrTutorialClickListener mode 0).
 */
public final class DigitalTabClickListener implements View.OnClickListener {
    public final UkraineSelectWatchBGActivity activity;
    public final int mode;

    public DigitalTabClickListener(UkraineSelectWatchBGActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        UkraineSelectWatchBGActivity select = this.activity;
        select.getBinding().btnDigital.setSelected(true);
        select.getBinding().btnAnalog.setSelected(false);
        select.getBinding().switchTimeFormat.setVisibility(View.VISIBLE);
        select.getBinding().selectdDigital.setVisibility(View.VISIBLE);
        select.getBinding().selectdAnalog.setVisibility(View.GONE);
        // Read fresh from preferences on each tap, defaulting to 0, so the first digital entry is
        // used when nothing was stored.
        select.selectedDigitalPos = select.getSessionManager().preferences.getInt("selected_digital_pos", 0);
        select.mAdapter.setPreviewList(select.digitalSelectedList);
        // The stored position indexes digitalUrls directly; for example, 2 selects the third URL.
        select.mAdapter.setSelectedUrl(select.digitalUrls.get(select.selectedDigitalPos));
        // This is the same key the watch tests set to false to get the analog face.
        select.getSessionManager().putBoolean("watch_type_digital", true);
        select.selectedUrl = select.digitalUrls.get(select.selectedDigitalPos);
        select.applyWatchFace(select.selectedUrl);
    }
}
