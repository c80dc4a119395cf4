/*
 * Builds Retrofit instances for the API host and a log host, each on its own OkHttpClient with
 * body-level logging and a fixed user-agent header. The lazily created singleton holds the two
 * shared interceptors. Every getter builds a fresh client and Retrofit, so repeated calls produce
 * separate clients.
 */
package com.evbetec.ttshengqian.base.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitScheduler {
    private static RetrofitScheduler mScheduler;
    private static final String T_HOST = "http://api.example";
    private static final String T_PREFIX = "/home/";
    private HttpLoggingInterceptor mLoggingInterceptor;
    private HeaderInterceptor mHeaderInterceptor;

    private RetrofitScheduler() {
        mLoggingInterceptor = new HttpLoggingInterceptor();
        mHeaderInterceptor = new HeaderInterceptor();
    }

    public static RetrofitScheduler getInstance() {
        if (mScheduler == null) {
            mScheduler = new RetrofitScheduler();

        }

        return mScheduler;
    }

    public Retrofit getTRetro() {
        return getRetrofit(T_HOST);
    }

    /**
     * This client carries only the header interceptor, so its traffic is not logged.
     */
    public OkHttpClient getOkHttpClient(){
        if (mHeaderInterceptor == null) {
            mHeaderInterceptor = new HeaderInterceptor();
        }
        return new OkHttpClient.Builder()
                .addInterceptor(mHeaderInterceptor).build();
    }
    private static final String LOG_HOST = "http://log.example";

    public Retrofit getTHostRetro() {
        return getRetrofit(T_HOST);
    }

    public Retrofit getTPrefixV1Retro() {
        return getRetrofit(T_HOST + T_PREFIX);
    }

    public Retrofit getLogRetro() {
        return getRetrofit(LOG_HOST);
    }

    private Retrofit getRetrofit(String url) {
        // The system property "ttsq.api.host" points the API host at another server, e.g. a local one.
        url = url.replace(T_HOST, System.getProperty("ttsq.api.host", T_HOST));
        if (mLoggingInterceptor == null) {
            mLoggingInterceptor = new HttpLoggingInterceptor();
        }

        if (mHeaderInterceptor == null) {
            mHeaderInterceptor = new HeaderInterceptor();
        }

        // BODY level logs the headers and full bodies of each request and response.
        mLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order added, so the logger sees the request before the
        // user-agent header is attached.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(mLoggingInterceptor)
                .addInterceptor(mHeaderInterceptor).build();

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // addHeader appends, so a user-agent already set on the request is kept alongside this
            // one.
            Request request = chain.request().newBuilder()
                    .addHeader("user-agent", "com.evbetec.shengqian")
                    .build();
            return chain.proceed(request);
        }
    }
}
