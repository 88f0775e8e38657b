/*
 * Inflates info_dialog without a parent and looks up its two buttons once, so callers reach them
 * as fields; whoever shows the dialog attaches root with setContentView.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;

/** View binding for res/layout/info_dialog.xml, the confirm dialog of the shortcut and complication screens. */
public final class InfoDialogBinding {
    public final LinearLayout root;
    public final Button confirmButton;
    public final Button cancelButton;

    private InfoDialogBinding(LinearLayout root) {
        this.root = root;
        this.confirmButton = root.findViewById(R.id.confirmButton);
        this.cancelButton = root.findViewById(R.id.cancelButton);
    }

    public static InfoDialogBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root, which
        // must be a LinearLayout for the cast to hold.
        return new InfoDialogBinding((LinearLayout) inflater.inflate(R.layout.info_dialog, null, false));
    }
}
