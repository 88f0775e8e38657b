/*
 * RecyclerView adapter for background previews stored in asset folders named by the previewList
 * entries. Position 3 becomes a see-all cell. Every other cell loads <entry>/ukraine_preview.webp
 * with Glide and shows a New or Pro badge based on the entry name and newTagEnabled. It also shows
 * the select indicator when the entry equals selectedUrl. Preview taps go through
 * WatchBgItemClickListener, which calls listener and moves the selection; setPreviewList and
 * setSelectedUrl replace state and redraw every cell.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.listeners.DualActionClickListener;

import layouts.WatchBgItemBinding;

import java.util.ArrayList;
import java.util.Objects;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;

public final class WatchBackgroundAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> previewList;
    /**
     * Decides how name-based badges read. When it is true, entries containing "new" get New and
     * "pro" entries get none; when it is false, both get Pro.
     */
    public boolean newTagEnabled;
    /**
     * Must be set before a preview is tapped, because the click listener calls it without a null
     * check.
     */
    public OnBackgroundSelectedListener listener;
    /**
     * A null value matches no entry, so no indicator shows.
     */
    public String selectedUrl;

    public interface OnBackgroundSelectedListener {
        void onBackgroundSelected(String url);
        void onSelectionCleared();
    }

    /**
     * Starts with an empty list, so getItemCount is 0 until setPreviewList is called;
     * newTagEnabled starts false and listener starts null.
     */
    public WatchBackgroundAdapter(Context context) {
        super();

        this.context     = context;
        this.previewList = new ArrayList<>();
    }

    @Override
    public final int getItemCount() {
        return previewList.size();
    }

    /**
     * Keeps the given list by reference and redraws all cells. Elements must be Strings, because
     * binding reads them as String.
     */
    public final void setPreviewList(ArrayList list) {
        this.previewList = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws every cell, since the previously selected row is not tracked separately.
     */
    public final void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        WatchBgViewHolder holder = (WatchBgViewHolder) vh;
        String preview = previewList.get(position);
        Log.d("app", "url  :: " + preview);

        // Position 3 shows only the "see all" entry
        if (position == 3) {
            ((TextView) holder.binding.ivSeeAll).setVisibility(View.VISIBLE);
            ((ImageView) holder.binding.ivSelect).setVisibility(View.GONE);
            ((ImageView) holder.binding.ivPreview).setVisibility(View.GONE);
            ((TextView) holder.binding.txtTag).setVisibility(View.GONE);
            ((LinearLayout) holder.binding.linPro).setVisibility(View.GONE);
        } else {
            ((TextView) holder.binding.ivSeeAll).setVisibility(View.GONE);

            // Badge rules are checked in order: a "new" entry always gets a badge, a "pro" entry
            // only while newTagEnabled is false, and anything else is hidden. For example,
            // "bg_new_pro" with newTagEnabled true shows New, because the "new" test wins.
            if (preview.contains("new")) {
                if (this.newTagEnabled) {
                    ((LinearLayout) holder.binding.linPro).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.binding.linPro).setBackgroundResource(R.drawable.new_tag);
                    ((TextView) holder.binding.txtTag).setText("New");
                } else {
                    ((LinearLayout) holder.binding.linPro).setVisibility(View.VISIBLE);
                    ((LinearLayout) holder.binding.linPro).setBackgroundResource(R.drawable.pro_tag);
                    ((TextView) holder.binding.txtTag).setText("Pro");
                }
            } else if (preview.contains("pro") && !this.newTagEnabled) {
                ((TextView) holder.binding.txtTag).setText("Pro");
                ((LinearLayout) holder.binding.linPro).setBackgroundResource(R.drawable.pro_tag);
                ((LinearLayout) holder.binding.linPro).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) holder.binding.linPro).setVisibility(View.GONE);
            }

            String fullPreviewPath = "file:///android_asset/" + preview + "/ukraine_preview.webp";
            Log.d("app", "full path  :: " + fullPreviewPath);

            // Glide.with ties the load to the adapter's context, and into() on a recycled
            // ImageView replaces any earlier load for that view.
            RequestManager requestManager = Glide.with(this.context);
            Objects.requireNonNull(requestManager);
            requestManager.load(fullPreviewPath).into(holder.binding.ivPreview);

            // Because Objects.equals compares strings, a null selectedUrl selects nothing and
            // duplicate entries would all show the indicator.
            if (Objects.equals(this.selectedUrl, this.previewList.get(position))) {
                Log.d("app", "  selectedUrl:: " + this.selectedUrl);
                Log.d("app", "    previewList.get(position)  :: " + preview);
                ((ImageView) holder.binding.ivSelect).setVisibility(View.VISIBLE);
            } else {
                ((ImageView) holder.binding.ivSelect).setVisibility(View.GONE);
            }
        }

        // Click Listeners
        ((ImageView) holder.binding.ivPreview).setOnClickListener(new WatchBgItemClickListener(this, holder));

        ((TextView) holder.binding.ivSeeAll).setOnClickListener(new DualActionClickListener(this, 1));
    }

    /**
     * Looks up each required child in turn and records the ID being checked before each lookup, so
     * the exception names the first one missing. For example, if ivSelect is absent, missingId
     * holds R.id.ivSelect when control falls through to the throw.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, since RecyclerView attaches
        // item views itself; viewType is ignored, so all cells use this layout.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.bg_list_adapter, parent, false);

        int missingId = R.id.ivPreview;
        ImageView ivPreview = inflate.findViewById(R.id.ivPreview);
        if (ivPreview != null) {
            missingId = R.id.ivSeeAll;
            TextView ivSeeAll = inflate.findViewById(R.id.ivSeeAll);
            if (ivSeeAll != null) {
                missingId = R.id.ivSelect;
                ImageView ivSelect = inflate.findViewById(R.id.ivSelect);
                if (ivSelect != null) {
                    missingId = R.id.lin_pro;
                    LinearLayout linPro = inflate.findViewById(R.id.lin_pro);
                    if (linPro != null) {
                        missingId = R.id.txtTag;
                        TextView txtTag = inflate.findViewById(R.id.txtTag);
                        if (txtTag != null) {
                            missingId = R.id.watchView;
                            LinearLayout watchView = inflate.findViewById(R.id.watchView);
                            if (watchView != null) {
                                return new WatchBgViewHolder(new WatchBgItemBinding((FrameLayout) inflate, ivPreview, ivSeeAll, ivSelect, linPro, txtTag, watchView));
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the recorded ID into
        // its package:type/name text for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Holds the binding so binds reach child views without repeated findViewById; the layout root
     * must be a FrameLayout for the cast to succeed.
     */
    public static final class WatchBgViewHolder extends RecyclerView.ViewHolder {
        public WatchBgItemBinding binding;
        public WatchBgViewHolder(WatchBgItemBinding binding) {
            super((FrameLayout) binding.root);
            this.binding = binding;
        }
    }
}
