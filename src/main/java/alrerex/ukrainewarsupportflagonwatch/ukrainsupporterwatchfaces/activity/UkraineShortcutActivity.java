/*
 * Screen for assigning an app shortcut to each of the four watch-face corners and for switching
 * shortcuts on or off. onCreate reads the face type and, for digital faces, layout flags from the
 * face folder's ukraine_data.json to decide which corner pickers show, then loads each corner's
 * stored index into the preview and its dropdown. The corner indices stay in the topLeft to
 * bottomRight fields until toggleShortcut writes them to preferences and sends them to the watch
 * as a message. hasChanges decides whether leaving asks to discard edits. onResume refreshes the
 * upgrade banner and, when checkPremiumOnResume is set, sets the switch from the premium status.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import app.ui.SelectableTextAdapter;

import backpress.BackPressHandlerProvider;

import com.google.nativetemplates.utils.ApplicationClient;

import databinding.InfoDialogBinding;

import helpers.DialogHelper;
import helpers.DropdownOpenListener;

import androidx.appcompat.app.ActionBar;

import app.listeners.DialogClickListener;
import app.listeners.DropDownClickListener;
import app.listeners.MessageSender;
import app.listeners.ShortcutBottomResetListener;
import app.listeners.ShortcutBottomRightItemListener;
import app.listeners.ShortcutBottomShowListener;
import app.listeners.ShortcutDialogDismissListener;
import app.listeners.ShortcutDropDownListener;
import app.listeners.ShortcutDropdownClickListener;
import app.listeners.ShortcutItemClickListener;
import app.listeners.ShortcutSelectClickListener;
import app.listeners.ShortcutTopLeftItemListener;
import app.listeners.ShortcutTopResetListener;
import app.listeners.ShortcutTopRightItemListener;
import app.listeners.SubscribeClickListener;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;

import toggles.SwitchClickListener;

public final class UkraineShortcutActivity extends UkraineBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Corner shortcut index into the name array built in onCreate, where 0 is "None"; the defaults
     * 1 to 4 match the preference defaults and give Alarm, Calendar, Find.Phone and Flash.
     */
    public int topLeft = 1;

    public int topRight = 2;

    public int bottomLeft = 3;

    public int bottomRight = 4;

    /**
     * Read from "watch_type_digital" (default true); only digital faces read the layout JSON.
     */
    public boolean isDigital;

    /**
     * Set from the JSON "is_bottom" flag for digital faces and left false for analog ones.
     */
    public boolean isBottom;

    /**
     * One-shot flag: when set, the next onResume applies the premium status to the switch and then
     * clears the flag.
     */
    public boolean checkPremiumOnResume;

    /**
     * Set to this activity in onCreate; onBackPressed reads it, so it is null before onCreate
     * runs.
     */
    public UkraineShortcutActivity context;

    /**
     * Confirm goes to DialogClickListener with code 1 and cancel goes to
     * ShortcutDialogDismissListener, and both receive this activity and the dialog so they can act
     * on it.
     */
    public final void showInfoDialog() {
        Dialog dialog = new Dialog(this);
        InfoDialogBinding binding = InfoDialogBinding.inflate(getLayoutInflater());
        Window window = dialog.getWindow();
        // Fails with NullPointerException if the dialog has no window, before any background is
        // set.
        Objects.requireNonNull(window);
        // A transparent window background keeps the dialog's default frame from showing behind the
        // inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(binding.root);
        binding.confirmButton.setOnClickListener(new DialogClickListener(this, dialog, 1));
        binding.cancelButton.setOnClickListener(new ShortcutDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * Takes the new switch state; once it returns, nothing counts as unsaved, so a back press no
     * longer asks to discard.
     */
    public final void toggleShortcut(boolean enabled) {
        // The switch state and the corners are stored first (and the screen follows the switch);
        // the message then reads them back from the preferences.
        getSessionManager().putBoolean("toggle_button_status", enabled);
        getSessionManager().putInt("TOP_LEFT", this.topLeft);
        getSessionManager().putInt("TOP_RIGHT", this.topRight);
        getSessionManager().putInt("BOTTOM_LEFT", this.bottomLeft);
        getSessionManager().putInt("BOTTOM_RIGHT", this.bottomRight);
        this.hasChanges = false;
        // Same overlay rule that onCreate and resetPosition use, so the screen looks the same
        // after a restart.
        getBinding().disabledOverlay.setVisibility(enabled ? View.GONE : View.VISIBLE);
        getBinding().watchPreview.setShortCutVisibleAndRedraw(enabled);
        // With defaults and enabled true the message reads "toggleShort_true_1_2_3_4".
        String message = "toggleShort_" + enabled + "_" + getSessionManager().preferences.getInt("TOP_LEFT", 1) + "_" + getSessionManager().preferences.getInt("TOP_RIGHT", 2) + "_" + getSessionManager().preferences.getInt("BOTTOM_LEFT", 3) + "_" + getSessionManager().preferences.getInt("BOTTOM_RIGHT", 4);
        // A fresh GoogleApiClient with the Wearable API is built for every toggle and handed to
        // MessageSender, whose work runs on its own thread rather than the main thread.
        GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        new Thread(new MessageSender(client, message)).start();
    }

    @Override
    public final void onBackPressed() {
        // Without unsaved edits, the handler from BackPressHandlerProvider gets the first chance,
        // and the default back action runs only if it returns false.
        if (!this.hasChanges) {
            UkraineShortcutActivity activity = this.context;
            if (!BackPressHandlerProvider.get(activity).handle(activity, true)) {
                super.onBackPressed();
            }
        } else {
            // YES closes the screen through finish, so corner choices made since the last toggle
            // are never written to preferences; NO keeps the screen as it is.
            DialogHelper.INSTANCE.showDialog(this.context, "Discard Changes", "Changes will not be saved. Do you want to proceed?", "YES", "NO", true, new DialogHelper.DialogListener() {
                @Override
                public final void onNegativeClick() {
                }

                @Override
                public final void onPositiveClick() {
                    UkraineShortcutActivity.this.getSessionManager().putBoolean("toggle_button_status", UkraineShortcutActivity.this.getSessionManager().getBoolean("toggle_button_status", false));
                    UkraineShortcutActivity.this.finish();
                }
            });
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // In the visibility calls below, 0 is View.VISIBLE and 8 is View.GONE: only the shortcut
        // settings and the plain toolbar remain, while the style, color, watch selection, apply
        // and menu parts are hidden.
        setContentView(getBinding().root);
        ApplicationClient.loadAd(this, this, getBinding().adContainer);
        getBinding().shortcutSettingsLayout.setVisibility(0);
        getBinding().styleSettingsLayout.setVisibility(8);
        getBinding().colorSettingsLayout.setVisibility(8);
        getBinding().layoutSelectWatch.setVisibility(View.GONE);
        getBinding().homeToolbar.setVisibility(8);
        getBinding().toolbar.setVisibility(0);
        getBinding().applyLayout.setVisibility(8);
        getBinding().menuLayout.setVisibility(8);
        // Must be set before any back press, because onBackPressed passes it to the handler and
        // the dialog.
        this.context = this;
        setSupportActionBar(getBinding().toolbar);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.isDigital = getSessionManager().preferences.getBoolean("watch_type_digital", true);
        // The preview draws the corners of the face's type and layout.
        getBinding().watchPreview.setAnalog(!this.isDigital);
        // watchFolder comes from the base activity and also names the asset folder read below.
        showPreview(this.watchFolder);
        // Fails with NullPointerException when the intent lacks "selected_url_list"; the value
        // itself is not kept.
        Objects.requireNonNull(getIntent().getStringExtra("selected_url_list"));
        getIntent().getIntExtra("selected_pos", 0);
        getBinding().watchListLayout.setVisibility(8);
        // Mode code 2, passed to SwitchClickListener and to the top-left DropdownOpenListener.
        int i = 2;
        if (this.isDigital) {
            String json;
            try {
                // Reads the asset "<watchFolder>/ukraine_data.json" into a buffer sized by
                // available() and decodes it as UTF-8.
                InputStream open = getAssets().open(this.watchFolder + "/ukraine_data.json");
                byte[] bArr = new byte[open.available()];
                open.read(bArr);
                open.close();
                json = new String(bArr, Charsets.UTF_8);
            } catch (IOException e) {
                e.printStackTrace();
                throw new NullPointerException();
            }
            boolean bottom;
            boolean left;
            try {
                JSONObject jSONObject = new JSONObject(json);
                // Each value goes through toString and parseBoolean, so JSON true or the string
                // "true" in any case gives true and anything else gives false; a missing key makes
                // get throw JSONException.
                bottom = Boolean.parseBoolean(jSONObject.get("is_bottom").toString());
                this.isBottom = bottom;
                left = Boolean.parseBoolean(jSONObject.get("is_left").toString());
            } catch (JSONException e) {
                // The JSONException is rethrown unchanged through sneakyThrow, so onCreate needs
                // no throws clause.
                throw sneakyThrow(e);
            }
            getBinding().watchPreview.setBottom(bottom);
            getBinding().watchPreview.setIsleft(left);
            // Checked in order: is_bottom true shows only the two top pickers; otherwise is_left
            // true shows only the two right-hand ones; otherwise all four show. Example: is_bottom
            // false and is_left true hides top left and bottom left.
            if (bottom) {
                getBinding().topLeftLayout.setVisibility(0);
                getBinding().topRightLayout.setVisibility(0);
                getBinding().bottomLeftLayout.setVisibility(8);
                getBinding().bottomRightLayout.setVisibility(8);
            } else if (left) {
                getBinding().topLeftLayout.setVisibility(8);
                getBinding().topRightLayout.setVisibility(0);
                getBinding().bottomLeftLayout.setVisibility(8);
                getBinding().bottomRightLayout.setVisibility(0);
            } else {
                if (bottom) {
                    getBinding().topLeftLayout.setVisibility(8);
                    getBinding().topRightLayout.setVisibility(8);
                } else {
                    getBinding().topLeftLayout.setVisibility(0);
                    getBinding().topRightLayout.setVisibility(0);
                }
                getBinding().bottomLeftLayout.setVisibility(0);
                getBinding().bottomRightLayout.setVisibility(0);
            }
        } else {
            // Analog faces always offer all four corners.
            getBinding().topLeftLayout.setVisibility(0);
            getBinding().topRightLayout.setVisibility(0);
            getBinding().bottomLeftLayout.setVisibility(0);
            getBinding().bottomRightLayout.setVisibility(0);
        }
        getBinding().subscribeButton.setOnClickListener(new SubscribeClickListener(this));
        // The switch, overlay and preview start from the stored "toggle_button_status", default
        // false, so shortcuts are off on a first launch.
        boolean toggleEnabled = getSessionManager().preferences.getBoolean("toggle_button_status", false);
        getBinding().shortcutSwitch.setChecked(toggleEnabled);
        if (toggleEnabled) {
            getBinding().disabledOverlay.setVisibility(8);
            getBinding().watchPreview.setShortCutVisible(true);
        } else {
            getBinding().disabledOverlay.setVisibility(0);
            getBinding().watchPreview.setShortCutVisible(false);
        }
        getBinding().shortcutSwitch.setOnClickListener(new SwitchClickListener(this, i));
        // A name's array position is the stored shortcut index, and the same index is passed to
        // getShortcut for the preview, so the order must stay in step with indices already saved.
        // Example: TOP_RIGHT 5 shows "G.Maps".
        String[] strArr = {"None", "Alarm", "Calendar", "Find.Phone", "Flash", "G.Maps", "G.Play", "Settings", "Stopwatch", "Timer", "Translate"};
        // One adapter instance serves all four dropdowns and every item, click and end-icon
        // listener below.
        SelectableTextAdapter selectableTextAdapter = new SelectableTextAdapter(this, strArr);
        getBinding().topLeftDropdown.setAdapter(selectableTextAdapter);
        getBinding().topRightDropdown.setAdapter(selectableTextAdapter);
        getBinding().bottomLeftDropdown.setAdapter(selectableTextAdapter);
        getBinding().bottomRightDropdown.setAdapter(selectableTextAdapter);
        // Each corner loads the same way: the stored index (defaults 1 to 4) goes into the field,
        // its shortcut into the preview, and its name into the dropdown with filtering off. Index
        // 0 leaves the dropdown text unchanged, so "None" is never written here.
        this.topLeft = getSessionManager().preferences.getInt("TOP_LEFT", 1);
        getBinding().watchPreview.setTopLeft(getShortcut(this.topLeft));
        if (this.topLeft > 0) {
            getBinding().topLeftDropdown.setText(strArr[this.topLeft], false);
        }
        this.topRight = getSessionManager().preferences.getInt("TOP_RIGHT", 2);
        getBinding().watchPreview.setTopRight(getShortcut(this.topRight));
        if (this.topRight > 0) {
            getBinding().topRightDropdown.setText(strArr[this.topRight], false);
        }
        this.bottomLeft = getSessionManager().preferences.getInt("BOTTOM_LEFT", 3);
        getBinding().watchPreview.setBottomLeft(getShortcut(this.bottomLeft));
        if (this.bottomLeft > 0) {
            getBinding().bottomLeftDropdown.setText(strArr[this.bottomLeft], false);
        }
        this.bottomRight = getSessionManager().preferences.getInt("BOTTOM_RIGHT", 4);
        getBinding().watchPreview.setBottomRight(getShortcut(this.bottomRight));
        if (this.bottomRight > 0) {
            getBinding().bottomRightDropdown.setText(strArr[this.bottomRight], false);
        }
        // Each of the four dropdowns gets three listeners built from this activity and the shared
        // adapter: one for item selection, one for taps on the field and one for its end icon.
        getBinding().topLeftDropdown.setOnItemClickListener(new ShortcutTopLeftItemListener(this, selectableTextAdapter));
        getBinding().topRightDropdown.setOnItemClickListener(new ShortcutTopRightItemListener(this, selectableTextAdapter));
        getBinding().bottomLeftDropdown.setOnItemClickListener(new ShortcutItemClickListener(this, selectableTextAdapter));
        getBinding().bottomRightDropdown.setOnItemClickListener(new ShortcutBottomRightItemListener(this, selectableTextAdapter));
        getBinding().topLeftDropdown.setOnClickListener(new DropdownOpenListener(this, selectableTextAdapter, i));
        getBinding().topLeftInputLayout.setEndIconOnClickListener(new DropDownClickListener(this, selectableTextAdapter, 1));
        getBinding().topRightDropdown.setOnClickListener(new ShortcutSelectClickListener(this, selectableTextAdapter));
        getBinding().topRightInputLayout.setEndIconOnClickListener(new ShortcutDropDownListener(this, selectableTextAdapter));
        getBinding().bottomLeftDropdown.setOnClickListener(new ShortcutTopResetListener(this, selectableTextAdapter));
        getBinding().bottomLeftInputLayout.setEndIconOnClickListener(new ShortcutBottomShowListener(this, selectableTextAdapter));
        getBinding().bottomRightDropdown.setOnClickListener(new ShortcutBottomResetListener(this, selectableTextAdapter));
        getBinding().bottomRightInputLayout.setEndIconOnClickListener(new ShortcutDropdownClickListener(this, selectableTextAdapter));
    }

    /**
     * Cancel of the info dialog: the four corners go back to [position], and the switch and the
     * overlay to the stored switch state.
     */
    @Override
    public final void resetPosition(int position) {
        this.topLeft = position;
        this.topRight = position;
        this.bottomLeft = position;
        this.bottomRight = position;
        // Cleared so that a later back press leaves without the discard dialog.
        this.hasChanges = false;
        boolean toggleEnabled = getSessionManager().getBoolean("toggle_button_status", false);
        getBinding().shortcutSwitch.setChecked(toggleEnabled);
        getBinding().disabledOverlay.setVisibility(toggleEnabled ? View.GONE : View.VISIBLE);
        getBinding().watchPreview.setTopLeft(getShortcut(position));
        getBinding().watchPreview.setTopRight(getShortcut(position));
        getBinding().watchPreview.setBottomLeft(getShortcut(position));
        getBinding().watchPreview.setBottomRight(getShortcut(position));
        // Position 0 clears all four dropdowns to empty text instead of showing "None"; otherwise
        // the name comes from the top-left adapter, which all four share. Example: position 3 puts
        // "Find.Phone" in each.
        CharSequence text = position > 0 ? (String) getBinding().topLeftDropdown.getAdapter().getItem(position) : "";
        getBinding().topLeftDropdown.setText(text, false);
        getBinding().topRightDropdown.setText(text, false);
        getBinding().bottomLeftDropdown.setText(text, false);
        getBinding().bottomRightDropdown.setText(text, false);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow (android.R.id.home) follows the same discard check as
        // the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The superclass still receives the item, even after the up arrow was handled.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        boolean z;
        super.onResume();
        // Checked on every resume, so a change in premium status shows in the banner the next time
        // the screen returns.
        boolean d = getSessionManager().isPremium();
        if (d) {
            getBinding().upgradeBanner.setVisibility(8);
        } else {
            getBinding().upgradeBanner.setVisibility(0);
        }
        // Runs once per setting of the flag: premium turns shortcuts on and stores that,
        // non-premium turns them off and stores that, and the preview redraws either way. The
        // corners are neither saved nor sent to the watch here.
        boolean z2 = this.checkPremiumOnResume;
        if (z2) {
            this.checkPremiumOnResume = false;
            if (getSessionManager().isPremium()) {
                getBinding().shortcutSwitch.setChecked(true);
                getSessionManager().putBoolean("toggle_button_status", true);
                getBinding().disabledOverlay.setVisibility(8);
                z = true;
            } else {
                getSessionManager().putBoolean("toggle_button_status", false);
                getBinding().shortcutSwitch.setChecked(false);
                getBinding().disabledOverlay.setVisibility(0);
                z = false;
            }
            getBinding().watchPreview.setShortCutVisibleAndRedraw(z);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
