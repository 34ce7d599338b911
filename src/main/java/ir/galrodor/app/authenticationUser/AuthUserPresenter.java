/*
 * Sends the login requests of the auth screen through the app's RestService and hands each result
 * to the view as an AuthResponse. Both methods run the call on the io scheduler, deliver on the
 * main thread, and track the observer in one CompositeDisposable that unsubscribe disposes. Any
 * failure becomes a built response with success 0 and the connection-check message, so the view
 * handles network errors through the same handleAuth path.
 */
package ir.galrodor.app.authenticationUser;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.R;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;

public class AuthUserPresenter implements AuthContract.Presenter {
    /**
     * Holds only the most recent request; each send overwrites it.
     */
    private Single<AuthResponse> observable;
    private AuthContract.View mView;
    private CompositeDisposable compositeDisposable;

    AuthUserPresenter(AuthContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Disposing the composite cancels in-flight requests, and any observer added afterwards is
     * disposed at once.
     */
    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void sendNumberAndRefCode(String mobile, String reagentCode) {

        RestService restService = AppLoader.getInstance().getRestService();
        mView.showProgress();

        // A null referral code picks the loginOrRegister overload without it, as used when the
        // user skips the referral.
        if (reagentCode != null) {
            observable = restService.loginOrRegister(mobile, reagentCode);
        } else {
            observable = restService.loginOrRegister(mobile);
        }
        observable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver observer = new DisposableSingleObserver<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse responseBody) {
                mView.handleAuth(responseBody);
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("error" + e.getMessage());
                // With success 0, handleAuth skips both success branches and only shows the
                // message.
                AuthResponse responseBody = new AuthResponse();
                responseBody.success = 0;
                responseBody.message = AppLoader.getContext().getString(R.string.check_your_connection);
                mView.handleAuth(responseBody);
                mView.hideProgress();
            }
        };
        // Added before subscribing so unsubscribe can cancel it while the call is still pending.
        compositeDisposable.add(observer);
        observable.subscribe(observer);
    }

    @Override
    public void sendVerifyCode(String number, String code, String pusheId) {
        mView.showProgress();
        // Verification has no referral variant; a reply carrying a token makes the view store the
        // profile.
        observable = AppLoader.getInstance().getRestService().verify(number, code, pusheId);
        observable = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver observer = new DisposableSingleObserver<AuthResponse>() {
            @Override
            public void onSuccess(AuthResponse responseBody) {
                Logger.d(responseBody.message + "  " + responseBody.success + " " + responseBody.type);
                mView.handleAuth(responseBody);
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                Logger.d("error" + e.getMessage());
                AuthResponse responseBody = new AuthResponse();
                responseBody.success = 0;
                responseBody.message = AppLoader.getContext().getString(R.string.check_your_connection);
                mView.handleAuth(responseBody);
                mView.hideProgress();
            }
        };
        compositeDisposable.add(observer);
        observable.subscribe(observer);
    }
}
