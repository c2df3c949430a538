// Stand-in for the PermissionsDispatcher library (not served by any registry): handed to a
// rationale method so the user can go on with the system request or give it up.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
