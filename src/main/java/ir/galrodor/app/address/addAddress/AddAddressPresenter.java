/*
 * Sends new or edited addresses to the server for the add-address screen. Both methods show
 * progress and run the REST call on the io scheduler, sending it up to two more times after a
 * failure. On the main thread they then pass the reply to setResult and call hideProgress, or they
 * pass the error to showError. Observers go into one CompositeDisposable that unsubscribe
 * disposes, cancelling pending calls.
 */
package ir.galrodor.app.address.addAddress;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;

public class AddAddressPresenter implements AddAddressContract.Presenter {

    private final AddAddressContract.View mView;
    private CompositeDisposable compositeDisposable;

    AddAddressPresenter(AddAddressContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();

    }

    /**
     * Intentionally empty: work starts only when saveAddress or updateAddress is called.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }

    /**
     * The description is the typed text; lat and lng are the map centre chosen by the user.
     */
    void saveAddress(String description, double lat, double lng) {
        mView.showProgress();

        // A failing add is sent twice more, then its error reaches onError.
        Single<BaseResponse> single = AppLoader.getInstance().getRestService().addAddress(AuthResponse.getToken(), description, lat, lng)
                .subscribeOn(Schedulers.io()).retry(2)
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<BaseResponse> singleObserver = new DisposableSingleObserver<BaseResponse>() {

            @Override
            public void onSuccess(@NonNull BaseResponse response) {

                // setResult runs first and may finish the activity, so hideProgress then updates a
                // closing screen.
                mView.setResult(response);
                mView.hideProgress();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.showError(e);
            }
        };

        // Registered before subscribing, so a dispose during the request stops delivery to the
        // view.
        compositeDisposable.add(singleObserver);

        single.subscribe(singleObserver);


    }

    /**
     * Same flow as saveAddress, but the server receives the existing address id right after the
     * token, followed by description, lat and lng.
     */
    void updateAddress(String description, double lat, double lng, int addressId) {
        mView.showProgress();

        // After a failure the whole update is sent again, up to two more times.
        Single<BaseResponse> single = AppLoader.getInstance().getRestService()
                .updateAddress(AuthResponse.getToken(), addressId, description, lat, lng)
                .subscribeOn(Schedulers.io()).retry(2)
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<BaseResponse> singleObserver = new DisposableSingleObserver<BaseResponse>() {

            @Override
            public void onSuccess(@NonNull BaseResponse response) {

                mView.setResult(response);
                mView.hideProgress();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.showError(e);
            }
        };

        compositeDisposable.add(singleObserver);

        single.subscribe(singleObserver);

    }

}
