/*
 * Screen where the signed-in user rates a market and writes a comment about it. onCreate reads the
 * market id from the intent extras and shows the user's picture and first name from AuthResponse.
 * A text watcher enables the submit button and tints it primary while the text is longer than two
 * characters, and otherwise disables and grays it. Submit passes the id, rating and text to
 * CommentPresenter, which calls back through the CommentContract.View methods: showProgress and
 * hideProgress toggle the flPl overlay, and setData shows the server message and closes the screen
 * when success is 1.
 */
package ir.galrodor.app.market.detailMarket.comment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import obterix.mre.eramframework.UiComponent.CircleImageView;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.GlideApp;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.CommentResponse;

public class WriteCommentActivity extends CActivity implements CommentContract.View {

    @BindView(R.id.submit)
    ImageView submit;
    CommentPresenter commentPresenter;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.imgUser)
    CircleImageView imgUser;
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.profile)
    RelativeLayout profile;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.etxtComment)
    EditText etxtComment;
    @BindView(R.id.flPl)
    FrameLayout flPl;

    public static final String MARKET_ID_KEY = "MARKET_ID_KEY";

    /**
     * Stays null when the activity starts without extras, and is then passed as null to
     * sendComment.
     */
    private String marketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_comment);
        // Must run before any use of the bound fields below, such as etxtComment, imgUser and
        // txtUserName.
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            marketId= bundle.getString(MARKET_ID_KEY);
        }
        // The presenter gets this activity as its view, so its results come back through setData,
        // showProgress and hideProgress.
        commentPresenter = new CommentPresenter(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.GRAY);
        }
        etxtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A comment needs more than two characters before it can be sent
                if (etxtComment.length() > 2) {
                    submit.setEnabled(true);
                    submit.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                } else {
                    submit.setEnabled(false);
                    submit.setColorFilter(ContextCompat.getColor(getContext(), R.color.gray_100));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
        GlideApp.with(this)
                .load(AuthResponse.getPicture())
                .placeholder(R.color.gray_100)
                .into(imgUser);
        txtUserName.setText(AuthResponse.getFirst_name());
    }

    @OnClick(R.id.submit)
    public void submit() {
        hideKeyboard();
        // getRating returns the bar's float value, such as 4.0. The text is sent exactly as typed,
        // with no trimming.
        commentPresenter.sendComment(marketId,ratingBar.getRating(),etxtComment.getText().toString());
    }

    /**
     * Bound to the cancel button as well, so the cancel button and the system back key share the
     * same overlay guard and the same slide-down exit animation.
     */
    @Override
    @OnClick(R.id.cancel)
    public void onBackPressed() {
        // Ignore back while the progress overlay is shown
        if(flPl.getVisibility()==View.GONE) {
            hideKeyboard();
            super.onBackPressed();
            // Called after super.onBackPressed has finished the activity, so that push_down_out
            // replaces the default exit animation.
            overridePendingTransition(R.anim.nothing, R.anim.push_down_out);
        }
    }

    @Override
    public void setData(CommentResponse result) {
        Toast.makeText(getContext(), result.message, Toast.LENGTH_LONG).show();
        // Any other success value leaves the screen open with the text intact, so the user can
        // read the message, edit and resend.
        if(result.success ==1){
           finish();
            overridePendingTransition(R.anim.nothing, R.anim.push_down_out);
        }
    }

    @Override
    public void showProgress() {
        flPl.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        flPl.setVisibility(View.GONE);
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void setWindowConfig(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            getWindow().getDecorView()
                    .setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
