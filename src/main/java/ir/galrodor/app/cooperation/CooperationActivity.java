/*
 * Collects a cooperation request from a form, checks the required fields and hands them to a
 * CooperationPresenter created in onCreate. The fields are name, family name, shop title, phone,
 * address and an optional description. The presenter calls back through the
 * CooperationContract.View methods here: showProgress and hideProgress toggle the flPl overlay,
 * and showError toasts the exception message. setResultCooperation toasts the server message and
 * closes the screen on success. Views must be bound by ButterKnife.bind before any of them is
 * touched, and leaving through back or the back icon disposes the presenter's pending request.
 */
package ir.galrodor.app.cooperation;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.R;
import ir.galrodor.app.pojo.BaseResponse;

public class CooperationActivity extends CActivity implements CooperationContract.View {
    /**
     * Created once in onCreate; doSave and onBackPressed rely on it being non-null.
     */
    private CooperationPresenter cooperationPresenter;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.etxtDescription)
    EditText etxtDescription;
    @BindView(R.id.etxtAddress)
    EditText etxtAddress;
    @BindView(R.id.etxtName)
    EditText etxtName;
    @BindView(R.id.etxtPhone)
    EditText etxtPhone;
    @BindView(R.id.etxtFamily)
    EditText etxtFamily;
    @BindView(R.id.etxtMarketTitle)
    EditText etxtMarketTitle;
    @BindView(R.id.stateView)
    FrameLayout stateView;
    @BindView(R.id.flPl)
    FrameLayout flPl;
    @BindView(R.id.imgIcon)
    ImageView imgIcon;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.ll_actionbar_root)
    LinearLayout llActionbarRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation);
        // Must run before txtTitle and imgIcon are used below, since every @BindView field stays
        // null until bound.
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        txtTitle.setText(R.string.cooperation_title);
        imgIcon.setImageResource(R.drawable.ic_handshake_white);
        cooperationPresenter = new CooperationPresenter(this);
    }

    @OnClick(R.id.btnSave)
    public void doSave() {
        hideKeyboard();

        String name = etxtName.getText().toString();
        String address = etxtAddress.getText().toString();
        String des = etxtDescription.getText().toString();
        String marketName = etxtMarketTitle.getText().toString();
        String phone = etxtPhone.getText().toString();
        String family = etxtFamily.getText().toString();


        // Only exactly empty strings stop sending here, and description is never checked, so it
        // may go out empty; for example a name of "Ali" with every other required field filled
        // sends at once.
        if (!name.equals("") && !address.equals("") && !marketName.equals("") && !phone.equals("") && !family.equals("")) {
            cooperationPresenter.sendCooperation(name, family, address, des, marketName, phone);
        } else {
            // Reached only when some required field is empty. The checks run in the order name,
            // family, marketName, phone, address and stop at the first empty or whitespace-only
            // one, so each click shows at most one toast.
            if (name.equals("") || name.trim().length() == 0) {
                Toast.makeText(this, "لطفا نام را وارد کنید.", Toast.LENGTH_SHORT).show();
                return;
            } else if (family.equals("") || family.trim().length() == 0) {
                Toast.makeText(this, "لطفا نام خانوادگی را وارد کنید.", Toast.LENGTH_SHORT).show();
                return;
            } else if (marketName.equals("") || marketName.trim().length() == 0) {
                Toast.makeText(this, "لطفا عنوان فروشگاه را وارد کنید.", Toast.LENGTH_SHORT).show();
                return;
            } else if (phone.equals("") || phone.trim().length() == 0) {
                Toast.makeText(this, "لطفا تلفن همراه را وارد کنید.", Toast.LENGTH_SHORT).show();
                return;
            } else if (address.equals("") || address.trim().length() == 0) {
                Toast.makeText(this, "لطفا آدرس را وارد کنید.", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    @OnClick(R.id.imgBack)
    public void onBackPressed() {
        super.onBackPressed();
        cooperationPresenter.unsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setResultCooperation(BaseResponse response) {
        Toast.makeText(this, response.message, Toast.LENGTH_LONG).show();
        if (response.success == 1) {
            finish();
        }
    }

    @Override
    public void setWindowConfig(Window window) {
        // setLayoutDirection exists from API 17. View.LAYOUT_DIRECTION_LTR forces left-to-right
        // layout whatever the locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The decor view is taken from getWindow(), not from the window argument; the two are
            // the same when called from onCreate.
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Keeps the soft keyboard hidden when the screen opens, until the user focuses a field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
