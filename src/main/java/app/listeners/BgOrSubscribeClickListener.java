package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.nativetemplates.utils.NavigationUtils;

import compat.CompatActivity;
import runtime.Intrinsics2;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineShortcutActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

/**
 * Mode 0 opens the shortcut editor for the chosen analog face; any other mode backs out of the
 * subscribe screen. The owner must match the mode or the cast fails.
 */
public final class BgOrSubscribeClickListener implements View.OnClickListener {
    public final int mode;
    public final CompatActivity owner;

    public BgOrSubscribeClickListener(CompatActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UkraineSelectWatchBGActivity select = (UkraineSelectWatchBGActivity) this.owner;
                int i = UkraineSelectWatchBGActivity.DEFAULT_POS;
                Intrinsics2.checkNotNullParameter(select, "this$0");
                UkraineSelectWatchBGActivity activity = select.contextActivity;
                // The context field must be set before this click; otherwise this throws instead
                // of building the intent.
                if (activity == null) {
                    Intrinsics2.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent intent = new Intent(activity, UkraineShortcutActivity.class);
                // selectedAnalogIndex must index into urlList, since both the URL and its position
                // are passed on.
                intent.putExtra("selected_url_list", select.urlList.get(select.selectedAnalogIndex));
                intent.putExtra("selected_pos", select.selectedAnalogIndex);
                select.startActivity(intent);
                // Called only after startActivity so it runs once the shortcut screen has been
                // launched.
                NavigationUtils.afterActivityStart(select);
                break;
            default:
                UkraineSubscribeActivity ukraineSubscribeActivity = (UkraineSubscribeActivity) this.owner;
                int i2 = UkraineSubscribeActivity.DEFAULT_VALUE;
                Intrinsics2.checkNotNullParameter(ukraineSubscribeActivity, "this$0");
                ukraineSubscribeActivity.onBackPressed();
                break;
        }
    }
}
