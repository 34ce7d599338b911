/*
 * Shows the signed-in user's profile screen: the name comes through ProfilePresenter, while wallet
 * balance, credit, level title and avatar come from a separate Retrofit call made directly in this
 * class. onCreate binds the views with ButterKnife before anything else, then starts both
 * requests, which run independently and may finish in either order. Most click handlers only hand
 * off to IntentManager; the exit label starts a logout that clears the stored session keys once
 * the server replies. The avatar URL from the wallet call is kept in image so the conversations
 * screen can receive it.
 */
package ir.galrodor.app.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import obterix.mre.eramframework.PreferenceUtils;
import obterix.mre.eramframework.UiComponent.FLStateLayout;

import ir.galrodor.app.ApiClient;
import ir.galrodor.app.CActivity;
import ir.galrodor.app.Helper;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.ProfileResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ProfileActivity extends CActivity implements ProfileContract.View {

    /**
     * Created in onCreate and disposed in onDestroy; it calls back showProgress, hideProgress,
     * setProfileData and showError on this activity.
     */
    private ProfilePresenter profilePresenter;

    /**
     * Switched to loading while the presenter's profile request is in flight and to complete when
     * it ends, on success or error.
     */
    @BindView(R.id.stateView)
    FLStateLayout stateView;

    @BindView(R.id.txtUserName)
    TextView txtUserName;
    @BindView(R.id.txtUserExperience)
    TextView txtUserExperience;
    @BindView(R.id.txt_money_bag_remain)
    TextView txt_money_bag_remain;
    @BindView(R.id.txtCreditCount)
    TextView txtCreditCount;
    @BindView(R.id.txt_notification)
    TextView txt_notification;
    @BindView(R.id.profile_image)
    CircleImageView profile_image;
    /**
     * Most recent profile passed to setProfileData; it is replaced on every reload.
     */
    private ProfileResponse profileResponse;
    /**
     * Avatar URL taken from the wallet response. It stays empty until that call succeeds, and also
     * when the server sends an empty avatar.
     */
    String image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding must come before the requests are started, because their callbacks write into
        // the bound views.
        ButterKnife.bind(this);
        setWindowConfig(getWindow());
        profilePresenter = new ProfilePresenter(this);
        // The name load and the wallet load are independent, so the screen can fill in either part
        // first.
        profilePresenter.getProfileInformation();
        retroWalletRemain();
    }

    /**
     * Also bound to the back icon, so tapping it behaves like the system back key, including the
     * slide-down exit animation.
     */
    @OnClick(R.id.imgBack)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so this transition replaces the default one for the
        // finishing activity.
        overridePendingTransition(R.anim.nothing, R.anim.push_down_out);
    }

    @OnClick(R.id.txt_notification)
    public void openNotification() {
        IntentManager.openNotification();
    }

    @OnClick(R.id.txt_appErrorReport)
    public void openAppReport() {
        IntentManager.openAppErrorReport();
    }

    @OnClick(R.id.txt_Help)
    public void openHelp() {
        IntentManager.openHelp();
    }

    @OnClick(R.id.imgSetting)
    public void openSettingProfile() {
        IntentManager.openEditProfile();
    }

    @OnClick(R.id.txt_gift)
    public void openGift() {
        IntentManager.openGift();
    }

    @OnClick(R.id.txt_Exit)
    public void Exit() {
        retro_logout();
    }

    /**
     * Sends the logout request with the current token. Retrofit calls onResponse for every HTTP
     * reply, so an error status also clears the session. Only a network-level failure keeps the
     * user signed in.
     */
    private void retro_logout() {
        ApiClient.getClient().create(RestService.class).logout(AuthResponse.getToken()).enqueue(new retrofit2.Callback<ResponseBody>() {


            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Each stored identity key is removed, so later screens find no token or user
                // data.
                PreferenceUtils.removePref("token");
                PreferenceUtils.removePref("user_last_name");
                PreferenceUtils.removePref("user_first_name");
                PreferenceUtils.removePref("mobile");
                PreferenceUtils.removePref("user_group_id");
                PreferenceUtils.removePref("user_id");
                PreferenceUtils.removePref("email");
                // The home screen is opened first, then this activity is finished so it does not
                // remain behind it.
                IntentManager.openHomeForExit();
                finish();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                Log.d("onFailure", t + "");
            }
        });

    }

    /**
     * Sends the user to the launcher, finishes the activities in this task's affinity and then
     * ends the process. It uses the platform finishAffinity from Lollipop on and the
     * support-library version on older releases.
     */
    public static void exitApplication(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.finishAffinity();
        } else {
            ActivityCompat.finishAffinity(activity);
        }

        // Ends the process once the activities have been asked to finish, so nothing after this
        // call runs.
        System.exit(0);
    }

    @OnClick(R.id.rlCredit)
    public void openCredit() {
        IntentManager.openCredit();
    }

    @OnClick(R.id.txt_aboutUs)
    public void openAboutUs() {
        IntentManager.openAboutUs();
    }

    @OnClick(R.id.txt_contactUs)
    public void openContactUs() {
        // ACTION_DIAL only fills the dialer with the number and the user must still press call, so
        // no call permission is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:05100000000"));
        startActivity(callIntent);
    }

    @OnClick(R.id.txt_order_list)
    public void openOrderList() {
        IntentManager.openOrderList();
    }

    @OnClick(R.id.txt_money_bag)
    public void openMoneyBag() {
        IntentManager.openMoneyBag();
    }

    @OnClick(R.id.txt_share)
    public void openShareApp() {
        // Passes the code from AuthResponse.getReagentCode to the share screen.
        IntentManager.openShareApp(AuthResponse.getReagentCode());
    }

    @OnClick(R.id.txt_fav_market)
    public void openFavMarket() {
        // Reuses the home screen with the flag set to true instead of opening a separate screen.
        IntentManager.openHome(true);
    }

    @OnClick(R.id.txt_cooperation)
    public void openCooperation() {
        IntentManager.openCooperation();
    }

    @OnClick(R.id.txt_address)
    public void openAddresses() {
        IntentManager.openShowAddressList(true);
    }

    @OnClick(R.id.txt_chat)
    public void openMessage() {
        // Passes the avatar URL captured by retroWalletRemain, or an empty string if that call has
        // not filled it.
        IntentManager.openConversations(image);
    }

    @OnClick(R.id.txt_choose_city)
    public void openChooseCity() {
        IntentManager.openChooseCity();
    }


    @Override
    public void showProgress() {
        stateView.setStatus(FLStateLayout.Status.loading);
    }

    @Override
    public void hideProgress() {
        stateView.setStatus(FLStateLayout.Status.complete);

    }

    /**
     * Shows the first name, a space, and the last name, but drops the last name when it equals the
     * first. For example, X and Y give "X Y", while X and X give "X " with a trailing space. Any
     * exception, such as a null result or name, is swallowed and leaves the previous text showing.
     */
    @Override
    public void setProfileData(ProfileResponse profile) {
        try {

            profileResponse = profile;
            txtUserName.setText(profile.result.first_name.concat(" ").concat(profile.result.last_name.equals(profile.result.first_name) ? "" : profile.result.last_name));
            // Selecting the TextView lets it scroll a long name when the layout gives it marquee
            // ellipsizing.
            txtUserName.setSelected(true);
        } catch (Exception ex) {

        }


    }


    /**
     * Any screen that returns RESULT_OK, whatever its request code, triggers a fresh profile load;
     * other result codes change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode)
            profilePresenter.getProfileInformation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the presenter's pending requests so their callbacks do not reach this destroyed
        // activity.
        if (profilePresenter != null)
            profilePresenter.unsubscribe();
    }

    /**
     * Presenter errors are only logged; the loading state has already been cleared, and the screen
     * keeps what it showed.
     */
    @Override
    public void showError(Throwable error) {
        Logger.d(error);
    }



    //get whole remaining money from wallet
    public void retroWalletRemain() {

        // Requests wallet, credit, level and avatar with the current token, and fills four views
        // on success. A non-2xx reply or a null result leaves them unchanged.
        ApiClient.getClient().create(RestService.class).walletRemain(AuthResponse.getToken()).enqueue(new retrofit2.Callback<WalletRemainModel>() {

            @Override
            public void onResponse(Call<WalletRemainModel> call, Response<WalletRemainModel> response) {
                // The status is checked first, so body() is only read for successful replies.
                if (response.isSuccessful() && response.body().getResult() != null) {
                    // The wallet amount is boxed as a Long for convertToToman and shown inside
                    // space-padded parentheses.
                    txt_money_bag_remain.setText(" (" + Helper.convertToToman(response.body().getResult().getWallet() != 0 ? Long.valueOf(response.body().getResult().getWallet()) : Long.valueOf(0L)) + ") ");
                    // Credit is cast to long before conversion and shown after a leading space.
                    txtCreditCount.setText(" " + Helper.convertToToman(response.body().getResult().getCredit() != 0 ? Long.valueOf((long) response.body().getResult().getCredit()) : Long.valueOf(0L)) + "");
                    // An empty level title falls back to a fixed default label.
                    txtUserExperience.setText(" " + ((!response.body().getResult().getUser_level().getTitle().equals("")) ? (response.body().getResult().getUser_level().getTitle()) : "کاربر عادی") + "");
                    // An empty avatar string shows the bundled placeholder and leaves image
                    // unchanged.
                    if (response.body().getResult().getAvatar().equals("")) {
                        profile_image.setImageResource(R.drawable.cirlce_no_profile);
                    } else {
                        image = response.body().getResult().getAvatar();

                        // Glide is given the application context, so the load is tied to the
                        // application rather than to this activity's lifecycle.
                        Glide.with(getContext().getApplicationContext())
                                .load(response.body().getResult().getAvatar())
                                .into(profile_image);
                    }
                }

            }

            @Override
            public void onFailure(Call<WalletRemainModel> call, Throwable t) {
                Toast.makeText(ProfileActivity.this, "متاسفانه ارتباط با سرور برقرار نشد", Toast.LENGTH_SHORT).show();
                Log.d("onFailure", t + "");

            }
        });


    }
    /**
     * Forces left-to-right layout on API 17 and later, where setLayoutDirection exists, and keeps
     * the soft keyboard hidden when the screen opens.
     */
    @Override
    public void setWindowConfig(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
