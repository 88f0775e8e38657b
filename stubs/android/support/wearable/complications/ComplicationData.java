/*
 * Stand-in for the Wear OS library's ComplicationData (see watchface.WatchFaceService): what a
 * complication provider sends, built by whoever plays the provider.
 */
package android.support.wearable.complications;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class ComplicationData {
    public static final int TYPE_NOT_CONFIGURED = 1;
    public static final int TYPE_EMPTY = 2;
    public static final int TYPE_SHORT_TEXT = 3;
    public static final int TYPE_ICON = 6;
    public static final int TYPE_NO_PERMISSION = 9;

    private final int mType;
    private final CharSequence mShortText;
    private final CharSequence mShortTitle;
    private final Icon mIcon;
    private final PendingIntent mTapAction;
    private final long mStartTime;
    private final long mEndTime;

    ComplicationData(Builder builder) {
        mType = builder.mType;
        mShortText = builder.mShortText;
        mShortTitle = builder.mShortTitle;
        mIcon = builder.mIcon;
        mTapAction = builder.mTapAction;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
    }

    public int getType() {
        return mType;
    }

    /** True while the time lies in the data's validity window. */
    public boolean isActive(long currentTime) {
        return currentTime >= mStartTime && currentTime <= mEndTime;
    }

    public CharSequence getShortText() {
        return mShortText;
    }

    public CharSequence getShortTitle() {
        return mShortTitle;
    }

    public Icon getIcon() {
        return mIcon;
    }

    public PendingIntent getTapAction() {
        return mTapAction;
    }

    public static final class Builder {
        private final int mType;
        private CharSequence mShortText;
        private CharSequence mShortTitle;
        private Icon mIcon;
        private PendingIntent mTapAction;
        private long mStartTime = 0;
        private long mEndTime = Long.MAX_VALUE;

        public Builder(int type) {
            mType = type;
        }

        /**
         * Takes plain text here, where the Wear library's setter takes a ComplicationText.
         */
        public Builder setShortText(CharSequence shortText) {
            mShortText = shortText;
            return this;
        }

        public Builder setShortTitle(CharSequence shortTitle) {
            mShortTitle = shortTitle;
            return this;
        }

        public Builder setIcon(Icon icon) {
            mIcon = icon;
            return this;
        }

        public Builder setTapAction(PendingIntent tapAction) {
            mTapAction = tapAction;
            return this;
        }

        public Builder setEndTime(long endTime) {
            mEndTime = endTime;
            return this;
        }

        /**
         * Builds from whatever was set, with no check, unlike the Wear library's builder, which
         * throws IllegalStateException when a field the type needs is missing, such as the short
         * text of TYPE_SHORT_TEXT.
         */
        public ComplicationData build() {
            return new ComplicationData(this);
        }
    }
}
