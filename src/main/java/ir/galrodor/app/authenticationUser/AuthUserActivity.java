/*
 * Runs phone-number login in stages on one screen: typing an 11-character number reveals the
 * referral field, then a 4-character referral code or a tap on cvRef asks AuthUserPresenter for a
 * code, and a 4-character code triggers verification. Each stage's EditText is disabled once its
 * length is reached, and onBackPressed reads those enabled flags to step back one stage.
 * handleAuth receives every presenter reply: success without a token shows code entry and a
 * 60-second resend countdown, success with a token stores the profile and leaves the screen. A
 * connectivity receiver lives from onCreate to onDestroy, where the presenter's pending requests
 * are also disposed.
 */
package ir.galrodor.app.authenticationUser;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.ronash.pushe.Pushe;

import ir.galrodor.app.CActivity;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.internet.NetworkStateReceiver;
import ir.galrodor.app.pojo.AuthResponse;

public class AuthUserActivity extends CActivity implements AuthContract.View {
    @BindView(R.id.imgAction)
    ImageView imgAction;
    @BindView(R.id.etxtNumber)
    EditText etxtNumber;
    @BindView(R.id.etxtPassword)
    EditText etxtPassword;
    @BindView(R.id.txtTimerPassword)
    TextView txtTimerPassword;
    @BindView(R.id.txtPhoneNum)
    TextView txtPhoneNum;
    @BindView(R.id.txtPassword)
    TextView txtPassword;
    /**
     * Set when the resend countdown ends; it gates the resend click and decides in handleAuth
     * whether a new countdown starts.
     */
    private boolean isTimerFinished = false;
    @BindView(R.id.etxtCodeRef)
    EditText etxtCodeRef;
    @BindView(R.id.flCodeRef)
    FrameLayout flCodeRef;
    /**
     * True when the last token-less success reported type 0; openHome then routes to city
     * selection instead of home.
     */
    private boolean isNewUser;

    CountDownTimer countDownTimer;
    private AuthUserPresenter authUserPresenter;
    NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        networkStateReceiver = new NetworkStateReceiver();
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A stored token means the user is already logged in, so the screen hands off straight to
        // openHome.
        if(AuthResponse.getToken() != null) {
            openHome();
        }

        initView();
        setWindowConfig(getWindow());

        // The listeners set in initView reach this presenter only when they fire on user input,
        // which is after this assignment.
        authUserPresenter = new AuthUserPresenter(this);

