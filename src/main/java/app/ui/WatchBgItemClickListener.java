package app.ui;

import android.view.View;

/**
 * Click on a background preview: reports it to the adapter's listener, then marks it selected.
 */
public final class WatchBgItemClickListener implements View.OnClickListener {
    public final WatchBackgroundAdapter adapter;
    public final WatchBackgroundAdapter.WatchBgViewHolder holder;

    public WatchBgItemClickListener(WatchBackgroundAdapter adapter, WatchBackgroundAdapter.WatchBgViewHolder holder) {
        this.adapter = adapter;
        this.holder  = holder;
    }

    @Override
    public final void onClick(View view) {

        // Notify listener
        WatchBackgroundAdapter.OnBackgroundSelectedListener listener = this.adapter.listener;
        
        // Throws if the adapter has no listener, before any selection change.
        // Reads the holder's current position at click time, so a rebound holder reports its
        // current item.
        listener.onBackgroundSelected(this.adapter.previewList.get(holder.getAdapterPosition()));
        
        // Update selection and re-render list
        this.adapter.selectedUrl = this.adapter.previewList.get(holder.getAdapterPosition());
        // Full refresh moves the selection mark off the previously selected item.
        this.adapter.notifyDataSetChanged();
    }
}
