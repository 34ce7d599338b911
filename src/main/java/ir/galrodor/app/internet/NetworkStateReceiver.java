package ir.galrodor.app.internet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import ir.galrodor.app.R;

/**
 * Tells the user when a connectivity broadcast says that there is no connection.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
            Toast.makeText(context, R.string.check_your_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
