/*
 * Stand-in for the Wear OS library's ComplicationProviderInfo (see watchface.WatchFaceService):
 * which provider fills a complication slot. The app only passes it on to its log.
 */
package android.support.wearable.complications;

/**
 * No fields here; the library's carries the provider's name and icon.
 */
public class ComplicationProviderInfo {
}
