/*
 * Receiver that shows a short fixed-text toast for every broadcast it gets, ignoring the intent's
 * contents.
 */
package ir.galrodor.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class esm extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "lashio", Toast.LENGTH_SHORT).show();
    }
}
