// Stand-in for the Nammu permission library (pl.tajchert.nammu), which no reachable registry serves: runtime
// permissions through the platform's own check and request. The activity must hand its
// onRequestPermissionsResult on to Nammu.onRequestPermissionsResult for the callback to be called.
package pl.tajchert.nammu;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class Nammu {
    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();
    private static Context context;
    private static int nextRequestCode = 1;

    public static void init(Context context) {
        Nammu.context = context.getApplicationContext();
    }

    public static void askForPermission(Activity activity, String permission, PermissionCallback callback) {
        askForPermission(activity, new String[]{permission}, callback);
    }

    /** Calls permissionGranted at once when all are granted already, else asks for the missing ones. */
    public static void askForPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.permissionGranted();
            return;
        }
        // A FragmentActivity takes request codes of 16 bits only.
        int requestCode = nextRequestCode;
        nextRequestCode = nextRequestCode % 0xffff + 1;
        pending.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /** Granted only when every asked permission was granted; an interrupted request (no results) is refused. */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.permissionGranted();
        } else {
            callback.permissionRefused();
        }
    }
}
