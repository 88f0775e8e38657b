/*
 * Touch listener for a dialog's window that tests each event against the content view's bounds,
 * offset by the rect's left and top. Touches inside return false, so normal handling continues.
 * Touches outside are copied and forwarded to Dialog.onTouchEvent as outside or down events, so
 * the dialog's outside-touch handling can react.
 */
package dialog.touch;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogOutsideTouchListener implements View.OnTouchListener {

    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public DialogOutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog     = dialog;
        this.left       = rect.left;
        this.top        = rect.top;
        Context context = dialog.getContext();
        // The scaled window touch slop; on older platforms the forwarded event is placed just
        // beyond it.
        this.touchSlop  = ViewConfiguration.get(context).getScaledWindowTouchSlop();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        View findViewById = v.findViewById(android.R.id.content);
        int left = this.left + findViewById.getLeft();
        int top = this.top + findViewById.getTop();
        // For example, rect left/top of 16,24 with content at 0,0 sized 300x200 gives bounds 16 to
        // 316 by 24 to 224, so a touch at 10,50 falls outside.
        RectF rectF = new RectF(left, top, findViewById.getWidth() + left, findViewById.getHeight() + top);
        if (rectF.contains(event.getX(), event.getY())) {
            return false;
        }

        // Touches outside the content are passed on to the dialog as outside touches
        MotionEvent obtain = MotionEvent.obtain(event);
        // Action 1 is ACTION_UP and 4 is ACTION_OUTSIDE, so a lift outside the content is reported
        // as an outside touch.
        if (event.getAction() == 1) {
            obtain.setAction(4);
        }
        // Below API 28 the copy becomes an ACTION_DOWN at (-slop-1, -slop-1), beyond the window by
        // more than the slop; for example, a slop of 16 gives (-17,-17).
        if (Build.VERSION.SDK_INT < 28) {
            obtain.setAction(0); // ACTION_DOWN
            int i2 = this.touchSlop;
            obtain.setLocation(-i2 - 1, -i2 - 1);
        }
        v.performClick();
        // Only the copy is altered, so the original event stays unchanged, and the dialog's result
        // decides whether the touch counts as consumed.
        return this.dialog.onTouchEvent(obtain);
    }
}
