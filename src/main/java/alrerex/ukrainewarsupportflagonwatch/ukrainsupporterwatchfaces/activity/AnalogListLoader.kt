/*
 * Collects the analog face folders from the app's assets into the activity's analogUrls, then
 * rebuilds analogSelectedList as the preview strip for the adapter. Paths are appended without
 * clearing the list, so the activity's loadData clears analogUrls before it runs load() on the IO
 * dispatcher.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import android.util.Log

class AnalogListLoader(private val activity: UkraineSelectWatchBGActivity) {
    fun load(): Boolean {
        // A missing folder gives a null listing, which is treated as empty; paths end up ordered
        // free, then pro, then new.
        for (s in activity.assets.list("Analog watch/free") ?: emptyArray()) {
            activity.analogUrls.add("Analog watch/free/" + s)
        }
        for (s in activity.assets.list("Analog watch/pro") ?: emptyArray()) {
            activity.analogUrls.add("Analog watch/pro/" + s)
        }
        for (s in activity.assets.list("Analog watch/new") ?: emptyArray()) {
            activity.analogUrls.add("Analog watch/new/" + s)
        }

        // Preview list: the selected background first, then up to two others, then a "null" entry
        activity.analogSelectedList.clear()
        Log.e("loadData", "loadData: " + activity.analogSelectedList.size)
        Log.e("loadData", "44--urlList: " + activity.analogUrls.size)
        // With 5 urls and selected position 2, premium walks 4, 3 and stops, giving [2, 4, 3,
        // "null"]; the other branch walks from 0 and gives [2, 0, 1, "null"].
        if (activity.sessionManager.isPremium()) {
            Log.e("loadData", "urlList: " + activity.analogUrls.size)

            activity.analogSelectedList.add(activity.analogUrls.get(activity.selectedAnalogPos))
            for (i in activity.analogUrls.size - 1 downTo 1) {
                if (i != activity.selectedAnalogPos) {
                    if (activity.analogSelectedList.size >= 3) {
                        break
                    }
                    activity.analogSelectedList.add(activity.analogUrls.get(i))
                }
            }
        } else {
            activity.analogSelectedList.add(activity.analogUrls.get(activity.selectedAnalogPos))
            for (i in activity.analogUrls.indices) {
                if (i != activity.selectedAnalogPos) {
                    if (activity.analogSelectedList.size >= 3) {
                        break
                    }
                    activity.analogSelectedList.add(activity.analogUrls.get(i))
                }
            }
        }
        // ArrayList.add always returns true, so load() returns true whenever it gets this far.
        return activity.analogSelectedList.add("null")

    }

}
