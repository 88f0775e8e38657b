package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import billing.PlayBillingClient;

import callbacks.ConsentErrorListener;

import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.nativetemplates.utils.AdsInitializationListener;
import com.google.nativetemplates.utils.BaseApplication;
import com.google.nativetemplates.utils.ConsentFormHandler;
import com.google.nativetemplates.utils.GoogleMobileAdsConsentManager;

import consent.ConsentInfo;
import consent.ConsentSuccessListener;

import helpers.WatchFacePreviewHelper;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import java.util.concurrent.atomic.AtomicBoolean;

import app.listeners.SplashCountDownTimer;

import purchases.PurchaseUpdateListener;

/**
 * Launch screen: restores the saved watch positions, asks for a flexible app update, collects ad
 * consent, then sets up billing.
 */
public final class UkraineSplashActivity extends AppCompatActivity {

    /**
     * In seconds; multiplied by 1000 to give a 5000 ms countdown.
     */
    public final long splashDuration = 5;

    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    public AppUpdateManager appUpdateManager;

    public PlayBillingClient billingClient;

    public WatchFacePreviewHelper ukrainePreferenceBilling;

    public final AtomicBoolean adsInitializeCalled = new AtomicBoolean(false);

    public long remainingTime;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e("MY__HOME", "splash: ");
        // 1024 is FLAG_FULLSCREEN; 4102 combines the immersive, fullscreen and hide-navigation UI
        // flags.
        getWindow().setFlags(1024, 1024);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(4102);
        AppUpdateManager updateManager = AppUpdateManagerFactory.create(this);
        this.appUpdateManager = updateManager;
        this.ukrainePreferenceBilling = new WatchFacePreviewHelper(this);
        // The last chosen digital and analog positions are copied into the current selection keys
        // at each launch.
        int i = this.ukrainePreferenceBilling.preferences.getInt("selected_digital_last_pos", 0);
        int i2 = this.ukrainePreferenceBilling.preferences.getInt("selected_analog_last_pos", 0);
        this.ukrainePreferenceBilling.putInt("selected_digital_pos", i);
        this.ukrainePreferenceBilling.putInt("selected_analog_pos", i2);
        Intent intent = new Intent(this, InAppUpdate.class);
        intent.putExtra("key", AppUpdateType.FLEXIBLE);
        // Request code 123 must match the check in onActivityResult.
        startActivityForResult(intent, 123);
        long j = this.splashDuration * 1000;
        new SplashCountDownTimer(this, j).start();
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        this.googleMobileAdsConsentManager = consentManager;
        ConsentFormHandler consentFormHandler = new ConsentFormHandler(this);
        ConsentInfo consentInformation = consentManager.consentInformation;
        ConsentSuccessListener successListener = new ConsentSuccessListener(this, consentFormHandler);
        ConsentErrorListener errorListener = new ConsentErrorListener(consentFormHandler);
        // Consent is requested in the background; the success and error listeners continue the
        // flow once it completes.
        consentInformation.requestConsentInfoUpdate(this, successListener, errorListener);
        // Consent stored from an earlier run may already allow ads, so initialization can start
        // before this request returns.
        if (this.googleMobileAdsConsentManager.canRequestAds()) {
            initializeAds();
        }
    }

    public final void startBilling() {
        PurchaseUpdateListener purchaseUpdateListener = PurchaseUpdateListener.INSTANCE;
        PlayBillingClient client = new PlayBillingClient(this, purchaseUpdateListener);
        this.billingClient = client;
        client.startConnection(new BillingSetupListener(client, this));
    }

    public final void initializeAds() {
        // getAndSet allows only one initialization, even if both onCreate and the consent listener
        // call this method.
        if (!this.adsInitializeCalled.getAndSet(true)) {
            Context appContext = BaseApplication.appContext;
            AdsInitializationListener initListener = new AdsInitializationListener(this);
            MobileAds.initialize(this, initListener);
            BaseApplication.adManager.loadAd(this);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        Log.e("MY__HOME", "----onActivityResult:----");
        if (i != 123) {
            return;
        }
        // Billing starts unless the update screen returned a non-OK result carrying "from" equal
        // to 123456, which closes the splash.
        if (i2 == -1 || intent == null || intent.getIntExtra("from", 0) != 123456) {
            startBilling();
        } else {
            finish();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public final void openWatchSelection() {
        this.ukrainePreferenceBilling = new WatchFacePreviewHelper(this);
        Log.e("MY__HOME", "----isss:----");
        startActivity(new Intent(this, UkraineSelectWatchBGActivity.class));
    }
}
