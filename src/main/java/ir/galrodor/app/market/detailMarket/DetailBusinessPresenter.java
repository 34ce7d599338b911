/*
 * Sends the favorite toggle for a market to the REST service along with the auth token. A
 * successful reply is handed back to the view on the main thread, and a failure is only logged.
 */
package ir.galrodor.app.market.detailMarket;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;

public class DetailBusinessPresenter implements DetailBusinessContract.Presenter {


    private final DetailBusinessContract.View mView;
    /**
     * Holds every favorite request so unsubscribe can cancel them together. Once disposed, it also
     * disposes at once any observer added later.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();

    }

    DetailBusinessPresenter(DetailBusinessContract.View mView) {
        this.mView = mView;
        this.compositeDisposable = new CompositeDisposable();
    }

    public void addOrRemoveFav(String marketId) {
        // The call runs on the io scheduler, and its result is delivered on the Android main
        // thread, so setFavoriteResponse may touch views.
        Single<BaseResponse> single = AppLoader.getInstance().getRestService().addOrRemoveFavMarket(AuthResponse.getToken(), marketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<BaseResponse> d = new DisposableSingleObserver<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                mView.setFavoriteResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // The error is logged but not passed to the view, so the icon the activity already
                // flipped stays as it is.
                Logger.d(e);
            }
        };

        single.subscribe(d);

        // The observer is added only after subscribing. A request started after unsubscribe is
        // therefore still sent, but its result is dropped.
        this.compositeDisposable.add(d);
    }
}
