/*
 * A screenless activity checks the store for a newer build, starts Play's update flow when that
 * update type is allowed, and finishes with a result for whoever started it. The type read in
 * onCreate is kept in a field because onActivityResult needs it to pick the answer.
 */
package inappupdate.updateimmediate.updateflexible;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the store for an update of this app and runs Play's update flow in the mode passed under
 * "key" (AppUpdateType). It answers RESULT_OK to go on; an immediate update that is turned down
 * answers RESULT_CANCELED with "from" = 123456, which closes the caller.
 */
public final class InAppUpdate extends AppCompatActivity {
    /**
     * Request code that lets onActivityResult tell the update flow's answer from any other result.
     */
    private static final int UPDATE_REQUEST = 124;

    private int updateType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without the extra, the flexible flow is used.
        updateType = getIntent().getIntExtra("key", AppUpdateType.FLEXIBLE);
        AppUpdateManager manager = AppUpdateManagerFactory.create(this);
        manager.getAppUpdateInfo().addOnSuccessListener(info -> {
            try {
                // The flow starts only when an update exists and the store allows this type; a
                // false return from startUpdateFlowForResult, or a thrown SendIntentException,
                // falls through to RESULT_OK.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(updateType)
                        && manager.startUpdateFlowForResult(info, updateType, this, UPDATE_REQUEST)) {
                    return;
                }
            } catch (IntentSender.SendIntentException e) {
                Log.w("InAppUpdate", "Update flow did not start", e);
            }
            // Reached when no flow started; a failed store query below also answers RESULT_OK, so
            // a lookup error lets the caller go on.
            answer(RESULT_OK, null);
        }).addOnFailureListener(e -> answer(RESULT_OK, null));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != UPDATE_REQUEST) {
            return;
        }
        // For example, IMMEDIATE with RESULT_CANCELED yields RESULT_CANCELED plus "from", while
        // FLEXIBLE with the same result still yields RESULT_OK.
        if (resultCode != RESULT_OK && updateType == AppUpdateType.IMMEDIATE) {
            answer(RESULT_CANCELED, new Intent().putExtra("from", 123456));
        } else {
            answer(RESULT_OK, null);
        }
    }

    /**
     * The result is set before finish so it reaches the caller.
     */
    private void answer(int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }
}
