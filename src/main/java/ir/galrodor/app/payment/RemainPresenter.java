/*
 * Loads the user's remaining balance for a view. getRemain shows a progress indicator and requests
 * the data off the main thread. The result or the error comes back on the main thread, where the
 * indicator is hidden in either case. Each request's observer is kept in one CompositeDisposable,
 * so unsubscribe cancels all pending requests together.
 */
package ir.galrodor.app.payment;

import com.orhanobut.logger.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.RemainResponse;

public class RemainPresenter implements RemainContract.Presenter {
    RemainContract.View mView;
    CompositeDisposable compositeDisposable;

    public RemainPresenter(RemainContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void getRemain() {
        mView.showProgress();
        DisposableSingleObserver<RemainResponse> singleObserver = AppLoader.getInstance().getRestServiceWithCache().getRemain(AuthResponse.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeWith(new DisposableSingleObserver<RemainResponse>() {
                    @Override
                    public void onSuccess(RemainResponse value) {
                        mView.hideProgress();
                        mView.setRemain(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        Logger.d(e);
                    }
                });
        // Once unsubscribe has disposed the composite, any observer added here is disposed at
        // once, so a later getRemain call gets no result.
        compositeDisposable.add(singleObserver);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }
}
