// Stand-in for the Pushe push library (co.ronash.pushe), which no reachable registry serves: the service that
// receives a push. Starting it with an intent whose string extras "title" and "content" hold JSON objects
// delivers that message to onMessageReceived (an extra that is missing or not JSON arrives as null).
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PusheListenerService extends Service {

    public abstract void onMessageReceived(JSONObject title, JSONObject content);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(json(intent, "title"), json(intent, "content"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private static JSONObject json(Intent intent, String name) {
        String text = intent.getStringExtra(name);
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
