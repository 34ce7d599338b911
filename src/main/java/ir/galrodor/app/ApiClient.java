package ir.galrodor.app;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of the app. All of them use one base URL: the system property
 * api.base.url when it is set (e.g. -Dapi.base.url=http://127.0.0.1:8080/api/v1/), else
 * Constants.BASE_URL. The answers of enqueue() reach the main thread, as Retrofit hands them on a
 * phone (it tells a phone by the VM's name, which a Robolectric host does not have).
 */
public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = getClient(new OkHttpClient());
        }
        return retrofit;
    }

    static Retrofit getClient(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", Constants.BASE_URL))
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
