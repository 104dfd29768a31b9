package essclib.esscpermission;

/**
 * Stand-in for the permission library bundled (relocated) in the e-social-security-card SDK: the
 * callback a permission request answers through.
 */
public interface Action<T> {
    void onAction(T data);
}
