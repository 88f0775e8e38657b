/*
 * Shares the app as plain text when clicked. The app name is used as the subject and the body
 * holds a store page address built from the package name. A chooser lets the user pick the target
 * app.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;

public final class ShareAppClickListener implements View.OnClickListener {
    public final UkraineSelectWatchBGActivity activity;

    public ShareAppClickListener(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        UkraineSelectWatchBGActivity activity = this.activity;
        int i = UkraineSelectWatchBGActivity.DEFAULT_POS;
        String string = activity.getResources().getString(R.string.app_name);
        // The package name is read at click time, so the address follows whatever package the app
        // is installed under.
        String name = "\nLet me recommend you this awesome application\n\n" + "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "\n\n";
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, string);
            intent.putExtra(Intent.EXTRA_TEXT, name);
            // Any exception from starting the chooser is caught, and the click then ends without
            // further action.
            activity.startActivity(Intent.createChooser(intent, "choose one"));
        } catch (Exception e) {
        }
    }
}
