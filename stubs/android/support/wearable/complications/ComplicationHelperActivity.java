/*
 * Stand-in for the Wear OS library's ComplicationHelperActivity (see watchface.WatchFaceService):
 * the intent that asks the user for the complication-data permission. The system's permission
 * screen behind it is not rebuilt.
 */
package android.support.wearable.complications;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class ComplicationHelperActivity extends Activity {
    public static final String ACTION_PERMISSION_REQUEST_ONLY =
            "android.support.wearable.complications.ACTION_PERMISSION_REQUEST_ONLY";
    public static final String EXTRA_WATCH_FACE_COMPONENT =
            "android.support.wearable.complications.EXTRA_WATCH_FACE_COMPONENT";

    public static Intent createPermissionRequestHelperIntent(Context context, ComponentName watchFace) {
        Intent intent = new Intent(context, ComplicationHelperActivity.class);
        intent.setAction(ACTION_PERMISSION_REQUEST_ONLY);
        intent.putExtra(EXTRA_WATCH_FACE_COMPONENT, watchFace);
        return intent;
    }
}
