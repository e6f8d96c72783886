/*
 * Holds the app-specific C2D_MESSAGE permission name for cloud messaging.
 */
package core.com.udyogbodh;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "core.com.udyogbodh.permission.C2D_MESSAGE";
    }
}
