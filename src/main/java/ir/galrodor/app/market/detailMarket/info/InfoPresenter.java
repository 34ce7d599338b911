/*
 * Loads one market's detail data from the REST service and passes it to the info view. loadInfo
 * shows a progress indicator and runs the request on an I/O thread. The result is delivered on the
 * main thread, where progress is hidden and the response goes to the view. Each request's observer
 * is kept in a shared CompositeDisposable that unsubscribe disposes.
 */
package ir.galrodor.app.market.detailMarket.info;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.InfoMarketResponse;

public class InfoPresenter implements InfoMarketContract.Presenter {

    private InfoMarketContract.View mView;
    private final CompositeDisposable compositeDisposable;

    public InfoPresenter(InfoMarketContract.View view) {
        mView = view;
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposing cancels pending requests so that no callback reaches the view afterwards; a
        // disposed composite also disposes any observer added later.
        compositeDisposable.dispose();
    }

    public void loadInfo(String id) {
        mView.showProgress();
        Single<InfoMarketResponse> infoMarketResponseSingle = AppLoader.getInstance().getRestService().getDetailMarket(AuthResponse.getToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<InfoMarketResponse> observer = new DisposableSingleObserver<InfoMarketResponse>() {
            @Override
            public void onSuccess(InfoMarketResponse value) {
                mView.hideProgress();
                Logger.d(value);
                mView.setData(value);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view only loses its progress indicator; no error is shown and no
                // data is set.
                mView.hideProgress();
            }
        };
        infoMarketResponseSingle.subscribe(observer);
        // Added right after subscribing so that unbind-time disposal can cancel the running
        // request.
        compositeDisposable.add(observer);

    }
}
