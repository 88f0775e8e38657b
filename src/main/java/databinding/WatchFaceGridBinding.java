/*
 * Bundles the views of one grid cell so an adapter can reach them without lookups; the constructor
 * stores each argument as given and every field is final, so an instance stays tied to the single
 * cell it was built for.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

/** View binding for res/layout/item_watch_faces_grid_list.xml, one face of the see-all grid. */
public final class WatchFaceGridBinding {
    public final ConstraintLayout root;
    public final CardView cardMain;
    public final FrameLayout cardRound;
    public final AppCompatImageView imgSelector;
    public final ShapeableImageView imgWatchFace;
    public final LinearLayout linPro;
    public final TextView txtTag;

    /**
     * Arguments are stored as passed, with no null check, so a missing view only shows up where
     * its field is read.
     */
    public WatchFaceGridBinding(ConstraintLayout root, CardView cardMain, FrameLayout cardRound,
            AppCompatImageView imgSelector, ShapeableImageView imgWatchFace, LinearLayout linPro, TextView txtTag) {
        this.root = root;
        this.cardMain = cardMain;
        this.cardRound = cardRound;
        this.imgSelector = imgSelector;
        this.imgWatchFace = imgWatchFace;
        this.linPro = linPro;
        this.txtTag = txtTag;
    }
}
