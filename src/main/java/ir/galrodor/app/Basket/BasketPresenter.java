/*
 * Presenter for the basket screen that holds its view and a CompositeDisposable; subscribe does
 * nothing, and unsubscribe disposes the container.
 */
package ir.galrodor.app.Basket;

import io.reactivex.disposables.CompositeDisposable;

public class BasketPresenter implements BasketContract.Presenter {
    BasketContract.View mView ;
    CompositeDisposable compositeDisposable;

    public BasketPresenter(BasketContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // A disposed CompositeDisposable disposes anything added to it later at once, so this
        // presenter instance cannot be reused after this call.
        compositeDisposable.dispose();
    }
}
