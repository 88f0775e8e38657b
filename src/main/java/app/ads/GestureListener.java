/*
 * Maps the "gesture" entry of an event map onto a GestureType and turns that type on in the
 * controller. "shake" gives SHAKE, "flick" gives FLICK and any other non-empty string gives NONE.
 * A null or empty gesture changes nothing.
 */
package app.ads;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class GestureListener implements MapListener {
    public final GestureController controller;

    @Override
    public final void onEvent(Map map) {
        // The map must be a HashMap and the value a String, or the casts throw.
        String gesture = (String) ((HashMap) map).get("gesture");

        if (TextUtils.isEmpty(gesture)) {
            return;
        }

        // The hash compare is a quick first check, and equals confirms the match. The first
        // constant goes with "flick" and the second with "shake", so a string whose hash collides
        // still ends up as -1.
        int hash = gesture.hashCode();

        int mode;

        if (hash != 97520651) {
            if (hash == 109399814 && gesture.equals("shake")) {
                mode = 0;
            } else {
                mode = -1;
            }
        } else if (gesture.equals("flick")) {
            mode = 1;
        } else {
            mode = -1;
        }

        GestureController target;
        GestureType type;

        if (mode != 0) {
            if (mode != 1) {
                target = this.controller;
                type = GestureType.NONE;
            } else {
                target = this.controller;
                type = GestureType.FLICK;
            }
        } else {
            target = this.controller;
            type = GestureType.SHAKE;
        }

        // The flag is always true; this listener only enables a gesture and never clears one.
        target.setGesture(type, true);
    }

    public GestureListener(GestureController controller) {
        this.controller = controller;
    }
}
