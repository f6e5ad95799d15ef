/*
 * Holds the app's custom permission name for cloud-to-device messages as a string constant.
 */
package ro.galsato.agentia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "ro.galsato.agentia.permission.C2D_MESSAGE";
    }
}
