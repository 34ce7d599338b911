/*
 * Sends an order payment request and reports progress, result or error to the payment view. Each
 * request's subscription joins one CompositeDisposable, which unsubscribe disposes.
 */
package ir.galrodor.app.payment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.OrderPaymentResponse;

public class PaymentPresenter implements PaymentContract.Presenter {
    PaymentContract.View mView;
    CompositeDisposable compositeDisposable;

    public PaymentPresenter(PaymentContract.View view) {
        mView = view;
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
     * Shows progress first, then runs the request on the io scheduler and delivers the reply on
     * the main thread, where onSuccess hides progress and passes the response to the view.
     */
    public void payment(Integer isCash, Integer isCredit, Integer isWallet, String orderId, String orderTypeId) {
        mView.showProgress();
        Single<OrderPaymentResponse> call = AppLoader.getInstance().getRestService().orderPayment(AuthResponse.getToken(), isCash, isCredit, isWallet, orderId, orderTypeId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // Once unsubscribe has disposed the composite, anything added later is disposed at once,
        // so a payment after that shows progress but never delivers a result.
        compositeDisposable.add(call.subscribeWith(new DisposableSingleObserver<OrderPaymentResponse>() {
            @Override
            public void onSuccess(OrderPaymentResponse orderPaymentResponse) {
                mView.hideProgress();
                mView.setResultPayment(orderPaymentResponse);
            }

            @Override
            public void onError(Throwable e) {
                // On error the progress is hidden and the view shows the failure instead of a result.
                mView.hideProgress();
                mView.showError(e);
            }
        }));
    }
}
