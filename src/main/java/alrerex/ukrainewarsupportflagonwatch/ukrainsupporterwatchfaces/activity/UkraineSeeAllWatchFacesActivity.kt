package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.listeners.SeeAllItemClickListener
import app.ui.WatchFaceAdapter

/**
 * Grid of every face of the current type, opened from the selection carousel's "see all" entry;
 * the chosen face's position and path go back as the result.
 */
class UkraineSeeAllWatchFacesActivity : UkraineBaseActivity() {
    /** Asset folders of the faces, as the selection screen lists them. */
    @JvmField
    val watchFacePaths = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Only the face grid shows here; the preview, header and carousel sections are hidden.
        binding.headerSelectWatch.visibility = View.GONE
        binding.watchPreview.visibility = View.GONE
        binding.layoutSelectWatch.visibility = View.GONE
        binding.watchListLayout.visibility = View.VISIBLE
        // The assertion fails if the screen is started without watch_face_paths.
        watchFacePaths.addAll(intent.getStringArrayListExtra("watch_face_paths")!!)
        // Three faces per row.
        binding.recyclerWatchFaces.layoutManager = GridLayoutManager(this, 3)
        // selected_url marks the current face; if the extra is absent, null is passed.
        binding.recyclerWatchFaces.adapter =
            WatchFaceAdapter(this, intent.getStringExtra("selected_url"), watchFacePaths, SeeAllItemClickListener(this))
    }
}
