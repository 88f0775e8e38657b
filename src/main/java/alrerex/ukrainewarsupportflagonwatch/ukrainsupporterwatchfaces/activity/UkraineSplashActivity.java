package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import callbacks.ConsentErrorListener;
import callbacks.PurchaseUpdateListener;

import com.google.nativetemplates.utils.AdsInitializationListener;
import com.google.nativetemplates.utils.BaseApplication;
import com.google.nativetemplates.utils.ConsentFormHandler;
import com.google.nativetemplates.utils.GoogleMobileAdsConsentManager;

import consent.ConsentSuccessListener;

import e5.p2_2;
import e5.q2_2;
import e5.r2_2;
import e5.r_2;

import g3.g0;

import app.ads.dm;
import app.ads.eu;
import app.ads.g30;
import app.ads.tk;
import app.ads.x20;
import app.ads.zk;

import helpers.WatchFacePreviewHelper;

import inappupdate.updateimmediate.updateflexible.InAppUpdate;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import l.e_2;

import app.listeners.SplashCountDownTimer;

import m6.f1_2;
import m6.j1_2;
import m6.k1_2;

/**
 * Launch screen: restores the saved watch positions, asks for a flexible app update, collects ad
 * consent, then sets up billing.
 */
public final class UkraineSplashActivity extends e_2 {

    /**
     * In seconds; multiplied by 1000 to give a 5000 ms countdown.
     */
    public final long splashDuration = 5;

    public GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    public b8.b_2 appUpdateManager;

    public g3.d_2 billingClient;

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
        b8.b_2 updateManager = zk.c(this);
        this.appUpdateManager = updateManager;
        this.ukrainePreferenceBilling = new WatchFacePreviewHelper(this);
        // The last chosen digital and analog positions are copied into the current selection keys
        // at each launch.
        int i = this.ukrainePreferenceBilling.preferences.getInt("selected_digital_last_pos", 0);
        int i2 = this.ukrainePreferenceBilling.preferences.getInt("selected_analog_last_pos", 0);
        this.ukrainePreferenceBilling.putInt("selected_digital_pos", i);
        this.ukrainePreferenceBilling.putInt("selected_analog_pos", i2);
        Intent intent = new Intent(this, InAppUpdate.class);
        intent.putExtra("key", x8.e_2.FLEXIBLE);
        // Request code 123 must match the check in onActivityResult.
        startActivityForResult(intent, 123);
        long j = this.splashDuration * 1000;
        new SplashCountDownTimer(this, j).start();
        GoogleMobileAdsConsentManager consentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        this.googleMobileAdsConsentManager = consentManager;
        ConsentFormHandler consentFormHandler = new ConsentFormHandler(this);
        n8.a_2.a_3 debugSettingsBuilder = new n8.a_2.a_3(this);
        debugSettingsBuilder.a.add("TEST-DEVICE-HASHED-ID");
        n8.a_2 debugSettings = debugSettingsBuilder.a();
        n8.e_2.a_2 requestBuilder = new n8.e_2.a_2();
        requestBuilder.a = debugSettings;
        n8.e_2 requestParameters = new n8.e_2(requestBuilder);
        f1_2 consentInformation = consentManager.consentInformation;
        ConsentSuccessListener successListener = new ConsentSuccessListener(this, consentFormHandler);
        ConsentErrorListener errorListener = new ConsentErrorListener(consentFormHandler);
        // Consent is requested on the executor; the success and error listeners continue the flow
        // once it completes.
        synchronized (consentInformation.d) {
            consentInformation.f = true;
        }
        consentInformation.h = requestParameters;
        k1_2 requestExecutor = consentInformation.b;
        requestExecutor.c.execute(new j1_2(requestExecutor, this, requestParameters, successListener, errorListener));
        // Consent stored from an earlier run may already allow ads, so initialization can start
        // before this request returns.
        if (this.googleMobileAdsConsentManager.canRequestAds()) {
            initializeAds();
        }
    }

    public final void startBilling() {
        PurchaseUpdateListener purchaseUpdateListener = PurchaseUpdateListener.INSTANCE;
        g3.d_2 client = new g3.d_2(this, purchaseUpdateListener);
        this.billingClient = client;
        client.R(new BillingSetupListener(client, this));
    }

    public final void initializeAds() {
        // getAndSet allows only one initialization, even if both onCreate and the consent listener
        // call this method.
        if (!this.adsInitializeCalled.getAndSet(true)) {
            Context appContext = BaseApplication.appContext;
            AdsInitializationListener initListener = new AdsInitializationListener(this);
            r2_2 settingManager = r2_2.c();
            // set when this call has to run the initialization itself, outside the listener lock
            boolean startInitialization = false;
            synchronized (settingManager.a) {
                // If initialization is already running, the listener is queued; if it has
                // finished, the listener is notified at once.
                if (settingManager.c) {
                    settingManager.b.add(initListener);
                } else if (settingManager.d) {
                    settingManager.b();
                    initListener.a();
                } else {
                    settingManager.c = true;
                    settingManager.b.add(initListener);
                    startInitialization = true;
                }
            }
            if (startInitialization) {
                synchronized (settingManager.e) {
                    try {
                        // keeps the RemoteException handler valid for the binder calls below
                        if (false) {
                            throw (RemoteException) null;
                        }
                        settingManager.a(this);
                        settingManager.f.J4(new q2_2(settingManager));
                        settingManager.f.y3(new eu());
                        Objects.requireNonNull(settingManager.g);
                        Objects.requireNonNull(settingManager.g);
                    } catch (RemoteException e) {
                        g30.h("MobileAdsSettingManager initialization failed", e);
                    }
                    tk.a(this);
                    // Feature flags decide whether setup runs on a background executor, on a
                    // second executor, or on the calling thread.
                    if (!((Boolean) dm.a.e()).booleanValue() || !((Boolean) r_2.d.c.a(tk.w9)).booleanValue()) {
                        if (!((Boolean) dm.b.e()).booleanValue() || !((Boolean) r_2.d.c.a(tk.w9)).booleanValue()) {
                            g30.b("Initializing on calling thread");
                            settingManager.e(this);
                        } else {
                            x20.b.execute(new g0(settingManager, this));
                        }
                    } else {
                        g30.b("Initializing on bg thread");
                        x20.a.execute(new p2_2(settingManager, this));
                    }
                }
            }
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
