/*
 * Presenter for one gallery page: it fetches a market's pictures from the REST service and pushes
 * them to the view, and it uploads a picture file as a multipart request. Every request runs on
 * the io scheduler with callbacks on the Android main thread. Each observer goes into one shared
 * CompositeDisposable, so unsubscribe cancels everything still pending. loadPhotos shows the
 * progress indicator, and every success and error callback hides it.
 */
package ir.galrodor.app.market.detailMarket.gallery;

import android.widget.Toast;

import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import ir.galrodor.app.AppLoader;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;
import ir.galrodor.app.pojo.GalleryPicturesFromUserResponse;
import ir.galrodor.app.pojo.GalleryPicturesResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GalleryMarketPresenter implements GalleryMarketContract.Presenter {
    private final GalleryMarketContract.View mView;
    /**
     * Holds the observer of every request started here; once disposed, it also disposes anything
     * added later.
     */
    private final CompositeDisposable compositeDisposable;

    GalleryMarketPresenter(GalleryMarketContract.View view) {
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
     * OFFICIAL queries getMarketPictures and feeds setData. Any other value, FROM_USER or even
     * null, takes the else branch, which queries getMarketPicturesFromUser and feeds
     * setDataFromUser.
     */
    void loadPhotos(String marketId, GalleryType type) {
        mView.showProgress();
        if (type== GalleryType.OFFICIAL) {
            Single<GalleryPicturesResponse> single = AppLoader.getInstance().getRestService().getMarketPictures(AuthResponse.getToken(), marketId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            DisposableSingleObserver<GalleryPicturesResponse> observer = new DisposableSingleObserver<GalleryPicturesResponse>() {
                @Override
                public void onSuccess(GalleryPicturesResponse baseResponse) {
                    mView.hideProgress();
                    mView.setData(baseResponse);
                    Logger.d(baseResponse);
                }

                // Failures only hide the progress and log; the view receives no error callback.
                @Override
                public void onError(Throwable e) {
                    mView.hideProgress();
                    Logger.d(e);
                }
            };
            single.subscribe(observer);
            // The observer is added after subscribing, so a request started after unsubscribe
            // still begins before the disposed composite cancels it.
            compositeDisposable.add(observer);
        }
        else {
            Single<GalleryPicturesFromUserResponse> single = AppLoader.getInstance().getRestService().getMarketPicturesFromUser(AuthResponse.getToken(), marketId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            DisposableSingleObserver<GalleryPicturesFromUserResponse> observer = new DisposableSingleObserver<GalleryPicturesFromUserResponse>() {
                @Override
                public void onSuccess(GalleryPicturesFromUserResponse baseResponse) {
                    mView.hideProgress();
                    mView.setDataFromUser(baseResponse);
                    Logger.d(baseResponse);
                }

                @Override
                public void onError(Throwable e) {
                    mView.hideProgress();
                    Logger.d(e);
                }
            };
            single.subscribe(observer);
            compositeDisposable.add(observer);
        }
    }

    public void uploadPhoto(String marketId, File photo) {
        File file = new File(photo.getPath());
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("pictures[1]", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));

        RequestBody picture = RequestBody.create(MediaType.parse("multipart/form-data"), photo);

        MultipartBody.Part imagePart =
                MultipartBody.Part.createFormData("image", photo.getName(), picture);

        RequestBody name = RequestBody.create(MediaType.parse("multipart/form-data"), photo.getName());
        Single<BaseResponse> single = AppLoader.getInstance().getRestService().uploadMarketPhoto(AuthResponse.getToken(),
                marketId, body, name, makeRequestBody(photo.getName()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        DisposableSingleObserver<BaseResponse> observer = new DisposableSingleObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                mView.hideProgress();
                // The server's message field is shown as a long toast built from the application
                // context.
                Toast.makeText(AppLoader.getContext(), baseResponse.message, Toast.LENGTH_LONG).show();
                Logger.d(baseResponse);
            }

            @Override
            public void onError(Throwable e) {
                mView.hideProgress();
                Logger.d(e);
            }
        };
        single.subscribe(observer);
        compositeDisposable.add(observer);


    }

    /**
     * Wraps plain text as a body whose media type is MultipartBody.FORM, that is
     * multipart/form-data, for text fields sent alongside file parts.
     */
    public RequestBody makeRequestBody(String request) {
        return RequestBody.create(MultipartBody.FORM, request);
    }

}
