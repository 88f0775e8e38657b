/*
 * Stand-in for the Wear OS library's ComplicationDrawable (see watchface.WatchFaceService),
 * inflated from a drawable XML whose root names this class. It draws its complication data
 * inside its bounds: the icon, tinted with the icon colour, over the short text and short title,
 * each in the colour and typeface set on it. Nothing is drawn without data or with empty bounds.
 * The app draws complications only in interactive mode and sends no ranged values, so the ambient
 * and ranged-value style setters keep nothing.
 */
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;
import android.text.TextPaint;

public class ComplicationDrawable extends Drawable {
    private Context mContext;
    private ComplicationData mData;
    private final TextPaint mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final TextPaint mTitlePaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private int mIconColor = 0xFFFFFFFF;

    public ComplicationDrawable() {
        mTextPaint.setColor(0xFFFFFFFF);
        mTitlePaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(TextPaint.Align.CENTER);
        mTitlePaint.setTextAlign(TextPaint.Align.CENTER);
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setComplicationData(ComplicationData data) {
        mData = data;
        invalidateSelf();
    }

    public void setTextTypefaceActive(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
    }

    public void setTitleTypefaceActive(Typeface typeface) {
        mTitlePaint.setTypeface(typeface);
    }

    public void setTextTypefaceAmbient(Typeface typeface) {
    }

    public void setTitleTypefaceAmbient(Typeface typeface) {
    }

    public void setTextColorActive(int color) {
        mTextPaint.setColor(color);
    }

    public void setTitleColorActive(int color) {
        mTitlePaint.setColor(color);
    }

    public void setIconColorActive(int color) {
        mIconColor = color;
    }

    public void setRangedValuePrimaryColorActive(int color) {
    }

    public void setTextColorAmbient(int color) {
    }

    public void setTitleColorAmbient(int color) {
    }

    public void setIconColorAmbient(int color) {
    }

    public void setRangedValuePrimaryColorAmbient(int color) {
    }

    /** Draws the data as it stands at the given time: nothing once the data is no longer active. */
    public void draw(Canvas canvas, long currentTimeMillis) {
        if (mData != null && mData.isActive(currentTimeMillis)) {
            draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (mData == null || bounds.isEmpty()) {
            return;
        }
        float lineHeight = bounds.height() / 3f;
        float y = bounds.top;
        // Without a context the icon is skipped and the text is still drawn. The library's draw
        // throws when setContext was never called.
        if (mData.getIcon() != null && mContext != null) {
            Drawable icon = mData.getIcon().loadDrawable(mContext);
            if (icon != null) {
                int side = (int) lineHeight;
                int left = bounds.centerX() - side / 2;
                icon.setBounds(left, (int) y, left + side, (int) y + side);
                icon.setColorFilter(mIconColor, PorterDuff.Mode.SRC_IN);
                icon.draw(canvas);
            }
        }
        y += lineHeight;
        drawLine(canvas, mData.getShortText(), mTextPaint, y, lineHeight);
        drawLine(canvas, mData.getShortTitle(), mTitlePaint, y + lineHeight, lineHeight * 0.8f);
    }

    private void drawLine(Canvas canvas, CharSequence text, TextPaint paint, float top, float size) {
        if (text == null || text.length() == 0) {
            return;
        }
        paint.setTextSize(size);
        canvas.drawText(text, 0, text.length(), getBounds().exactCenterX(), top + size * 0.85f, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        mTextPaint.setAlpha(alpha);
        mTitlePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mTextPaint.setColorFilter(colorFilter);
        mTitlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
