/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Mode 0 opens the
 * shortcut screen for the currently selected analog face. Any other mode closes a subscribe screen
 * as if the back button were pressed. The owner is cast to the activity type the mode expects.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.nativetemplates.utils.NavigationUtils;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

public final class BgOrSubscribeClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public BgOrSubscribeClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UkraineSelectWatchBGActivity select = (UkraineSelectWatchBGActivity) this.owner;
                int i = UkraineSelectWatchBGActivity.DEFAULT_POS;
                UkraineSelectWatchBGActivity activity = select.context;
                // context is a late-initialised field, so a click before it is set throws instead
                // of building an Intent with a null context.
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent intent = new Intent(activity, UkraineShortcutActivity.class);
                // Sends both the URL at the saved analog index and the index itself; the index
                // must lie within analogUrls.
                intent.putExtra("selected_url_list", select.analogUrls.get(select.selectedAnalogPos));
                intent.putExtra("selected_pos", select.selectedAnalogPos);
                select.startActivity(intent);
                // Runs after startActivity so that it acts on the launch that just happened.
                NavigationUtils.afterActivityStart(select);
                break;
            default:
                UkraineSubscribeActivity ukraineSubscribeActivity = (UkraineSubscribeActivity) this.owner;
                int i2 = UkraineSubscribeActivity.DEFAULT_VALUE;
                ukraineSubscribeActivity.onBackPressed();
                break;
        }
    }
}
