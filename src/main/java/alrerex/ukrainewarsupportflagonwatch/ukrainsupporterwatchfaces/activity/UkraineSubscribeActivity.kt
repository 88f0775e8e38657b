/*
 * Builds the screen from SubscribeBinding and creates a billing client whose purchase updates go
 * to PurchaseUpdateListener.INSTANCE. It then starts the client's connection with
 * SubscribeBillingListener and gives the premium and back buttons their mode-1 listeners. The
 * activity exposes binding, billingClient and productDetails so that those listeners and
 * ProductDetailsCallback can reach the screen.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.listeners.BgOrSubscribeClickListener
import app.listeners.ComplicationOrPurchaseClickListener
import app.listeners.SubscribeBillingListener
import billing.PlayBillingClient
import com.google.android.material.snackbar.Snackbar
import databinding.SubscribeBinding
import purchases.PurchaseUpdateListener

/**
 * Premium screen: connects billing, shows the one in-app product "all_features", and buys or
 * restores it from the premium button.
 */
class UkraineSubscribeActivity : AppCompatActivity() {
    lateinit var binding: SubscribeBinding
    lateinit var context: UkraineSubscribeActivity
    @JvmField
    var billingClient: PlayBillingClient? = null

    /** The product as billing described it; null until its details arrive. */
    var productDetails: PlayBillingClient.ProductDetails? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SubscribeBinding.inflate(layoutInflater)
        // The content view is the binding's root FrameLayout, so the binding must be inflated on
        // the line before.
        setContentView(binding.container)
        // context is the activity itself; being lateinit, it can be read only once onCreate has
        // passed this line.
        context = this
        // The client is created and stored before startConnection is called on it, so the
        // connection listener can find it on the activity.
        billingClient = PlayBillingClient(this, PurchaseUpdateListener.INSTANCE)
        billingClient!!.startConnection(SubscribeBillingListener(this))
        binding.btnPremium.setOnClickListener(ComplicationOrPurchaseClickListener(this, 1))
        binding.btnBack.setOnClickListener(BgOrSubscribeClickListener(this, 1))
    }

    fun showMessage(view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show()
    }
}
