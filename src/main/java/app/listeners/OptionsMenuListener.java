/*
 * Handles picks from the options menu of the watch background screen. There are four menu ids:
 * privacy policy, tutorial, privacy options and rating. Each one checks that the activity's
 * lateinit-style field is set, then starts an activity, shows the consent form or starts the
 * rating flow, and returns true to mark the item as handled.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import rating.RateManagerFactory;
import ratingflow.RateManager;
import kotlin.jvm.internal.Intrinsics;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkrainePrivacyPolicyActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineSelectWatchBGActivity;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity.UkraineTutorialActivity;

public final class OptionsMenuListener implements MenuBuilder.Callback {

    public final UkraineSelectWatchBGActivity activity;

    public OptionsMenuListener(UkraineSelectWatchBGActivity activity) {
        this.activity = activity;
    }

    /**
     * Menu mode changes need no handling here.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menu) {}

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

        // Returning true consumes the click. Any id not listed falls to the default branch and
        // returns false, so other handlers can act on it.
        switch (item.getItemId()) {

            case R.id.action_pp: {
                UkraineSelectWatchBGActivity context = activity.context;
                // throwUninitializedPropertyAccessException always throws, so the following throw
                // null is never reached. Its only effect is to let the compiler treat context as
                // non-null afterwards.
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

                // The consent manager must be initialised before this item is used, or the click
                // throws instead of showing the form.
                if (activity.googleMobileAdsConsentManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("googleMobileAdsConsentManager");
                    throw null;
                }
                // ConsentCallbacks hears when the privacy options form closes.
                activity.googleMobileAdsConsentManager.showPrivacyOptionsForm(activity, ConsentCallbacks.INSTANCE);
                return true;

            case R.id.action_rate: {
                UkraineSelectWatchBGActivity context = activity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // context is checked once before creating the manager.
                RateManager rateManager = RateManagerFactory.create(context);
                // context is read and null-checked again before it is passed to requestRating.
                UkraineSelectWatchBGActivity flowContext = activity.context;
                if (flowContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                rateManager.requestRating(flowContext, false);
                return true;
            }

            // Returning false leaves unknown ids unhandled.
            default:
                return false;
        }
    }
}
