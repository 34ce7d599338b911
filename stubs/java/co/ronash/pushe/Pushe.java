// Stand-in for the Pushe push library (co.ronash.pushe), which no reachable registry serves: the device's
// push id, made once and kept in the app's preferences.
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Pushe {

    public static synchronized String getPusheId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("pushe", Context.MODE_PRIVATE);
        String id = prefs.getString("push_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("push_id", id).apply();
        }
        return id;
    }
}