        //count down timer for sending sms
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                txtTimerPassword.setText("0:" + (millisUntilFinished / 1000));
            }

            // Turns the timer label into a resend link by enabling it and raising isTimerFinished.
            public void onFinish() {
                txtTimerPassword.setText("ارسال مجدد کد");
                txtTimerPassword.setEnabled(true);
                isTimerFinished = true;
            }

        };

    }


    private void initView() {
        // Stays disabled until the countdown finishes, so early taps do nothing.
        txtTimerPassword.setEnabled(false);
        txtTimerPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the request so repeated taps cannot resend, and the
                // label stays hidden until handleAuth shows it with a fresh countdown.
                if (isTimerFinished) {
                    isTimerFinished = false;
                    authUserPresenter.sendNumberAndRefCode(etxtNumber.getText().toString(),etxtCodeRef.getText().toString());
                    txtTimerPassword.setEnabled(false);
                    txtTimerPassword.setVisibility(View.GONE);
                }
            }
        });

        // At exactly 11 characters the number field locks and the referral section replaces the
        // phone hint.
        etxtNumber.addTextChangedListener(new CTextWatcher(11, etxtNumber) {
            @Override
            public void onFire() {
                flCodeRef.setVisibility(View.VISIBLE);
                txtPhoneNum.setVisibility(View.GONE);
            }
        });

        // A 4-character code locks the field, sends it with the Pushe id for verification, and
        // stops the countdown.
        etxtPassword.addTextChangedListener(new CTextWatcher(4, etxtPassword) {
            @Override
            public void onFire() {
                authUserPresenter.sendVerifyCode(etxtNumber.getText().toString(),etxtPassword.getText().toString(), Pushe.getPusheId(getContext()));
                countDownTimer.cancel();
            }
        });

        // A 4-character referral code locks the field and requests the code with that referral.
        etxtCodeRef.addTextChangedListener(new CTextWatcher(4, etxtCodeRef) {
            @Override
            public void onFire() {
                authUserPresenter.sendNumberAndRefCode(etxtNumber.getText().toString(), etxtCodeRef.getText().toString());
            }
        });

        // Tapping cvRef skips the referral: disabling its field makes onBackPressed treat this as
        // the code stage, and null selects the presenter's call without a referral.
        findViewById(R.id.cvRef).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etxtCodeRef.setEnabled(false);
                flCodeRef.setVisibility(View.GONE);
                authUserPresenter.sendNumberAndRefCode(etxtNumber.getText().toString(), null);
            }
        });
    }


    @Override
    public void onBackPressed() {
        // A disabled referral field means the code stage is active, so code entry is cleared and
        // hidden and the referral stage comes back.
        if (!etxtCodeRef.isEnabled()) {
            etxtPassword.setText("");
            etxtPassword.setVisibility(View.GONE);
            txtPassword.setVisibility(View.GONE);
            txtTimerPassword.setVisibility(View.GONE);
            flCodeRef.setVisibility(View.VISIBLE);
            etxtCodeRef.setEnabled(true);
            etxtPassword.setEnabled(true);
        } else if (!etxtNumber.isEnabled()) {
            etxtCodeRef.setText("");
            etxtPassword.setText("");
            flCodeRef.setVisibility(View.GONE);
            etxtPassword.setVisibility(View.GONE);
            txtPassword.setVisibility(View.GONE);
            txtTimerPassword.setVisibility(View.GONE);
            etxtNumber.setEnabled(true);
            etxtCodeRef.setEnabled(true);
            etxtPassword.setEnabled(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void handleAuth(AuthResponse responseBody) {
        // success 1 without a token means a code was sent: show code entry and start the countdown
        // unless it already ran out.
        if (responseBody.success == 1 && responseBody.token == null) {
            etxtPassword.setVisibility(View.VISIBLE);
            txtPassword.setVisibility(View.VISIBLE);
            if (!isTimerFinished){
                txtTimerPassword.setVisibility(View.VISIBLE);
                countDownTimer.start();
            }
            else countDownTimer.cancel();

            // type 0 marks a new user, which later sends openHome to city selection.
            isNewUser = responseBody.type==0;
        } else if (responseBody.success == 1){
            AuthResponse.saveToken(responseBody.token);
            AuthResponse.saveFirstName(responseBody.first_name);
            AuthResponse.saveLastName(responseBody.last_name);
            AuthResponse.saveMobile(responseBody.mobile);
            AuthResponse.saveGroupId(responseBody.group_id);
            AuthResponse.saveUserId(responseBody.id);
            AuthResponse.saveReagentCode(responseBody.my_reagent_code);
            openHome();
        }
        // Runs for every reply, including the failure response built by the presenter, showing its
        // message in white.
        Snackbar.make(flCodeRef, Html.fromHtml("<font color=\"#ffffff\">" + responseBody.message + "</font>"), Snackbar.LENGTH_LONG).show();
    }

    /**
     * New users go to city selection, others to home; either way this activity finishes.
     */
    public void openHome() {
        if (!isNewUser){
            IntentManager.openHome();
            finish();
        }
        else {
        IntentManager.openChooseCity();
        finish();
        }
    }

    /**
     * Fires onFire once the watched field's length equals sensitiveNumber, disabling the field
     * first so further typing cannot fire it again.
     */
    class CTextWatcher implements TextWatcher {
        EditText et;
        int sensitiveNumber;

        CTextWatcher(int sensitiveNumber, EditText et) {
            this.et = et;
            this.sensitiveNumber = sensitiveNumber;
        }

        public void onFire() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Compares the field's whole length, not the size of the change, so pasting exactly
            // that many characters fires too, while longer text never does.
            if (et.getText().length() == sensitiveNumber) {
                et.setEnabled(false);
                onFire();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate and disposes pending requests so no late reply
        // reaches this finished activity.
        unregisterReceiver(networkStateReceiver);
        authUserPresenter.unsubscribe();
    }

    /**
     * Progress calls from the presenter have no visible effect on this screen.
     */
    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    /**
     * The presenter reports failures through handleAuth instead, so nothing is done here.
     */
    @Override
    public void showError(Throwable t) {
    }


    @Override
    public void setWindowConfig(Window window) {
        // Forces left-to-right layout, which the API offers from level 17, and keeps the keyboard
        // hidden when the screen opens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


}
