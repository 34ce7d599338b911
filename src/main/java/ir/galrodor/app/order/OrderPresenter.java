/*
 * Presenter that loads the user's order list and submits a new order through the REST service,
 * passing progress and results back to the bound view. Every request sends the stored auth token,
 * runs on the io scheduler and delivers on the Android main thread, so view callbacks run on the
 * UI thread. Each call shows progress first and hides it on success and on error. The list request
 * is tracked in a composite disposable that unsubscribe() clears.
 */
package ir.galrodor.app.order;

import android.util.SparseIntArray;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.OrderListResponse;
import ir.galrodor.app.RestService;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.ProductModel;
import ir.galrodor.app.pojo.SubmitOrderResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPresenter implements OrderContract.Presenter {

    Boolean isSuccess;
    SubmitOrderResponse value;

    private final OrderContract.View mView;

    /**
     * Holds the list-request observers so unsubscribe() can cancel them; once this container is
     * disposed, any observer added later is disposed right away, so loadOrders() after
     * unsubscribe() delivers nothing.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public OrderPresenter(OrderContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }


    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    public void loadOrders() {
        mView.showProgress();
        Single<OrderListResponse> single = AppLoader
                .getInstance()
                .getRestService()
                .orderList(AuthResponse.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // A DisposableSingleObserver is used because it is itself a Disposable and can be
        // registered in compositeDisposable after subscribing.
        DisposableSingleObserver<OrderListResponse> singleObserver = new DisposableSingleObserver<OrderListResponse>() {

            @Override
            public void onSuccess(OrderListResponse value) {
                mView.hideProgress();
                mView.setOrderList(value);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                // Errors are only logged; the view gets no error callback beyond hiding progress.
                Logger.d(e);
            }
        };

        single.subscribe(singleObserver);
        compositeDisposable.add(singleObserver);

    }

    public void submitOrder(String marketId, String descriptionOrder,
                            int addressId, ArrayList<ProductModel> productSelectedList, int orderTypeId) {
        mView.showProgress();
        // count how many times each product id was selected
        SparseIntArray productCounts = new SparseIntArray();
        // Duplicates are collapsed, e.g. selected ids [5, 9, 5] give counts 5→2 and 9→1; a list
        // with no items leaves the array empty.
        for (ProductModel productModel : productSelectedList) {
            productCounts.put(productModel.id,
                    productCounts.get(productModel.id, 0) + 1);
        }
        // SparseIntArray keeps its keys sorted ascending, so the payload lists ids in ascending
        // order, e.g. [{"id":5,"count":2},{"id":9,"count":1}].
        final JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < productCounts.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", productCounts.keyAt(i));
                jsonObject.put("count", productCounts.valueAt(i));
            } catch (JSONException e) {
                // A failed put is only printed; the object is still appended with whatever keys
                // were already set.
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        RestService restService = AppLoader.getInstance().getRestService();
        // The products go as a JSON string argument, not a nested object; the request runs on io
        // (subscribeOn applies wherever it sits in the chain) and the result is observed on the
        // main thread.
        restService
                .submitOrder(AuthResponse.getToken(), marketId,
                        descriptionOrder, addressId, jsonArray.toString(), orderTypeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new SingleObserver<SubmitOrderResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(SubmitOrderResponse value) {
                        mView.hideProgress();
                        mView.onResultSubmit(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the view is not told anything beyond the progress indicator
                        // being hidden.
                        Logger.d(e);
                        mView.hideProgress();
                    }
                });
    }
}
