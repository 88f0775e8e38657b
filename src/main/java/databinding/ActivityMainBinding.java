package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;
import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.customviews.UkraineWatchView;

/** View binding for res/layout/activity_main.xml, the layout that every phone screen shares. */
public final class ActivityMainBinding {
    public final LinearLayout root;
    public final Toolbar toolbar;
    public final LinearLayout homeToolbar;
    public final LinearLayout headerHome;
    public final LinearLayout headerSettings;
    public final LinearLayout headerSelectWatch;
    public final Button btnShowAd;
    public final Button btnPremium;
    public final Button btnShare;
    public final Button btnOptions;
    public final ScrollView scrollView;
    public final UkraineWatchView watchPreview;
    public final LinearLayout layoutHome;
    public final LinearLayout layoutSettings;
    public final LinearLayout layoutSelectWatch;
    public final TextView btnDigital;
    public final View selectdDigital;
    public final TextView btnAnalog;
    public final View selectdAnalog;
    public final ToggleButton switchTimeFormat;
    public final RecyclerView recyclerWatchBg;
    public final Button btnBackground;
    public final Button btnComplication;
    public final LinearLayout watchListLayout;
    public final RecyclerView recyclerWatchFaces;
    public final LinearLayout styleSettingsLayout;
    public final LinearLayout colorSettingsLayout;
    public final LinearLayout shortcutSettingsLayout;
    public final LinearLayout upgradeBanner;
    public final Button subscribeButton;
    public final SwitchCompat shortcutSwitch;
    public final LinearLayout topLeftLayout;
    public final TextInputLayout topLeftInputLayout;
    public final MaterialAutoCompleteTextView topLeftDropdown;
    public final LinearLayout topRightLayout;
    public final TextInputLayout topRightInputLayout;
    public final MaterialAutoCompleteTextView topRightDropdown;
    public final LinearLayout bottomLeftLayout;
    public final TextInputLayout bottomLeftInputLayout;
    public final MaterialAutoCompleteTextView bottomLeftDropdown;
    public final LinearLayout bottomRightLayout;
    public final TextInputLayout bottomRightInputLayout;
    public final MaterialAutoCompleteTextView bottomRightDropdown;
    public final View disabledOverlay;
    public final LinearLayout applyLayout;
    public final LinearLayout menuLayout;
    public final FrameLayout nativeAdFrame;
    public final FrameLayout adContainer;

    private ActivityMainBinding(LinearLayout root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.homeToolbar = root.findViewById(R.id.homeToolbar);
        this.headerHome = root.findViewById(R.id.headerHome);
        this.headerSettings = root.findViewById(R.id.headerSettings);
        this.headerSelectWatch = root.findViewById(R.id.headerSelectWatch);
        this.btnShowAd = root.findViewById(R.id.btnShowAd);
        this.btnPremium = root.findViewById(R.id.btnPremium);
        this.btnShare = root.findViewById(R.id.btnShare);
        this.btnOptions = root.findViewById(R.id.btnOptions);
        this.scrollView = root.findViewById(R.id.scrollView);
        this.watchPreview = root.findViewById(R.id.watchPreview);
        this.layoutHome = root.findViewById(R.id.layoutHome);
        this.layoutSettings = root.findViewById(R.id.layoutSettings);
        this.layoutSelectWatch = root.findViewById(R.id.layoutSelectWatch);
        this.btnDigital = root.findViewById(R.id.btnDigital);
        this.selectdDigital = root.findViewById(R.id.selectdDigital);
        this.btnAnalog = root.findViewById(R.id.btnAnalog);
        this.selectdAnalog = root.findViewById(R.id.selectdAnalog);
        this.switchTimeFormat = root.findViewById(R.id.switchTimeFormat);
        this.recyclerWatchBg = root.findViewById(R.id.recyclerWatchBg);
        this.btnBackground = root.findViewById(R.id.btnBackground);
        this.btnComplication = root.findViewById(R.id.btnComplication);
        this.watchListLayout = root.findViewById(R.id.watchListLayout);
        this.recyclerWatchFaces = root.findViewById(R.id.recyclerWatchFaces);
        this.styleSettingsLayout = root.findViewById(R.id.styleSettingsLayout);
        this.colorSettingsLayout = root.findViewById(R.id.colorSettingsLayout);
        this.shortcutSettingsLayout = root.findViewById(R.id.shortcutSettingsLayout);
        this.upgradeBanner = root.findViewById(R.id.upgradeBanner);
        this.subscribeButton = root.findViewById(R.id.subscribeButton);
        this.shortcutSwitch = root.findViewById(R.id.shortcutSwitch);
        this.topLeftLayout = root.findViewById(R.id.topLeftLayout);
        this.topLeftInputLayout = root.findViewById(R.id.topLeftInputLayout);
        this.topLeftDropdown = root.findViewById(R.id.topLeftDropdown);
        this.topRightLayout = root.findViewById(R.id.topRightLayout);
        this.topRightInputLayout = root.findViewById(R.id.topRightInputLayout);
        this.topRightDropdown = root.findViewById(R.id.topRightDropdown);
        this.bottomLeftLayout = root.findViewById(R.id.bottomLeftLayout);
        this.bottomLeftInputLayout = root.findViewById(R.id.bottomLeftInputLayout);
        this.bottomLeftDropdown = root.findViewById(R.id.bottomLeftDropdown);
        this.bottomRightLayout = root.findViewById(R.id.bottomRightLayout);
        this.bottomRightInputLayout = root.findViewById(R.id.bottomRightInputLayout);
        this.bottomRightDropdown = root.findViewById(R.id.bottomRightDropdown);
        this.disabledOverlay = root.findViewById(R.id.disabledOverlay);
        this.applyLayout = root.findViewById(R.id.applyLayout);
        this.menuLayout = root.findViewById(R.id.menuLayout);
        this.nativeAdFrame = root.findViewById(R.id.nativeAdFrame);
        this.adContainer = root.findViewById(R.id.adContainer);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return new ActivityMainBinding((LinearLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
