/*
 * Fills the activity's digitalUrls from the digital face folders in the assets, logging each path,
 * and then rebuilds digitalSelectedList as the short preview strip. Paths are only appended here,
 * which is why the activity's loadData clears digitalUrls before calling load() on the IO
 * dispatcher.
 */
package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces.activity

import android.util.Log

class DigitalListLoader(private val activity: UkraineSelectWatchBGActivity) {
    fun load(): Boolean {
        // A folder that cannot be listed yields null and is read as empty; the free, pro and new
        // folders are appended in that order.
        for (s in activity.assets.list("Digital watch/free") ?: emptyArray()) {
            Log.e("loadData", "loadData-----: " + "Digital watch/free/" + s)
            activity.digitalUrls.add("Digital watch/free/" + s)
        }
        for (s in activity.assets.list("Digital watch/pro") ?: emptyArray()) {
            Log.e("loadData", "loadData-----: " + "Digital watch/pro/" + s)
            activity.digitalUrls.add("Digital watch/pro/" + s)
        }
        for (s in activity.assets.list("Digital watch/new") ?: emptyArray()) {
            Log.e("loadData", "loadData-----: " + "Digital watch/new/" + s)
            activity.digitalUrls.add("Digital watch/new/" + s)
        }

        // Preview list: the selected background first, then up to two others, then a "null" entry
        activity.digitalSelectedList.clear()
        // Premium counts down from the last index and never reaches index 0, so with 4 urls and
        // selection 1 the list is [1, 3, 2, "null"]; otherwise it is [1, 0, 2, "null"].
        if (activity.sessionManager.isPremium()) {
            activity.digitalSelectedList.add(activity.digitalUrls.get(activity.selectedDigitalPos))
            for (i in activity.digitalUrls.size - 1 downTo 1) {
                if (i != activity.selectedDigitalPos) {
                    if (activity.digitalSelectedList.size >= 3) {
                        break
                    }
                    activity.digitalSelectedList.add(activity.digitalUrls.get(i))
                }
            }
        } else {
            // An empty digitalUrls makes this get throw IndexOutOfBoundsException.
            activity.digitalSelectedList.add(activity.digitalUrls.get(activity.selectedDigitalPos))
            for (i in activity.digitalUrls.indices) {
                if (i != activity.selectedDigitalPos) {
                    if (activity.digitalSelectedList.size >= 3) {
                        break
                    }
                    activity.digitalSelectedList.add(activity.digitalUrls.get(i))
                }
            }
        }
        return activity.digitalSelectedList.add("null")

    }

}
