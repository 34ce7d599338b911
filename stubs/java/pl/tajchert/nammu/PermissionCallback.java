// Stand-in for the Nammu permission library (pl.tajchert.nammu), which no reachable registry serves: the
// answer to a permission request.
package pl.tajchert.nammu;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
