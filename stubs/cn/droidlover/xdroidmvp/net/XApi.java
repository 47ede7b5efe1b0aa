// Stand-in for the XDroidMvp library (cn.droidlover.xdroidmvp), written from this app's calls.
package cn.droidlover.xdroidmvp.net;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit instances (one per base URL) on OkHttp clients configured by a NetProvider, and
 * gives the Flowable transformers the API calls are composed with.
 */
public class XApi {

    private static final String TAG = "XApi";

    private static NetProvider sProvider;
    private static XApi instance;

    private final Map<String, Retrofit> retrofitMap = new HashMap<>();

    public static XApi getInstance() {
        synchronized (XApi.class) {
            if (instance == null) {
                instance = new XApi();
            }
            return instance;
        }
    }

    public static void registerProvider(NetProvider provider) {
        sProvider = provider;
    }

    public static NetProvider getCommonProvider() {
        return sProvider;
    }

    public Retrofit getRetrofit(String baseUrl, boolean useRx) {
        return getRetrofit(baseUrl, null, useRx);
    }

    public synchronized Retrofit getRetrofit(String baseUrl, NetProvider provider, boolean useRx) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (retrofit != null) {
            return retrofit;
        }
        if (provider == null) {
            provider = sProvider;
            if (provider == null) {
                throw new IllegalStateException("no NetProvider: call XApi.registerProvider first");
            }
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient(provider))
                .addConverterFactory(GsonConverterFactory.create());
        if (useRx) {
            builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        }
        retrofit = builder.build();
        retrofitMap.put(baseUrl, retrofit);
        return retrofit;
    }

    private static OkHttpClient buildClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (provider.configConnectTimeoutMills() > 0) {
            builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        if (provider.configReadTimeoutMills() > 0) {
            builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        provider.configHttps(builder);

        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(chain -> {
                Request request = handler.onBeforeRequest(chain.request(), chain);
                Response response = chain.proceed(request);
                return handler.onAfterRequest(response, chain);
            });
        }

        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        if (provider.configLogEnable()) {
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                Log.d(TAG, "--> " + request.method() + " " + request.url());
                Response response = chain.proceed(request);
                Log.d(TAG, "<-- " + response.code() + " " + request.url());
                return response;
            });
        }
        return builder.build();
    }

    /** Turns an IModel result that is empty or an error into a NetError; other values pass. */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        return upstream -> upstream.flatMap(model -> {
            if (model instanceof IModel) {
                IModel result = (IModel) model;
                if (result.isNull()) {
                    return Flowable.error(new NetError(result.getErrorMsg(), NetError.NoDataError));
                } else if (result.isAuthError()) {
                    return Flowable.error(new NetError(result.getErrorMsg(), NetError.AuthError));
                } else if (result.isBizError()) {
                    return Flowable.error(new NetError(result.getErrorMsg(), NetError.BusinessError));
                }
            }
            return Flowable.just(model);
        });
    }

    /** Subscribes on the io scheduler and delivers on the Android main thread. */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Passes results through unchecked (e.g. downloaded bodies). */
    public static <T> FlowableTransformer<T, T> getOriginApiTransformer() {
        return upstream -> upstream;
    }

    /** Same threads as getScheduler, for results that are not IModel. */
    public static <T> FlowableTransformer<T, T> getOriginScheduler() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
