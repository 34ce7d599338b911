/*
 * Loads a market's main product groups and runs product searches through the REST service, on the
 * io scheduler with results delivered on the main thread. Each observer joins one
 * CompositeDisposable that unsubscribe disposes. Both calls show progress before the request and
 * hide it in every callback.
 */
package ir.galrodor.app.market.detailMarket.group;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.ProductResponse;

public class GroupProductPresenter implements GroupProductContract.Presenter {
    private final CompositeDisposable compositeDisposable;
    private GroupProductContract.View mView;

    public GroupProductPresenter(GroupProductContract.View view) {
        this.mView = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    /**
     * Errors go to the general showError, while search failures use showErrorSearch.
     */
    void loadGroupProduct(String marketId) {
        mView.showProgress();
        Single<GroupProductResponse> single = AppLoader.getInstance().getRestService().getMainGroups(AuthResponse.getToken(), marketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<GroupProductResponse> observer = new DisposableSingleObserver<GroupProductResponse>() {
            @Override
            public void onSuccess(GroupProductResponse groupProductResponse) {
                mView.hideProgress();
                mView.setData(groupProductResponse);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                mView.showError(e);
            }
        };

        // Adding the observer before subscribing means a composite that is already disposed
        // cancels it before the request starts.
        compositeDisposable.add(observer);
        single.subscribe(observer);
    }

    /**
     * Shares the progress indicator with loadGroupProduct, so when calls overlap, whichever
     * finishes first hides it while the other is still running.
     */
    public void searchProduct(String search, String marketId) {

        mView.showProgress();

        // The service takes the market id before the search text, the reverse of this method's
        // parameters.
        Single<ProductResponse> single = AppLoader.getInstance().getRestService().searchProduct(AuthResponse.getToken(), marketId, search)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<ProductResponse> observer = new DisposableSingleObserver<ProductResponse>() {
            @Override
            public void onSuccess(ProductResponse data) {
                // Results are handed over before the progress is hidden, the reverse of the order
                // in loadGroupProduct.
                mView.setProductData(data);
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                mView.showErrorSearch(e);
            }
        };

        compositeDisposable.add(observer);
        single.subscribe(observer);
    }
}
