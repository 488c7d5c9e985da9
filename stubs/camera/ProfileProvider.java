// Stand-in for CameraX's CamcorderProfile provider.
package camera;

import android.media.CamcorderProfile;

public interface ProfileProvider {
    CamcorderProfile getCamcorderProfile(int cameraId, int quality);

    boolean hasCamcorderProfile(int cameraId, int quality);
}
