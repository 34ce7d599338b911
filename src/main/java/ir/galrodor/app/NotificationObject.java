/*
 * Receives push messages and forwards them inside the process. A non-empty message_id is sent as
 * the local broadcast "pushNotification", a non-empty status as "requestNotification" together
 * with the request id, and a non-empty request_id is also parsed into the static request_id field.
 * A null title ignores the message.
 */
package ir.galrodor.app;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONObject;

public class NotificationObject extends PusheListenerService {
    /**
     * Shared across the process: each message carrying request_id overwrites it, and it stays 0
     * until the first one arrives.
     */
    public static int request_id;
    public NotificationObject() {
    }

    @Override
    public void onMessageReceived(JSONObject title, JSONObject content) {
        if (title != null) {
            // A missing or JSON null request_id gives null, which the checks below skip.
            String reqId = title.isNull("request_id") ? null : title.optString("request_id");//request_id
            String status = title.optString("status", "");  //status
            String messageId = title.optString("message_id");  //message
            // optString with no fallback returns "" for a missing key, so the empty check is what
            // skips messages without a message_id.
            if (messageId != null && !messageId.equals("")) {
                Intent intent = new Intent("pushNotification");
                intent.putExtra("message_id", messageId);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
            // A non-numeric id makes parseInt throw NumberFormatException, which leaves the method
            // before the status broadcast below is sent.
            if (reqId != null && !reqId.equals("")) {
                // The static field keeps only the latest id.
                request_id = Integer.parseInt(reqId);
            }
            if (status != null && !status.equals("")) {
                Intent intent = new Intent("requestNotification");
                // reqId is null here when a message carries a status but no request_id, and it is
                // sent as it is.
                intent.putExtra("req_id", reqId);
                intent.putExtra("status", status);

                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            }
        }
    }


}
