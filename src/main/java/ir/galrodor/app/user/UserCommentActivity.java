/*
 * Lets the user give feedback on an order by choosing satisfied, dissatisfied or no comment, then
 * opens the comment-detail screen with that choice and closes. onCreate sets the title and icon
 * and reads orderId, orderTypeId and pos from the launching intent. Each choice forwards these
 * values with a fixed code string. Without extras the fields stay at 0 and null and are forwarded
 * as they are.
 */
package ir.galrodor.app.user;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;

public class UserCommentActivity extends CActivity {

    @BindView(R.id.noComment)
    LinearLayout noComment;
    @BindView(R.id.llDissatisfied)
    LinearLayout llDissatisfied;
    @BindView(R.id.llSatisfied)
    LinearLayout llSatisfied;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    int orderId;
    String OrderTypeId;
    int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        txtTitle.setText("نطرسنجی");
        imgIcon.setImageResource(R.drawable.ic_comment_title);
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, so an intent that has extras but no orderId
            // forwards 0.
            orderId = extras.getInt("orderId");
            OrderTypeId = extras.getString("orderTypeId");
            pos = extras.getInt("pos");

        }
    }

    @OnClick(R.id.imgBack)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.nothing, R.anim.push_down_out);
    }

    @OnClick(R.id.noComment)
    public void noComment() {
        // Each choice sends its own code string: 0 here, 3 for dissatisfied, 1 for satisfied.
        // Finishing afterwards means back from the detail screen skips this one.
        IntentManager.openUserCommentDetail("0", orderId, OrderTypeId, pos);
        finish();
    }

    @OnClick(R.id.llDissatisfied)
    public void dissatisfied() {
        IntentManager.openUserCommentDetail("3", orderId, OrderTypeId, pos);
        finish();
    }

    @OnClick(R.id.llSatisfied)
    public void satisfied() {
        IntentManager.openUserCommentDetail("1", orderId, OrderTypeId, pos);
        finish();
    }

    /**
     * Same window setup as the profile screen: left-to-right layout on API 17 and later, and the
     * soft keyboard hidden on entry.
     */
    @Override
    public void setWindowConfig(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
