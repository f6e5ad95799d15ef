/*
 * Computes a camera rotation compensation in degrees, from 0 to 359, by combining the current
 * display rotation with the camera's display rotation from CameraUtil.
 */
package io.anyline.util;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import io.anyline.camera.CameraUtil;

public class ImageUtil {

    /**
     * Maps the Surface rotation constants to degrees; SparseIntArray.get returns 0 for any key not
     * listed here.
     */
    private static final SparseIntArray rotationToDegrees;
    static {
        rotationToDegrees = new SparseIntArray();
        rotationToDegrees.append(Surface.ROTATION_0, 0);
        rotationToDegrees.append(Surface.ROTATION_90, 90);
        rotationToDegrees.append(Surface.ROTATION_180, 180);
        rotationToDegrees.append(Surface.ROTATION_270, 270);
    }

    public static int getRotationCompensation(Context context, int cameraId, boolean isFrontFacing) {

        WindowManager wm =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int rotationCompensation = rotationToDegrees.get(rotation);
        int cameraDisplayRotation = CameraUtil.getCameraDisplayRotation(context, cameraId);
        if (isFrontFacing) {
            // Front-facing adds the two angles, e.g. camera 90 and display 270 give (90+270)%360 =
            // 0.
            rotationCompensation = (cameraDisplayRotation + rotationCompensation) % 360;
        } else { // back-facing
            // Adding 360 keeps the value non-negative before the modulo, since Java's % keeps the
            // dividend's sign; camera 90 and display 270 give 180, not -180.
            rotationCompensation = (cameraDisplayRotation - rotationCompensation + 360) % 360;
        }

        return rotationCompensation;
    }
}
