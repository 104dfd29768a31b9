package essclib.esscpermission;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import essclib.esscpermission.runtime.PermissionRequest;

import java.io.File;

/**
 * Stand-in for the permission library bundled (relocated) in the e-social-security-card SDK:
 * runtime permission requests against the real Android permission state, and content URIs for
 * shared files through {@link FileProvider} (authority: the package name + {@value #FILE_AUTHORITY}).
 */
public class AndPermission {

    public static final String FILE_AUTHORITY = ".file.path.share";

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    /** A URI other apps may read the file through: a content URI on Android 7 and later. */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + FILE_AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }

    public static class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequest runtime() {
            return new PermissionRequest(activity);
        }
    }
}
