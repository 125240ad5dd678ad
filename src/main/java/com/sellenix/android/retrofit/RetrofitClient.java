/*
 * Builds and hands out lazily created Retrofit instances: one uncached backend client, three
 * backend clients whose responses are cached for 60 seconds, one hour and six hours, and one
 * client for the realtime service. Each getter builds its instance on the first call, stores it in
 * a static field and returns that same object afterwards. The three cached variants get their
 * OkHttp client from buildClient, which forces a Cache-Control max-age onto every network response
 * and attaches one disk cache that all three share. All backend instances read their base URL from
 * the system property sellenix.backend.url, with a built-in fallback.
 */
package com.sellenix.android.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sellenix.android.app.App;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Each of these fields stays null until its getter first runs, then holds that instance for
     * the rest of the process.
     */
    private static Retrofit backendRetrofit;
    private static Retrofit shortCachedBackendRetrofit;
    private static Retrofit mediumCachedBackendRetrofit;
    private static Retrofit longCachedBackendRetrofit;
    private static Retrofit realtimeRetrofit;
    /**
     * Created by the first buildClient call and reused by later ones, so App.getContext() must
     * already be available when the first cached instance is requested.
     */
    private static Cache sharedCache;

    /**
     * SEND / REQUEST DATA TO THE BACK END, WITHOUT CACHE
     */
    public static Retrofit getBackendRetrofitInstance() {

        if (backendRetrofit == null) {
            // Lenient parsing lets Gson accept slightly malformed JSON from the backend instead of
            // failing the conversion.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // Request bodies carry the API key, so only request/response lines are logged
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // The 70-second connect, read and write timeouts match those of the cached clients
            // built in buildClient.
            httpClient.connectTimeout(70L, TimeUnit.SECONDS);
            httpClient.readTimeout(70L, TimeUnit.SECONDS);
            httpClient.writeTimeout(70L, TimeUnit.SECONDS);
            httpClient.addInterceptor(interceptor);

            // No Cache is attached to this client, so every call through this instance goes to the
            // network.
            backendRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sellenix.backend.url", "https://backend.example"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClient.build())
                    .build();
        }

        return backendRetrofit;
    }

    /**
     * RETROFIT INSTANCE WITH CACHE DATA VALID FOR SHORT PERIODS
     */
    public static Retrofit getShortCachedBackendRetrofitInstance() {

        if (shortCachedBackendRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // A 60-second max-age means a repeated GET within a minute can be answered from the
            // shared disk cache.
            shortCachedBackendRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sellenix.backend.url", "https://backend.example"))
                    .client(buildClient(60))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();

        }

        return shortCachedBackendRetrofit;
    }

    /**
     * RETROFIT INSTANCE WITH CACHE DATA VALID FOR MEDIUM PERIODS
     */
    public static Retrofit getMediumCachedBackendRetrofitInstance() {

        if (mediumCachedBackendRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // 3600 seconds, that is one hour.
            mediumCachedBackendRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sellenix.backend.url", "https://backend.example"))
                    .client(buildClient(3600))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }

        return mediumCachedBackendRetrofit;
    }

    /**
     * RETROFIT INSTANCE WITH CACHE DATA VALID FOR LONG PERIODS
     */
    public static Retrofit getLongCachedBackendRetrofitInstance() {

        if (longCachedBackendRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            // 21600 seconds, that is six hours.
            longCachedBackendRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sellenix.backend.url", "https://backend.example"))
                    .client(buildClient(21600))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }

        return longCachedBackendRetrofit;
    }

    /**
     * BUILD OKHTTP CLIENT AND SETUP THE CACHING LAYER
     */

    private static OkHttpClient buildClient(int MAX_AGE) {

        Interceptor interceptor = chain -> {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .header("Cache-Control", "public, max-age=" + MAX_AGE)
                        .removeHeader("Pragma")
                        .build();
            };

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // The short, medium and long clients all share one Cache over the "api-responses" directory
        // under the app cache dir.
        if (sharedCache == null) {
            // CACHE_SIZE caps this directory at 30 MB (31,457,280 bytes) for all three clients
            // together, and OkHttp evicts older entries once it is exceeded.
            sharedCache = new Cache(new File(App.getContext().getCacheDir(), "api-responses"), CACHE_SIZE);
        }
        Cache cache = sharedCache;
        // The header rewrite is added as a network interceptor, so it runs before the response
        // reaches the cache. Logging is an application interceptor, so it also logs responses
        // served from the cache.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(interceptor)
                .addInterceptor(httpLoggingInterceptor)
                .connectTimeout(70L, TimeUnit.SECONDS)
                .readTimeout(70L, TimeUnit.SECONDS)
                .writeTimeout(70L, TimeUnit.SECONDS)
                .build();
    }

    private final static long CACHE_SIZE = 30 * 1024 * 1024; // 30 MB


    /**
     * CHATROOM DATA RETROFIT INSTANCE
     */
    public static Retrofit getRealtimeRetrofitInstance() {

        if (realtimeRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // BODY level logs full request and response bodies for this client, unlike the BASIC
            // level used by the backend clients.
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // No timeouts are set here, so OkHttp's defaults apply instead of the 70 seconds used
            // for the backend.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(interceptor);

            // The base URL comes from the system property sellenix.realtime.url, falling back to a
            // built-in default.
            realtimeRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("sellenix.realtime.url", "https://api.mesibo.com"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(httpClient.build())
                    .build();
        }

        return realtimeRetrofit;
    }

}
