package alrerex.ukrainewarsupportflagonwatch.ukrainsupporterwatchfaces;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * Robolectric lists every file below a folder of the APK's assets ("face_d1/bg.png"); a device
 * lists the folder's own entries ("face_d1"), which is what the app's face lists rely on.
 */
@Implements(AssetManager.class)
public class ShadowAssetFolders extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        // For example, "face_d1/bg.png" and "face_d1/x.png" both become "face_d1"; distinct keeps
        // one, in first-seen order.
        return Arrays.stream(ShadowArscAssetManager14.nativeList(ptr, path))
                .map(name -> name.split("/")[0]).distinct().toArray(String[]::new);
    }
}
