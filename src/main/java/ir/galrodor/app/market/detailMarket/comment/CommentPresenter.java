/*
 * Loads a market's comments, or posts a new comment, through the app's REST service and passes
 * each result to the view. Each request is a Single that runs on the io scheduler and delivers on
 * the Android main thread; progress is shown before the call and hidden in both callbacks. Every
 * observer is registered in one CompositeDisposable, so unsubscribe cancels all pending requests
 * at once.
 */
package ir.galrodor.app.market.detailMarket.comment;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.CommentResponse;

public class CommentPresenter implements CommentContract.Presenter {

    private final CommentContract.View mView;
    private final CompositeDisposable compositeDisposable;

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Disposing the composite is final: observers added afterwards are disposed immediately,
        // so a presenter cannot be reused after this call, and the fragment creates a new one in
        // onViewCreated.
        compositeDisposable.dispose();
    }

    public CommentPresenter(CommentContract.View mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
    }

    public void loadComments(String marketId) {
        mView.showProgress();
        Single<CommentResponse> single = AppLoader.getInstance().getRestService().getComments(AuthResponse.getToken(), marketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<CommentResponse> disposableSingleObserver = new DisposableSingleObserver<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse commentResponse) {
                mView.hideProgress();
                // Progress is hidden before setData, so the view shows as complete even when
                // setData ignores a response whose success is not 1.
                mView.setData(commentResponse);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                // Failures only hide the progress indicator and are logged; no data reaches the
                // view.
                Logger.d(e);
            }
        };
        single.subscribe(disposableSingleObserver);
        compositeDisposable.add(disposableSingleObserver);
    }

    public void sendComment(String marketId, float rate, String comment) {
        mView.showProgress();
        Single<CommentResponse> single = AppLoader.getInstance().getRestService().sendComment(AuthResponse.getToken(), marketId, rate, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<CommentResponse> disposableSingleObserver = new DisposableSingleObserver<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse commentResponse) {
                mView.hideProgress();
                // The response to a posted comment is shown through the same setData path as a
                // load.
                mView.setData(commentResponse);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                Logger.d(e);
            }
        };
        single.subscribe(disposableSingleObserver);
        compositeDisposable.add(disposableSingleObserver);
    }
}
