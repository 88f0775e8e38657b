/*
 * Handles a click in one of two ways, chosen by the mode given at construction. Mode 0 opens the
 * complication screen for the selected analog face, passing the same extras the shortcut screen
 * receives. Any other mode starts a billing connection for the subscribe screen. That connection
 * reports back to SubscribeProductDetailsListener, which looks up existing in-app purchases once
 * setup succeeds.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.google.nativetemplates.utils.NavigationUtils;

import billing.PlayBillingClient;
import androidx.appcompat.app.AppCompatActivity;
import purchases.PurchaseUpdateListener;
import kotlin.jvm.internal.Intrinsics;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineComplicationActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSubscribeActivity;

public final class ComplicationOrPurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity owner;

    public ComplicationOrPurchaseClickListener(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UkraineSelectWatchBGActivity select = (UkraineSelectWatchBGActivity) this.owner;
                int i = UkraineSelectWatchBGActivity.DEFAULT_POS;
                // Checks that the owner cast above is not null before its context field is read.
                Intrinsics.checkNotNullParameter(select, "this$0");
                UkraineSelectWatchBGActivity activity = select.context;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The extras use the keys "selected_url_list" and "selected_pos", filled from the
                // saved analog index.
                Intent intent = new Intent(activity, UkraineComplicationActivity.class);
                intent.putExtra("selected_url_list", select.analogUrls.get(select.selectedAnalogPos));
                intent.putExtra("selected_pos", select.selectedAnalogPos);
                select.startActivity(intent);
                NavigationUtils.afterActivityStart(select);
                break;
            default:
                UkraineSubscribeActivity ukraineSubscribeActivity2 = (UkraineSubscribeActivity) this.owner;
                int i2 = UkraineSubscribeActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(ukraineSubscribeActivity2, "this$0");
                UkraineSubscribeActivity activity2 = ukraineSubscribeActivity2.context;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                PurchaseUpdateListener updateListener = PurchaseUpdateListener.INSTANCE;
                // Each click builds a new client with the shared purchase update listener and
                // replaces the client stored on the activity.
                PlayBillingClient client = new PlayBillingClient(activity2, updateListener);
                ukraineSubscribeActivity2.billingClient = client;
                // The same client is handed to the listener, so the purchase query later runs on
                // the connection opened here.
                client.startConnection(new SubscribeProductDetailsListener(ukraineSubscribeActivity2, client));
                break;
        }
    }
}
