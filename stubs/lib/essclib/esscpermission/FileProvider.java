package essclib.esscpermission;

/**
 * Stand-in for the file provider of the permission library bundled in the e-social-security-card
 * SDK: the support FileProvider under its own name, so that it can be declared beside the app's.
 */
public class FileProvider extends android.support.v4.content.FileProvider {
}
