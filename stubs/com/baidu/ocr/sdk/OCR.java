// Stand-in for the Baidu OCR SDK, not served: the called members as a small HTTP client of Baidu's
// AI web API (aip.baidubce.com). The system property scan.server, where it is set, replaces the
// scheme, host and port of every request, as in api/JSRetrofitClient. Results and errors arrive on
// OkHttp's background thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.util.Base64;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OCR {
    /** The SDK's code for a failed connection. */
    private static final int NETWORK_ERROR = 283504;
    private static final OCR INSTANCE = new OCR();
    private final OkHttpClient client = new OkHttpClient();
    private String token;

    public static OCR getInstance(Context context) {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        post("oauth/2.0/token", new FormBody.Builder().add("grant_type", "client_credentials")
                .add("client_id", ak).add("client_secret", sk).build(), listener, json -> {
            token = json.get("access_token").getAsString();
            return new AccessToken(token);
        });
    }

    /** Document analysis of one image file; the result is the service's JSON answer. */
    public void recognizeDocAnalysis(File image, OnResultListener<String> listener) {
        FormBody.Builder form = new FormBody.Builder().add("language_type", "CHN_ENG");
        try {
            form.add("image", Base64.encodeToString(Files.readAllBytes(image.toPath()), Base64.NO_WRAP));
        } catch (IOException e) {
            listener.onError(new OCRError(0, e.toString()));
            return;
        }
        post("rest/2.0/ocr/v1/doc_analysis?access_token=" + token, form.build(), listener, JsonObject::toString);
    }

    private <T> void post(String path, FormBody form, OnResultListener<T> listener, Function<JsonObject, T> reader) {
        HttpUrl url = HttpUrl.get("https://aip.baidubce.com/" + path);
        String server = System.getProperty("scan.server");
        if (server != null) {
            HttpUrl to = HttpUrl.get(server);
            url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        client.newCall(new Request.Builder().url(url).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(new OCRError(NETWORK_ERROR, e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                if (json.has("error_code")) {
                    listener.onError(new OCRError(json.get("error_code").getAsInt(), json.get("error_msg").getAsString()));
                } else if (json.has("error")) {
                    listener.onError(new OCRError(response.code(), json.get("error_description").getAsString()));
                } else {
                    listener.onResult(reader.apply(json));
                }
            }
        });
    }
}
