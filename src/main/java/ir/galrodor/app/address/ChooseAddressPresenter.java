/*
 * Runs the address-list screen's three server calls: loading the list, deleting one address and
 * making one the default. Each call is an RxJava Single that performs the request on the io
 * scheduler, is sent up to two more times after a failure, and reports back on the main thread to
 * the view. Progress is shown before every request. Each observer is added to one shared
 * CompositeDisposable, so unsubscribe cancels whatever is still pending.
 */
package ir.galrodor.app.address;

import android.widget.Toast;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AddressesResponse;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;

public class ChooseAddressPresenter implements ChooseAddressContract.Presenter {


    /**
     * The screen this presenter drives; it receives progress, results and errors.
     */
    private final ChooseAddressContract.View mView;
    /**
     * Holds every request observer so that all of them can be cancelled together in unsubscribe.
     */
    private CompositeDisposable compositeDisposable;

    ChooseAddressPresenter(ChooseAddressContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();

    }


    /**
     * Intentionally empty: requests start only when loadAddresses, delAddress or setDefaultAddress
     * is called.
     */
    @Override
    public void subscribe() {

    }

    /**
     * Once disposed, the composite also disposes any observer added later, so requests started
     * after this call never reach the view.
     */
    @Override
    public void unsubscribe() {
        if (compositeDisposable != null)
            compositeDisposable.dispose();
    }


    /**
     * Fetches the user's addresses with the stored auth token and passes the whole response to
     * setAddresses.
     */
    void loadAddresses() {

        mView.showProgress();
        // A failing request is sent twice more, then its error reaches onError.
        Single<AddressesResponse> single = AppLoader.getInstance().getRestService().getAddresses(AuthResponse.getToken())
                .subscribeOn(Schedulers.io()).retry(2)
                .observeOn(AndroidSchedulers.mainThread());

        // Being a Disposable, the observer can sit in compositeDisposable and stop delivery when
        // it is disposed.
        DisposableSingleObserver<AddressesResponse> singleObserver = new DisposableSingleObserver<AddressesResponse>() {
            @Override
            public void onSuccess(@NonNull AddressesResponse response) {

                mView.setAddresses(response);
                // On error the view's showError hides it.
                mView.hideProgress();
            }

            @Override
            public void onError(@NonNull Throwable e) {


                mView.showError(e);
            }
        };

        // The observer is registered before subscribing, so a dispose that happens during the
        // request already covers it.
        compositeDisposable.add(singleObserver);
        single.subscribe(singleObserver);

    }

    /**
     * Deletes the address with this id, then refreshes the list.
     */
    void delAddress(int addressId) {

        mView.showProgress();
        Single<BaseResponse> single = AppLoader.getInstance().
                getRestService().delAddress(AuthResponse.getToken(), addressId)
                .subscribeOn(Schedulers.io()).retry(2)
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<BaseResponse> singleObserver = new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response) {

                mView.hideProgress();
                // The reload shows progress again right after it was hidden, and runs alongside
                // the server's message, which is displayed next.
                loadAddresses();
                mView.showMsg(response.message);


            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.showError(e);
            }
        };

        compositeDisposable.add(singleObserver);
        single.subscribe(singleObserver);

    }

    /**
     * Marks an address as default; the id is sent as its decimal string, so 42 becomes "42".
     */
    public void setDefaultAddress(int addressId) {
        mView.showProgress();
        Single<BaseResponse> single = AppLoader.getInstance().getRestService()
                .setDefaultAddress(AuthResponse.getToken(), String.valueOf(addressId))
                .subscribeOn(Schedulers.io()).retry(2)
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<BaseResponse> observer = new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                mView.hideProgress();

                // On success the response is only logged, and the list is not reloaded.
                Logger.d(response);
                // The confirmation uses the application context from AppLoader, not the view, with
                // fixed text.
                Toast.makeText(AppLoader.getContext(), "آدرس انتخاب شده به عنوان آدرس پیش فرض قرار گرفت",
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.showError(e);
            }
        };
        compositeDisposable.add(observer);
        single.subscribe(observer);

    }
}
