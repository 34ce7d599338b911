package ir.galrodor.app;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import ir.galrodor.app.user.GiftActivity;

/**
 * The gifts screen with the help title, showing the help page that the server serves at /help.
 */
public class HelpActivity extends GiftActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setText("راهنما");
        WebView wvHelp = findViewById(R.id.wvHelp);
        wvHelp.loadUrl(ApiClient.getClient().baseUrl().resolve("/help").toString());
    }
}
