/*
 * Keeps the views of one carousel entry together for its adapter; the constructor stores each
 * argument as given and all fields are final, so an instance serves a single inflated entry.
 */
package layouts;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding for res/layout/bg_list_adapter.xml, one entry of the selection carousel. */
public final class WatchBgItemBinding {
    public final FrameLayout root;
    public final ImageView ivPreview;
    /**
     * Declared as a TextView, unlike the other iv fields, which are ImageViews.
     */
    public final TextView ivSeeAll;
    public final ImageView ivSelect;
    public final LinearLayout linPro;
    public final TextView txtTag;
    public final LinearLayout watchView;

    public WatchBgItemBinding(FrameLayout root, ImageView ivPreview, TextView ivSeeAll, ImageView ivSelect,
            LinearLayout linPro, TextView txtTag, LinearLayout watchView) {
        this.root = root;
        this.ivPreview = ivPreview;
        this.ivSeeAll = ivSeeAll;
        this.ivSelect = ivSelect;
        this.linPro = linPro;
        this.txtTag = txtTag;
        this.watchView = watchView;
    }
}
