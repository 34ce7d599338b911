/*
 * Loads or edits the user's profile through the app's REST service on an IO thread and reports
 * results to the view on the main thread. Each request calls showProgress first. On success or
 * error it then calls hideProgress, followed by setProfileData or showError. Every observer joins
 * one CompositeDisposable, and unsubscribe disposes it to cancel pending work.
 */
package ir.galrodor.app.user;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.ProfileResponse;

public class ProfilePresenter implements ProfileContract.Presenter {

    private ProfileContract.View mView;
    /**
     * Holds the observer of every request. Once it has been disposed, any observer added later is
     * disposed immediately.
     */
    private CompositeDisposable compositeDisposable;

    public ProfilePresenter(ProfileContract.View mView) {
        this.mView = mView;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    public void getProfileInformation() {

        // Shown before the request is built, so the loading state covers the whole call.
        mView.showProgress();
        // Network work runs on Schedulers.io and callbacks arrive on the Android main thread, so
        // the view can be updated directly.
        Single<ProfileResponse> single = AppLoader.getInstance().getRestService().getUserInfo(AuthResponse.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ProfileResponse> observer = new DisposableSingleObserver<ProfileResponse>() {
            @Override
            public void onSuccess(ProfileResponse profileResponse) {
                mView.hideProgress();
                mView.setProfileData(profileResponse);
            }

            @Override
            public void onError(Throwable error) {
                mView.hideProgress();
                mView.showError(error);

            }
        };
        single.subscribe(observer);
        // Added after subscribing; unsubscribe disposes it, and the result is dropped if it has
        // not arrived yet.
        compositeDisposable.add(observer);

    }


    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    /**
     * Sends the edited fields with the token and shows the returned profile the same way a fresh
     * load would. The service call takes first name, last name, email, birthday and national code
     * in that order, which differs from this method's parameter order.
     */
    public void saveChange(String firstName, String lastName, String gender, String birthday, String email, String nationalCode) {
        mView.showProgress();

        Single<ProfileResponse> single = AppLoader.getInstance().getRestService().editProfile(AuthResponse.getToken(), firstName, lastName, email, birthday, nationalCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<ProfileResponse> observer = new DisposableSingleObserver<ProfileResponse>() {
            @Override
            public void onSuccess(ProfileResponse profileResponse) {
                mView.hideProgress();
                mView.setProfileData(profileResponse);
            }

            @Override
            public void onError(Throwable error) {
                mView.hideProgress();
                mView.showError(error);
            }
        };
        // Here the observer is added before subscribing; either order leaves it disposable by
        // unsubscribe.
        compositeDisposable.add(observer);
        single.subscribe(observer);
    }


}
