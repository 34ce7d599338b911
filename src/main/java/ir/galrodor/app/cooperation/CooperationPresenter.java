/*
 * Sends a cooperation request through the app's REST service and reports progress and results to
 * the view passed to the constructor. Each sendCooperation call adds its observer to one
 * CompositeDisposable, which unsubscribe disposes. After that, RxJava disposes any newly added
 * observer at once, so an instance does not work again after unsubscribe.
 */
package ir.galrodor.app.cooperation;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;

public class CooperationPresenter implements CooperationContract.Presenter {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();


    private CooperationContract.View mView;

    public CooperationPresenter(CooperationContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    public void sendCooperation(String name, String family, String address, String description
            , String marketName, String phone) {
        mView.showProgress();
        // The network call runs on the io scheduler and results arrive on the main thread, because
        // the callbacks touch views. The service takes the fields in the order name, family,
        // marketName, phone, description, address, which differs from this method's parameter
        // order.
        Single<BaseResponse> responseSingle = AppLoader.getInstance().getRestService()
                .requestCooperation(AuthResponse.getToken(), name, family, marketName, phone, description, address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<BaseResponse> observer = new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Both callbacks hide the progress overlay first, so it is cleared on either
                // outcome.
                mView.hideProgress();
                mView.setResultCooperation(response);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                mView.showError(e);
            }
        };
        // Added before subscribing so unsubscribe can cancel the request even while it is still in
        // flight.
        compositeDisposable.add(observer);
        responseSingle.subscribe(observer);

    }
}
