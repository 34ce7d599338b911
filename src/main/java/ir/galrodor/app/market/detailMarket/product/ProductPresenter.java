/*
 * Runs the REST calls for a group's products and for a market's sub-groups, then hands the results
 * to a ProductContract.View. Each load follows the same steps. It shows progress, runs the request
 * on the io scheduler and delivers on the main thread. It then hides progress and passes on either
 * the data or the error. Every observer joins one CompositeDisposable, which unsubscribe disposes.
 * A disposed CompositeDisposable disposes anything added later, so the presenter cannot be reused
 * afterwards; each fragment creates a fresh one in onViewCreated.
 */
package ir.galrodor.app.market.detailMarket.product;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.ProductResponse;

public class ProductPresenter implements ProductContract.Presenter {
    /**
     * All callbacks go to this view until unsubscribe disposes the observers.
     */
    private ProductContract.View mView;
    private final CompositeDisposable compositeDisposable;

    public ProductPresenter(ProductContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // This cancels every pending request made by this presenter. Loads started after this
        // point are disposed at once.
        compositeDisposable.dispose();
    }

    void loadProductByGroup(String marketId, String groupId) {
        mView.showProgress();
        // A failing request is tried three more times; after that the error reaches onError, which
        // hides the progress.
        Single<ProductResponse> getProductsSingle = AppLoader.getInstance().getRestService().getProductByGroup(AuthResponse.getToken(),marketId,groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).retry(3);

        DisposableSingleObserver<ProductResponse> getProductsSingleObserver = new DisposableSingleObserver<ProductResponse>() {
            @Override
            public void onSuccess(ProductResponse value) {
                // Progress is hidden before the data is set, so the view's state layout leaves
                // loading before the adapter is replaced.
                mView.hideProgress();
                mView.setProductsData(value);
            }

            @Override
            public void onError(Throwable error) {
                mView.hideProgress();
                mView.showError(error);
            }
        };

        // The observer is added before subscribing, so an unsubscribe during the request also
        // cancels it.
        compositeDisposable.add(getProductsSingleObserver);
        getProductsSingle.subscribe(getProductsSingleObserver);
    }

    void loadSubGroupByGroup(String marketId) {
        mView.showProgress();
        // Same pattern as loadProductByGroup: up to four attempts in total, keyed by token and
        // marketId.
        Single<GroupProductResponse> getSubGroupsSingle = AppLoader.getInstance().getRestService().getSubGroupByGroup(AuthResponse.getToken(),marketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).retry(3);

        DisposableSingleObserver<GroupProductResponse> getSubGroupsSingleObserver = new DisposableSingleObserver<GroupProductResponse>() {
            @Override
            public void onSuccess(GroupProductResponse value) {
                mView.hideProgress();
                mView.setSubGroupData(value);
            }

            @Override
            public void onError(Throwable error) {
                mView.hideProgress();
                mView.showError(error);
            }
        };

        // Shares the CompositeDisposable with product loads, so one unsubscribe cancels both kinds
        // of request.
        compositeDisposable.add(getSubGroupsSingleObserver);
        getSubGroupsSingle.subscribe(getSubGroupsSingleObserver);
    }

}
