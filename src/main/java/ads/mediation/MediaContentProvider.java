/*
 * Exposes a VideoControllerHandle for the implementing object's media content.
 */
package ads.mediation;

import adclient.VideoControllerHandle;

public interface MediaContentProvider {
    public VideoControllerHandle getVideoController();
}
