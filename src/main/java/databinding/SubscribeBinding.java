/*
 * Inflates subscribe.xml with no parent and resolves its back button, product title and premium
 * button once. UkraineSubscribeActivity sets container as its content view, and
 * ProductDetailsCallback writes productTitle.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;

/** View binding for res/layout/subscribe.xml, the subscribe screen. */
public final class SubscribeBinding {
    public final FrameLayout container;
    public final Button btnBack;
    public final TextView productTitle;
    public final Button btnPremium;

    private SubscribeBinding(FrameLayout container) {
        this.container = container;
        this.btnBack = container.findViewById(R.id.btnBack);
        this.productTitle = container.findViewById(R.id.productTitle);
        this.btnPremium = container.findViewById(R.id.btnPremium);
    }

    public static SubscribeBinding inflate(LayoutInflater inflater) {
        // The cast needs the layout's root to be a FrameLayout; findViewById gives null for any of
        // the three ids the layout lacks.
        return new SubscribeBinding((FrameLayout) inflater.inflate(R.layout.subscribe, null, false));
    }
}
