/*
 * Fetches market details for the fast-pay screen by calling the app's REST service's detectMarket
 * with the stored auth token and a market id. The request runs on the io scheduler, and its result
 * reaches the view on the Android main thread. Each request's observer is kept in one
 * CompositeDisposable, so unsubscribe can dispose every pending request at once.
 */
package ir.galrodor.app.fastPay;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.FastPayResponse;

public class FastPayPresenter implements FastPayContract.Presenter {

    private final FastPayContract.View mView;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    public FastPayPresenter(FastPayContract.View view) {
        this.mView = view;
    }

    public void detectMarket(String customMarketId) {
        // The progress indicator is shown before the request starts; onSuccess hides it before
        // handing the response to the view.
        mView.showProgress();
        Single<FastPayResponse> singleCall = AppLoader.getInstance().getRestService().detectMarket(AuthResponse.getToken(), customMarketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver singleObserver = new DisposableSingleObserver<FastPayResponse>() {
            @Override
            public void onSuccess(FastPayResponse value) {
                Logger.d(value);
                mView.hideProgress();
                mView.setMarketInfo(value);
            }

            @Override
            public void onError(Throwable e) {
                mView.showError(e);
                Logger.d(e);
            }
        };

        singleCall.subscribe(singleObserver);
        // Registering the observer lets unsubscribe cancel an in-flight call so no callback
        // reaches a view that is gone. Once the composite is disposed, any observer added later is
        // disposed right away.
        compositeDisposable.add(singleObserver);
    }

    @Override
    public void subscribe() {

    }
}
