/*
 * Runs the chat's two network requests, loading the thread and sending a message, on the io
 * scheduler and reports results to the view on the main thread. Each observer goes into one shared
 * composite, so unsubscribe cancels every pending call. When sending, the presenter echoes the
 * caller's index back through hideSendingMessage, so the view can find the entry it marked.
 */
package ir.galrodor.app.message;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.MessageResponse;

public class ConversationPresenter implements ConversationContract.Presenter {

    /**
     * Once disposed it stays disposed, and any observer added after that is disposed at once, so
     * requests started after unsubscribe never call the view.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ConversationContract.View mView;

    public ConversationPresenter(ConversationContract.View mView) {
        this.mView = mView;
    }

    public void loadMessages() {
        mView.showProgress();
        // The token is read when the call is made, so each request uses the login that is current
        // when it starts.
        Single<MessageResponse> getMessageList = AppLoader.getInstance().getRestService()
                .getMessageList(AuthResponse.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<MessageResponse> disposableObserver =
                new DisposableSingleObserver<MessageResponse>() {
                    @Override
                    public void onSuccess(MessageResponse messageResponse) {
                        // Progress is hidden on both success and failure, before any other view
                        // call.
                        mView.hideProgress();
                        mView.setMessageList(messageResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.hideProgress();
                        mView.showError(e);
                        Logger.d(e);
                    }
                };
        getMessageList.subscribe(disposableObserver);
        // If unsubscribe has already run, adding the observer disposes it immediately, and its
        // callbacks no longer reach the view.
        compositeDisposable.add(disposableObserver);
    }

    public void sendMessage(String message, final int positionId) {
        // The view is told before the request goes out, and the index is passed on without any
        // range check.
        mView.showSendingMessage(positionId);
        Single<MessageResponse> sendMessage = AppLoader.getInstance().getRestService()
                .sendMessage(AuthResponse.getToken(), message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableSingleObserver<MessageResponse> disposableObserver =
                new DisposableSingleObserver<MessageResponse>() {
                    @Override
                    public void onSuccess(MessageResponse messageResponse) {
                        mView.hideSendingMessage(positionId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Success and failure both clear the sending flag; a failure is also
                        // shown as an error.
                        mView.hideSendingMessage(positionId);
                        mView.showError(e);
                        Logger.d(e);
                    }
                };
        sendMessage.subscribe(disposableObserver);
        compositeDisposable.add(disposableObserver);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.dispose();
    }
}
