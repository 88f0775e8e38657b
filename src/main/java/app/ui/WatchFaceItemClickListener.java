/*
 * Click handler created on each bind. It captures the item position, reports it to the adapter's
 * listener, then stores that entry as selected and redraws the whole list.
 */
package app.ui;

import android.view.View;

public final class WatchFaceItemClickListener implements View.OnClickListener {
    public final WatchFaceAdapter owner;
    public final int position;

    public WatchFaceItemClickListener(WatchFaceAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.owner.listener.onItemClick(this.position);
        Object selectedUrl = this.owner.urls.get(this.position);
        this.owner.selectedUrl = (String) selectedUrl;
        this.owner.notifyDataSetChanged();
    }
}
