package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.app.Dialog;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.google.nativetemplates.utils.ApplicationClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;
import app.listeners.ComplicationDialogConfirmListener;
import app.listeners.ComplicationLeftDropDownListener;
import app.listeners.ComplicationItemListener;
import app.listeners.ComplicationBottomDropDownListener;
import app.listeners.ComplicationResetListener;
import app.listeners.ComplicationRightItemListener;
import app.listeners.ComplicationLeftItemListener;
import app.listeners.DialogClickListener;
import app.listeners.DropDownClickListener;
import app.listeners.MessageSender;
import app.listeners.ResetFlagsTask;
import app.ui.SelectableTextAdapter;
import databinding.InfoDialogBinding;

/**
 * Screen for choosing the complications of the watch face: the left, right and bottom slots each
 * hold a position in the choice list below, which is also the index into R.array.complication_icon
 * and, less one, into the watch's COMPLICATION_VALUES; 0 is none.
 */
public final class UkraineComplicationActivity extends UkraineBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /** Defaults 1, 2 and 3 match the ones the watch reads for l_position, r_position and c_position. */
    public int leftPosition = 1;

    public int rightPosition = 2;

    public int bottomPosition = 3;

    public boolean isDigital;

    /**
     * True when the face has no complication art: the preview keeps its built-in slot frame
     * (digital_comp) and a pick changes only the icon.
     */
    public boolean hasNoComplicationArt;

    /** Asset path of the face's complication art (the file whose name holds "complication", as on the watch). */
    public String complicationArtPath = "";

    /** Tint of the icons in the preview: the face's "color" (digital) or "complication_color" (analog). */
    public String complicationColor;

    private TypedArray complicationIcons;

    /**
     * The index is the slot position. This list must stay in step with complication_icon, because
     * the same position indexes both.
     */
    private final String[] choices = {"None", "Date", "Day of week", "Day and date", "Next event", "Time and date", "Step count", "Sunrise sunset", "Battery", "World clock", "Unread notifications"};

    /** The complication icon array; entry p is the icon of position p. */
    public final TypedArray resources() {
        return complicationIcons;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The shared binding is the content here; the lines below leave only the complication
        // section and its toolbar visible.
        setContentView(getBinding().root);
        ApplicationClient.loadAd(this, this, getBinding().adContainer);
        getBinding().complicationSettingsLayout.setVisibility(View.VISIBLE);
        getBinding().layoutSelectWatch.setVisibility(View.GONE);
        getBinding().homeToolbar.setVisibility(View.GONE);
        getBinding().toolbar.setVisibility(View.VISIBLE);
        setSupportActionBar(getBinding().toolbar);
        complicationIcons = getResources().obtainTypedArray(R.array.complication_icon);
        isDigital = getSessionManager().preferences.getBoolean("watch_type_digital", true);
        boolean isBottom = false;
        boolean isLeft = false;
        try {
            // The file is read from the folder stored by the selection screen.
            JSONObject data = faceData(watchFolder);
            if (isDigital) {
                // get().toString() accepts the value stored either as a JSON boolean or as a
                // string.
                isBottom = Boolean.parseBoolean(data.get("is_bottom").toString());
                isLeft = Boolean.parseBoolean(data.get("is_left").toString());
                complicationColor = data.getString("color");
            } else {
                complicationColor = data.getString("complication_color");
            }
            // If several file names contain "complication", the last one listed wins.
            for (String name : getAssets().list(watchFolder)) {
                if (name.contains("complication")) {
                    complicationArtPath = watchFolder + "/" + name;
                }
            }
        } catch (IOException | JSONException e) {
            // Without its data file or asset list the face cannot be drawn, so the screen stops
            // here.
            throw new IllegalStateException(e);
        }
        hasNoComplicationArt = complicationArtPath.isEmpty();
        // As the watch's drawComplicationsBGView: a digital face has both side slots only in its
        // bottom layout and otherwise one slot, kept as the right one; an analog face has both. The
        // watch gives the bottom (centre) slot no bounds, so no face offers it.
        getBinding().leftInputLayout.setVisibility(!isDigital || (isBottom && !isLeft) ? View.VISIBLE : View.GONE);
        getBinding().bottomInputLayout.setVisibility(View.GONE);
        getBinding().watchPreview.setAnalog(!isDigital);
        getBinding().watchPreview.setBottom(isBottom);
        getBinding().watchPreview.setIsleft(isLeft);
        showPreview(watchFolder);

        // These are read after showPreview, which reads the same keys for its icons; both use the
        // defaults 1, 2 and 3.
        leftPosition = getSessionManager().preferences.getInt("l_position", 1);
        rightPosition = getSessionManager().preferences.getInt("r_position", 2);
        bottomPosition = getSessionManager().preferences.getInt("c_position", 3);
        // setText with filtering off fills the fields without opening the lists.
        showChoices();
        // The preview lays a digital face's slots out from its first frame, so they are set after it.
        getBinding().watchPreview.getViewTreeObserver().addOnDrawListener(firstFrame);
        getBinding().toggleBox.setChecked(getSessionManager().getBoolean("toggle_button_complication_status", false));
        getBinding().toggleBox.setOnClickListener(v -> {
            // Until ResetFlagsTask reopens the screen after a send, a click puts the switch back.
            if (isClickBlocked) {
                getBinding().toggleBox.setChecked(!getBinding().toggleBox.isChecked());
            } else {
                showInfoDialog();
            }
        });

        // One adapter serves all three lists, so each opener sets selectedPosition to its own slot
        // before the list redraws.
        SelectableTextAdapter adapter = new SelectableTextAdapter(this, choices);
        getBinding().leftDropDown.setAdapter(adapter);
        getBinding().rightDropDown.setAdapter(adapter);
        getBinding().bottomDropDown.setAdapter(adapter);
        getBinding().leftDropDown.setOnItemClickListener(new ComplicationLeftItemListener(this, adapter));
        getBinding().rightDropDown.setOnItemClickListener(new ComplicationRightItemListener(this, adapter));
        getBinding().bottomDropDown.setOnItemClickListener(new ComplicationItemListener(this, adapter));
        getBinding().leftDropDown.setOnClickListener(new ComplicationResetListener(this, adapter));
        getBinding().leftInputLayout.setEndIconOnClickListener(new ComplicationLeftDropDownListener(this, adapter));
        getBinding().bottomDropDown.setOnClickListener(new DropDownClickListener(this, adapter, 0));
        getBinding().bottomInputLayout.setEndIconOnClickListener(new ComplicationBottomDropDownListener(this, adapter));
        // The right list's listener is inline: it opens alone and shows the stored right choice.
        View.OnClickListener openRight = v -> {
            getBinding().leftDropDown.dismissDropDown();
            getBinding().bottomDropDown.dismissDropDown();
            getBinding().rightDropDown.showDropDown();
            adapter.selectedPosition = rightPosition;
            adapter.notifyDataSetChanged();
        };
        getBinding().rightDropDown.setOnClickListener(openRight);
        getBinding().rightInputLayout.setEndIconOnClickListener(openRight);
    }

    /** Sets the slots once the preview's first frame is drawn, then stops listening. */
    private final ViewTreeObserver.OnDrawListener firstFrame = () -> getBinding().watchPreview.post(() -> {
        // Removed from a posted runnable because a draw listener cannot be removed while onDraw is
        // being dispatched. Frames drawn before the post runs can queue showComplications more
        // than once.
        getBinding().watchPreview.getViewTreeObserver().removeOnDrawListener(this.firstFrame);
        showComplications();
    });

    public final void showInfoDialog() {
        Dialog dialog = new Dialog(this);
        InfoDialogBinding binding = InfoDialogBinding.inflate(getLayoutInflater());
        // A transparent window background lets the dialog layout's own shape show in place of the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(binding.root);
        binding.confirmButton.setOnClickListener(new ComplicationDialogConfirmListener(this, dialog));
        binding.cancelButton.setOnClickListener(new DialogClickListener(this, dialog, 0));
        dialog.show();
    }

    /**
     * Stores the switch state and the three positions, and sends them to the watch on a background
     * thread, since MessageSender blocks on the Wear client.
     */
    public final void toggleComplication(boolean on) {
        // Stored before sending, so the screen reopens with what was sent even if the watch is
        // unreachable.
        getSessionManager().putBoolean("toggle_button_complication_status", on);
        getSessionManager().putInt("l_position", leftPosition);
        getSessionManager().putInt("r_position", rightPosition);
        getSessionManager().putInt("c_position", bottomPosition);
        // The choices are now stored, so nothing is left unsent.
        hasChanges = false;
        isClickBlocked = true;
        isBusy = true;
        // With the defaults and the switch on this is "toggleCom_true_1_2_3"; the watch splits it
        // on "_".
        String message = "toggleCom_" + on + "_" + leftPosition + "_" + rightPosition + "_" + bottomPosition;
        GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        new Thread(new MessageSender(client, message)).start();
        // For 500 ms, until ResetFlagsTask runs, isClickBlocked makes a switch click undo itself.
        getBinding().toggleBox.postDelayed(new ResetFlagsTask(this), 500L);
    }

    /** Puts the three slots back to [position] and the switch back to its stored state. */
    @Override
    public final void resetPosition(int position) {
        leftPosition = position;
        rightPosition = position;
        bottomPosition = position;
        hasChanges = false;
        // The switch goes back to the stored state, so an unsent toggle is dropped along with the
        // slot choices.
        getBinding().toggleBox.setChecked(getSessionManager().getBoolean("toggle_button_complication_status", false));
        showChoices();
        showComplications();
    }

    private void showChoices() {
        showChoice(getBinding().leftDropDown, leftPosition);
        showChoice(getBinding().rightDropDown, rightPosition);
        showChoice(getBinding().bottomDropDown, bottomPosition);
    }

    // Position 0 leaves the text empty, so the field shows its hint rather than "None".
    private void showChoice(AutoCompleteTextView dropDown, int position) {
        dropDown.setText(position > 0 ? choices[position] : "", false);
    }

    /**
     * Sets both slot frames, the face's art or, for none or a face without art, the built-in one;
     * right first, as the preview lays the slots out only once the left one is set.
     */
    private void showComplications() {
        // An entry without a resource gives id 0.
        int left = complicationIcons.getResourceId(leftPosition, 0);
        int right = complicationIcons.getResourceId(rightPosition, 0);
        int bottom = complicationIcons.getResourceId(bottomPosition, 0);
        // For a face without art the slot argument is 0, so the built-in frame is drawn whatever
        // was picked.
        getBinding().watchPreview.updateComplication(left, right, bottom, complicationColor, false, hasNoComplicationArt ? 0 : rightPosition, false, complicationArtPath);
        getBinding().watchPreview.updateComplication(left, right, bottom, complicationColor, true, hasNoComplicationArt ? 0 : leftPosition, false, complicationArtPath);
    }
}
