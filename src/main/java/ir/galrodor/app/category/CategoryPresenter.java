/*
 * Loads the categories, or sends a chosen city, through the app's REST service with RxJava and
 * reports to the view. It calls showProgress first, then hideProgress followed by either the
 * result or showError. Every request's observer joins one CompositeDisposable, so unsubscribe
 * cancels whatever is still pending.
 */
package ir.galrodor.app.category;

import android.app.Activity;
import android.widget.Toast;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.IntentManager;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;
import ir.galrodor.app.pojo.CategoryResponse;

public class CategoryPresenter implements CategoryContract.Presenter {
    private CategoryContract.View mView;
    private CompositeDisposable compositeDisposable;

    public CategoryPresenter(CategoryContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }

    public void loadCategories() {
        // Progress is shown before the request starts, and both outcomes below hide it before
        // reporting.
        mView.showProgress();
        // The request runs on the io scheduler and results arrive on the main thread. A failing
        // request is sent twice more, and then its error reaches onError.
        Single<CategoryResponse> single = AppLoader.getInstance().getRestService().getCategory()
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2)
                .subscribeOn(Schedulers.io());

        DisposableSingleObserver<CategoryResponse> observer = new DisposableSingleObserver<CategoryResponse>() {
            @Override
            public void onSuccess(CategoryResponse value) {
                mView.hideProgress();
                mView.setCategories(value);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                mView.showError(e);
            }
        };

        single.subscribe(observer);

        // Added after subscribing. Once unsubscribe has run, the composite disposes any observer
        // added later right away, so that request's callbacks never reach the view.
        compositeDisposable.add(observer);
    }

    /**
     * Sends the chosen city along with the saved auth token. A reply with success 1 saves the city
     * id, opens home and finishes the activity held by the app context; any other reply shows its
     * message in a toast. Threading and retries work as in loadCategories.
     */
    public void chooseCity(final int cityId) {
        mView.showProgress();
        Single<BaseResponse> single = AppLoader.getInstance().getRestService().chooseCity(AuthResponse.getToken(), cityId)
                .observeOn(AndroidSchedulers.mainThread())
                .retry(2)
                .subscribeOn(Schedulers.io());

        DisposableSingleObserver<BaseResponse> observer = new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse value) {
                mView.hideProgress();
                if (value.success == 1) {
                    AuthResponse.saveCityId(cityId);
                    IntentManager.openHome();
                    ((Activity) AppLoader.getContext()).finish();

                } else {
                    Toast.makeText(AppLoader.getContext(), value.message, Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                mView.showError(e);
            }
        };

        single.subscribe(observer);

        compositeDisposable.add(observer);
    }
}
