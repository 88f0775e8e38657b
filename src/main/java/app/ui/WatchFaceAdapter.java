/*
 * RecyclerView grid adapter for watch-face previews whose urls entries name asset folders holding
 * ukraine_preview.webp. Each bind loads the centre-cropped preview with Glide and picks a New, Pro
 * or no badge from the entry name and WatchFacePreviewHelper.isPremium(). It shows the selector
 * only on the entry equal to selectedUrl. A card tap goes through WatchFaceItemClickListener,
 * which reports the bound position to the OnWatchFaceClickListener, then marks that entry selected
 * and redraws every cell.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.imageview.ShapeableImageView;

import helpers.WatchFacePreviewHelper;

import databinding.WatchFaceGridBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.R;

public final class WatchFaceAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Built in the constructor from the same context; its isPremium() result drives the badge
     * choice on each bind.
     */
    public WatchFacePreviewHelper helper;
    /**
     * Set by the constructor and by WatchFaceItemClickListener; a null value shows the selector on
     * no cell.
     */
    public String selectedUrl;
    /**
     * Held by reference, so item count and contents follow later changes the caller makes to this
     * list.
     */
    public ArrayList<String> urls;

    @Override
    public final int getItemCount() {
        return this.urls.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String base  = "file:///android_asset/";
        String extra = "/ukraine_preview.webp";
        String path  = base + this.urls.get(position) + extra;
        Log.d("TeddyWatchBGAdapter", "  path::" + path);

        RequestManager requestManager = Glide.with(this.context);
        Objects.requireNonNull(requestManager);
        // centerCrop scales the image to fill the view and trims the overflow, so previews of any
        // aspect ratio fill the grid cell.
        requestManager.load(path).centerCrop().into(((WatchFaceViewHolder) holder).binding.imgWatchFace);

        String urlAtPosition = this.urls.get(position);
        // When isPremium() is true, "new" entries show New and "pro" entries show no badge;
        // otherwise both show Pro. The "new" test runs first, so a name containing both is handled
        // as new.
        if (urlAtPosition.contains("new")) {
            if (this.helper.isPremium()) {
                ((WatchFaceViewHolder) holder).binding.linPro.setVisibility(View.VISIBLE);
                ((WatchFaceViewHolder) holder).binding.linPro.setBackgroundResource(R.drawable.new_tag);
                ((WatchFaceViewHolder) holder).binding.txtTag.setText("New");
            } else {
                ((WatchFaceViewHolder) holder).binding.linPro.setVisibility(View.VISIBLE);
                ((WatchFaceViewHolder) holder).binding.linPro.setBackgroundResource(R.drawable.pro_tag);
                ((WatchFaceViewHolder) holder).binding.txtTag.setText("Pro");
            }
        } else if (urlAtPosition.contains("pro") && !this.helper.isPremium()) {
            ((WatchFaceViewHolder) holder).binding.txtTag.setText("Pro");
            ((WatchFaceViewHolder) holder).binding.linPro.setBackgroundResource(R.drawable.pro_tag);
            ((WatchFaceViewHolder) holder).binding.linPro.setVisibility(View.VISIBLE);
        } else {
            ((WatchFaceViewHolder) holder).binding.linPro.setVisibility(View.GONE);
        }

        ((WatchFaceViewHolder) holder).binding.cardMain.setOnClickListener(new WatchFaceItemClickListener(this, position));

        View selector = ((WatchFaceViewHolder) holder).binding.imgSelector;
        // Only the entry equal to selectedUrl shows the selector.
        selector.setVisibility(!Objects.equals(this.selectedUrl, this.urls.get(position)) ? View.GONE : View.VISIBLE);
    }

    /**
     * Inflates with the adapter's own context rather than the parent's. As in the background
     * adapter, missingId tracks the lookup in progress so the error names the first absent view.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_watch_faces_grid_list, parent, false);

        int missingId = R.id.card_main;
        CardView cardMain = inflate.findViewById(R.id.card_main);
        if (cardMain != null) {
            missingId = R.id.card_round;
            FrameLayout cardRound = inflate.findViewById(R.id.card_round);
            if (cardRound != null) {
                missingId = R.id.img_selector;
                AppCompatImageView imgSelector = inflate.findViewById(R.id.img_selector);
                if (imgSelector != null) {
                    missingId = R.id.img_watch_face;
                    ShapeableImageView imgWatchFace = inflate.findViewById(R.id.img_watch_face);
                    if (imgWatchFace != null) {
                        missingId = R.id.lin_pro;
                        LinearLayout linPro = inflate.findViewById(R.id.lin_pro);
                        if (linPro != null) {
                            missingId = R.id.txtTag;
                            TextView txtTag = inflate.findViewById(R.id.txtTag);
                            if (txtTag != null) {
                                return new WatchFaceViewHolder(new WatchFaceGridBinding((ConstraintLayout) inflate, cardMain, cardRound, imgSelector, imgWatchFace, linPro, txtTag));
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the message names that view's resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    /**
     * Receives the position captured when the cell was bound, before the adapter updates
     * selectedUrl.
     */
    public interface OnWatchFaceClickListener {
        void onItemClick(int position);
    }

    /**
     * The binding's root is what RecyclerView recycles and positions as the item view.
     */
    public static final class WatchFaceViewHolder extends RecyclerView.ViewHolder {
        public final WatchFaceGridBinding binding;

        public WatchFaceViewHolder(WatchFaceGridBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * Called on every card tap with no null check, so the constructor needs a non-null listener.
     */
    public final OnWatchFaceClickListener listener;
    /**
     * Keeps the list and listener as given and creates a WatchFacePreviewHelper from the same
     * context.
     */
    public WatchFaceAdapter(Context context, String selectedUrl, ArrayList<String> urls, OnWatchFaceClickListener listener) {
        super();

        this.context     = context;
        this.selectedUrl = selectedUrl;
        this.urls        = urls;
        this.listener    = listener;
        Calendar.getInstance().getTime();
        helper  = new WatchFacePreviewHelper(context);
    }
}
