/*
 * Declares the two sides of the login screen: a presenter that sends the phone number with an
 * optional referral code and then the verification code, and a view receiving each AuthResponse.
 */
package ir.galrodor.app.authenticationUser;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.AuthResponse;

public class AuthContract {
    public interface Presenter extends BasePresenter<View>{
        void sendNumberAndRefCode(String number, String refCode);
        void sendVerifyCode(String number, String code, String token);
    }

    public interface View extends BaseView{
        void handleAuth(AuthResponse responseBody);

        @Override
        void hideProgress();

        @Override
        void showProgress();
    }
}
