package essclib.esscpermission.runtime;

import android.Manifest;

/**
 * Stand-in for the permission library bundled in the e-social-security-card SDK: the permission
 * groups the module asks for.
 */
public final class Permission {

    public static final class Group {
        public static final String[] LOCATION = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        public static final String[] STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
