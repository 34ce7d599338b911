/*
 * Fetches the city list and posts the chosen city to the server, steering the CityContract view
 * through progress, result and error. Each call builds an RxJava Single from the app's REST
 * service, runs it on the io scheduler and delivers it on the main thread, then subscribes a
 * DisposableSingleObserver and adds it to a shared CompositeDisposable. When the server accepts a
 * choice, the city id is saved, the home screen opens and the current activity finishes; otherwise
 * the server's message is shown.
 */
package ir.galrodor.app.city;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;
import ir.galrodor.app.pojo.CityResponse;

public class CityPresenter implements CityContract.Presenter {
    private CityContract.View mView;
    private CompositeDisposable compositeDisposable;

    public CityPresenter(CityContract.View mView) {
        this.mView = mView;
        // Collects the observers of every request this presenter starts.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    public void loadCities() {
        mView.showProgress();
        Single<CityResponse> single = AppLoader.getInstance().getRestService().getCities()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        DisposableSingleObserver<CityResponse> observer = new DisposableSingleObserver<CityResponse>() {
            @Override
            public void onSuccess(CityResponse cityResponse) {
                mView.hideProgress();
                mView.setCities(cityResponse);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the progress is hidden and the error shown; the list stays empty.
                mView.hideProgress();
                mView.showError(e);
            }
        };
        single.subscribe(observer);
        // Added after subscribing, so the composite holds the live observer.
        compositeDisposable.add(observer);
    }

    /**
     * cityId is final so the observer can save it once the server answers.
     */
    public void chooseCity(final int cityId) {
        mView.showProgress();
        Single<BaseResponse> single = AppLoader.getInstance().getRestService().chooseCity(AuthResponse.getToken(), cityId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        DisposableSingleObserver<BaseResponse> observer = new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mView.hideProgress();
                // Only a success of 1 counts as accepted; any other value, such as 0, shows
                // baseResponse.message as a toast.
                if (baseResponse.success == 1) {
                    AuthResponse.saveCityId(cityId);
                    IntentManager.openHome();
                    ((Activity) AppLoader.getContext()).finish();
                } else {
                    Toast.makeText(AppLoader.getContext(), baseResponse.message, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                mView.showError(e);
            }
        };
        single.subscribe(observer);
        compositeDisposable.add(observer);

    }
}
