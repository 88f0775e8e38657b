/*
 * Startup screen that goes fullscreen, copies the last chosen digital and analog positions into
 * the current-selection preferences, and launches an in-app update activity for a result. A
 * SplashCountDownTimer starts with 5000 ms while ad consent is requested, and ads initialize once
 * consent allows. When the update activity returns, billing connects and its setup listener
 * queries past purchases. openWatchSelection moves on to the background selection screen.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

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

public final class UkraineSplashActivity extends AppCompatActivity {

    /**
     * In seconds; it is multiplied by 1000 to give the 5000 ms passed to the countdown timer.
     */
    public final long splashDuration = 5;

    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    public AppUpdateManager appUpdateManager;

    public PlayBillingClient billingClient;

    public WatchFacePreviewHelper ukrainePreferenceBilling;

    /**
     * Guards initializeAds so MobileAds.initialize and the first ad load happen at most once,
     * however often it is called.
     */
    public final AtomicBoolean adsInitializeCalled = new AtomicBoolean(false);

    public long remainingTime;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e("MY__HOME", "splash: ");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        this.appUpdateManager = AppUpdateManagerFactory.create(this);
        this.ukrainePreferenceBilling = new WatchFacePreviewHelper(this);
        // Both default to 0 when nothing was stored before.
        int i = this.ukrainePreferenceBilling.preferences.getInt("selected_digital_last_pos", 0);
        int i2 = this.ukrainePreferenceBilling.preferences.getInt("selected_analog_last_pos", 0);
        this.ukrainePreferenceBilling.putInt("selected_digital_pos", i);
        this.ukrainePreferenceBilling.putInt("selected_analog_pos", i2);
        // Request code 123 ties this launch to the check in onActivityResult, and the extra asks
        // InAppUpdate for a flexible update.
        Intent intent = new Intent(this, InAppUpdate.class);
        intent.putExtra("key", AppUpdateType.FLEXIBLE);
        startActivityForResult(intent, 123);
        new SplashCountDownTimer(this, this.splashDuration * 1000).start();
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        this.googleMobileAdsConsentManager = consentManager;
        ConsentFormHandler consentFormHandler = new ConsentFormHandler(this);
        ConsentInfo consentInformation = consentManager.consentInformation;
        ConsentSuccessListener successListener = new ConsentSuccessListener(this, consentFormHandler);
        ConsentErrorListener errorListener = new ConsentErrorListener(consentFormHandler);
        // Consent is requested in the background; the success and error listeners continue the
        // flow once it completes.
        consentInformation.requestConsentInfoUpdate(this, successListener, errorListener);
        // When canRequestAds is already true, ads start now instead of waiting for the consent
        // update.
        if (this.googleMobileAdsConsentManager.canRequestAds()) {
            initializeAds();
        }
    }

    /**
     * Uses the shared PurchaseUpdateListener instance, stores the client in billingClient before
     * connecting, and gives BillingSetupListener that same client to query with.
     */
    public final void startBilling() {
        PurchaseUpdateListener purchaseUpdateListener = PurchaseUpdateListener.INSTANCE;
        PlayBillingClient client = new PlayBillingClient(this, purchaseUpdateListener);
        this.billingClient = client;
        client.startConnection(new BillingSetupListener(client, this));
    }

    public final void initializeAds() {
        // getAndSet flips the flag and returns its old value in one atomic step, so only the first
        // caller goes on.
        if (!this.adsInitializeCalled.getAndSet(true)) {
            MobileAds.initialize(this, new AdsInitializationListener(this));
            BaseApplication.adManager.loadAd(this);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("MY__HOME", "----onActivityResult:----");
        // Results for any other request code are ignored.
        if (requestCode != 123) {
            return;
        }
        // Billing starts unless all of these hold: the result is not OK, an intent is present, and
        // its "from" extra equals 123456; only in that case does the splash finish. Example: a
        // cancelled result with no intent still starts billing.
        if (resultCode == RESULT_OK || intent == null || intent.getIntExtra("from", 0) != 123456) {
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
        // A fresh WatchFacePreviewHelper replaces the one made in onCreate before the selection
        // screen starts; this activity is not finished here.
        this.ukrainePreferenceBilling = new WatchFacePreviewHelper(this);
        Log.e("MY__HOME", "----isss:----");
        startActivity(new Intent(this, UkraineSelectWatchBGActivity.class));
    }
}
