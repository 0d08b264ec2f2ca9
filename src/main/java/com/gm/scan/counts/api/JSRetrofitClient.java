package com.gm.scan.counts.api;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The API client for one host type. The system property scan.server, where it is set (for example
 * http://127.0.0.1:8080), replaces the scheme, host and port of every request.
 */
public class JSRetrofitClient {
    public final JSApiService service;

    public JSRetrofitClient(int type) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The property is read on every request, so setting or clearing it takes effect
            // without building a new client.
            String server = System.getProperty("scan.server");
            if (server == null) {
                return chain.proceed(chain.request());
            }
            // A value that is not a full http or https URL makes HttpUrl.get throw, and that
            // request fails.
            HttpUrl to = HttpUrl.get(server);
            // Path and query stay as built from the base URL; only scheme, host and port are
            // swapped.
            HttpUrl url = chain.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        // Retrofit rejects a base URL whose path does not end in '/'.
        service = new Retrofit.Builder().baseUrl(JSApiConstantsKt.getHost(type)).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(JSApiService.class);
    }

    public JSApiService getService() {
        return service;
    }
}
