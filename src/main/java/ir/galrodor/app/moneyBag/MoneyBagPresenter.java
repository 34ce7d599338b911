/*
 * Runs the wallet's two server requests for a MoneyBagContract.View. Each call reads the token
 * from AuthResponse, runs the request on the io scheduler, delivers the result on the Android main
 * thread, and adds its observer to one CompositeDisposable. unsubscribe disposes them all, after
 * which no callback reaches the view.
 */
package ir.galrodor.app.moneyBag;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.ChargeWalletResponse;
import ir.galrodor.app.pojo.WalletListResponse;

public class MoneyBagPresenter implements MoneyBagContract.Presenter {

    private final MoneyBagContract.View mView;
    /**
     * Once disposed, the composite also disposes any observer added later, so requests started
     * after unsubscribe deliver nothing.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    public MoneyBagPresenter(MoneyBagContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    public void loadWalletData() {
        // Progress is hidden on success and on error alike; errors are only logged, and showError
        // is never called.
        mView.showProgress();
        Single<WalletListResponse> single = AppLoader.getInstance()
                .getRestService()
                .getWalletDataList(AuthResponse.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver disposableSingleObserver = new DisposableSingleObserver<WalletListResponse>() {
            @Override
            public void onSuccess(WalletListResponse response) {
                mView.hideProgress();
                mView.setWalletDataList(response);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                Logger.d(e);
            }
        };
        single.subscribe(disposableSingleObserver);
        compositeDisposable.add(disposableSingleObserver);
    }

    /**
     * money is the formatted amount from the charge dialog, such as "15000.0". Unlike
     * loadWalletData this shows no progress; success passes the response to setUrlPayment and an
     * error is only logged.
     */
    public void chargeMoneyBag(String money) {
        Single<ChargeWalletResponse> single = AppLoader.getInstance()
                .getRestService()
                .chargeWallet(AuthResponse.getToken(), money)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver disposableSingleObserver = new DisposableSingleObserver<ChargeWalletResponse>() {
            @Override
            public void onSuccess(ChargeWalletResponse response) {
                mView.setUrlPayment(response);
            }

            @Override
            public void onError(Throwable e) {
                Logger.d(e);
            }
        };
        single.subscribe(disposableSingleObserver);
        compositeDisposable.add(disposableSingleObserver);
    }
}
