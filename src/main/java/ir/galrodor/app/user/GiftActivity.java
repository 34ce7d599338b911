/*
 * Shows a screen that reuses the help layout with its own header title and icon, and loads a fixed
 * remote page into a transparent web view. Back navigation comes from either the system back key
 * or the imgBack tap wired by the binding, and it ends with a slide-down exit animation.
 */
package ir.galrodor.app.user;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.R;

public class GiftActivity extends CActivity {

    private TextView txtTitle;
    private ImageView imgIcon;
    private WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setWindowConfig(getWindow());


        // These views are found directly by id, so activity_help must contain txtTitle, imgIcon
        // and wvHelp, or the calls below throw a NullPointerException.
        txtTitle = findViewById(R.id.txtTitle);
        imgIcon = findViewById(R.id.imgIcon);
        txtTitle.setText("طرح ها و جوایز");
        imgIcon.setImageResource(R.drawable.ic_gift_title);

        mWebview = findViewById(R.id.wvHelp);
        // The web view is transparent so the layout background shows behind the page.
        mWebview.setBackgroundColor(Color.TRANSPARENT);


        mWebview.loadUrl("http://festival-site.example/festival");

    }

    @OnClick(R.id.imgBack)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super so the exit animation replaces the default transition of the
        // finishing activity.
        overridePendingTransition(R.anim.nothing, R.anim.push_down_out);
    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists only from API 17, hence the version check. The layout is
        // forced left-to-right, and the soft keyboard starts hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
