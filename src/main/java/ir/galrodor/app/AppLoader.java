package ir.galrodor.app;

import android.app.Application;
import android.content.Context;

import obterix.mre.eramframework.Tools;

import java.io.File;
import java.lang.ref.WeakReference;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class AppLoader extends Application {
    private static AppLoader instance;
    /**
     * The Activity in front, kept current by CActivity; the Application until one starts.
     */
    static WeakReference<Context> context;
    private RestService restService;
    private RestService restServiceWithCache;

    public static AppLoader getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = new WeakReference<Context>(this);
        Tools.init(this);
    }

    public RestService getRestService() {
        if (restService == null) {
            restService = ApiClient.getClient().create(RestService.class);
        }
        return restService;
    }

    /**
     * Same server, through an OkHttp client with a 10 MB disk cache that follows the answers'
     * cache headers.
     */
    public RestService getRestServiceWithCache() {
        if (restServiceWithCache == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .cache(new Cache(new File(getCacheDir(), "http"), 10 * 1024 * 1024))
                    .build();
            restServiceWithCache = ApiClient.getClient(client).create(RestService.class);
        }
        return restServiceWithCache;
    }
}
