/*
 * Pairs the profile screen's callbacks with its presenter: ProfileActivity implements View, and
 * ProfilePresenter implements Presenter, which adds nothing to BasePresenter.
 */
package ir.galrodor.app.user;

import ir.galrodor.app.BasePresenter;
import ir.galrodor.app.BaseView;
import ir.galrodor.app.pojo.ProfileResponse;

public class ProfileContract {


    interface View extends BaseView {
        void setProfileData(ProfileResponse profileResponse);
        void showProgress();
        void hideProgress();
        void showError(Throwable error);
    }

    interface Presenter extends BasePresenter<View> {
    }


}
