package app.listeners;

import android.content.Intent;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import tasks.ConsentInfoTask;

import java.util.Objects;

import handlers.ConsentLoadCallback;
import rating.RateManagerFactory;
import consent.ConsentExecutor;
import consent.ConsentHelper;
import consent.ConsentInfo;
import consent.ConsentManager;
import consent.ConsentRequestTask;
import consent.MainHandler;
import consentform.ConsentFormInfo;
import consentform.ConsentFormProvider;
import callbacks.ConsentDismissTask;
import jobs.ConsentErrorTask;
import work.ConsentFormTask;
import work.ConsentStatusTask;
import actions.ConsentResultTask;
import ratingflow.RateManager;
import kotlin.jvm.internal.Intrinsics;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkrainePrivacyPolicyActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineTutorialActivity;

/**
 * Routes overflow menu picks from the watch background screen to the privacy policy, the tutorial,
 * the consent options and the rating flow.
 */
public final class OptionsMenuListener implements MenuBuilder.Callback {

    public final UkraineSelectWatchBGActivity activity;

    public OptionsMenuListener(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {}

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(item, "item");

        switch (item.getItemId()) {

            case R.id.action_pp: {
                // The context field is filled in late by the activity; until then, opening this
                // item throws instead of starting the screen.
                UkraineSelectWatchBGActivity context = activity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                activity.startActivity(new Intent(context,
                        UkrainePrivacyPolicyActivity.class));
                return true;
            }

            case R.id.action_info: {
                UkraineSelectWatchBGActivity context = activity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                activity.startActivity(new Intent(context,
                        UkraineTutorialActivity.class));
                return true;
            }

            case R.id.action_ps:

                // The field is only checked for initialisation; the consent work below goes
                // through ConsentHelper instead.
                if (activity.googleMobileAdsConsentManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("googleMobileAdsConsentManager");
                    throw null;
                }

                ConsentCallbacks consentCallbacks = ConsentCallbacks.INSTANCE;

                final ConsentManager manager = ConsentHelper
                        .from(activity).getConsentManager();
                Objects.requireNonNull(manager);
                // Must run before any MainHandler.handler.post below, which all report results on
                // that handler.
                MainHandler.init();

                final ConsentInfo information = ConsentHelper.from(activity).getConsentInfo();

                // With no consent info loaded yet, the callbacks are told so through code 5 and
                // nothing else happens.
                if (information == null) {
                   MainHandler.handler.post(
                            new ConsentStatusTask(consentCallbacks, 5));
                } else if (information.state.reference.get() != null ||
                        information.getConsentStatus() == 2) {
                    // A consent status of 2 ends here with an error code of 10, even when a form
                    // reference exists.
                    if (information.getConsentStatus() == 2) {
                        MainHandler.handler.post(
                                new ConsentErrorTask(consentCallbacks, 10));
                    } else {
                        // Without a loaded form provider, code 10 is reported instead of showing a
                        // form.
                        final ConsentFormProvider consentFormProvider =
                                (ConsentFormProvider) manager.formProvider.get();
                        if (consentFormProvider != null) {
                            consentFormProvider.show(activity, consentCallbacks);
                            // Queued only after show has been called, so the follow-up task sees
                            // the form already requested.
                            manager.executor.execute(
                                    new ConsentFormTask(manager, 6));
                        } else {
                            MainHandler.handler.post(
                                    new ConsentResultTask(consentCallbacks, 10));
                        }
                    }
                } else {
                    // Code 7 is posted before the retry decision, so the callbacks hear it whether
                    // or not a retry starts.
                    MainHandler.handler.post(
                            new ConsentInfoTask(consentCallbacks, 7));
                    if (information.wasConsentInfoUpdateCalled()) {
                        boolean retry;
                        // The flag is read under the info lock because it is written from the
                        // executor side as well.
                        synchronized (information.lock) {
                            retry = information.retryInProgress;
                        }

                        if (!retry) {
                            // Set before the request is queued, so a second tap during a running
                            // retry falls through to the warning below.
                            information.setRetryInProgress(true);
                            final ConsentExecutor consentExecutor = information.executor;
                            final ConsentFormInfo consentFormInfo = information.formInfo;
                            final ConsentLoadCallback consentLoadCallback =
                                    new ConsentLoadCallback(information);
                            final ConsentDismissTask runnable =
                                    new ConsentDismissTask(information, 5);

                            consentExecutor.executorService
                                    .execute(new ConsentRequestTask(consentExecutor,
                                            activity, consentFormInfo,
                                            consentLoadCallback, runnable));
                            // Returns early so the warning below is logged only when no retry was
                            // started.
                            return true;
                        }
                    }
                    // Both values are read again here only for the log message.
                    final boolean wasConsentInfoUpdateCalled = information.wasConsentInfoUpdateCalled();
                    final boolean retry;
                    synchronized (information.lock) {
                        retry = information.retryInProgress;
                    }
                    Log.w("UserMessagingPlatform",
                            "Retry request is not executed. consentInfoUpdateHasBeenCalled=" +
                                    wasConsentInfoUpdateCalled +
                                    ", retryRequestIsInProgress=" +
                                    retry);
                }
                return true;

            case R.id.action_rate: {
                UkraineSelectWatchBGActivity context = activity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The context is read twice, for the manager and for the flow, and each read
                // throws if it is still unset.
                RateManager rateManager = RateManagerFactory.create(context);
                UkraineSelectWatchBGActivity flowContext = activity.context;
                if (flowContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // The second argument, false, is passed unchanged to the rating flow.
                rateManager.requestRating(flowContext, false);
                return true;
            }

            default:
                // Returning false leaves unknown items to other handlers.
                return false;
        }
    }
}
