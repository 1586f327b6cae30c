// Stand-in for the RxHttp library (not served by any registry): form POSTs to ApiConfig.baseUrl + path
// with the OkHttp client given to init, the JSON reply parsed into a class with Gson.
package rxhttp.wrapper.param;

import android.util.Log;

import com.braletor.film.video.entity.ApiConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rxhttp.RxHttpPlugins;

public final class RxHttp {

    private static final String TAG = "RxHttp";
    private static final Gson gson = new Gson();
    private static OkHttpClient client = new OkHttpClient();
    private static boolean debug;
    private static boolean logBody;

    private final String url;
    private final List<String> keys = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    private RxHttp(String url) {
        this.url = url;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * @param debug   打印每个请求（地址、参数、状态码）
     * @param logBody 同时打印回复内容
     */
    public static void setDebug(boolean debug, boolean logBody) {
        RxHttp.debug = debug;
        RxHttp.logBody = logBody;
    }

    /**
     * @param path 相对 ApiConfig.baseUrl 的路径
     */
    public static RxHttp postForm(String path) {
        // This stub always puts ApiConfig.baseUrl in front of path, whereas RxHttp uses a path
        // that already starts with http as the full address and adds its default domain only
        // otherwise.
        return new RxHttp(ApiConfig.baseUrl + path);
    }

    /**
     * 添加表单参数；值为 null 的参数不发送
     */
    public RxHttp add(String key, Object value) {
        if (value != null) {
            keys.add(key);
            values.add(String.valueOf(value));
        }
        return this;
    }

    /**
     * 订阅时在 io 线程请求；非 2xx、网络和解析错误都走 onError
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> request(type)).subscribeOn(Schedulers.io());
    }

    /**
     * 开启缓存时：解析成功的回复写入缓存，网络请求失败时改用该请求缓存的回复
     */
    private <T> T request(Class<T> type) throws IOException {
        String cacheKey = RxHttpPlugins.cacheKey(url, keys, values);
        String body;
        try {
            body = execute();
        } catch (IOException e) {
            if (debug) {
                Log.d(TAG, "<-- failed " + url + ": " + e);
            }
            String cached = cacheKey == null ? null : RxHttpPlugins.readCache(cacheKey);
            if (cached == null) {
                throw e;
            }
            if (debug) {
                Log.d(TAG, "<-- cache " + url);
            }
            return parse(cached, type);
        }
        T result = parse(body, type);
        if (cacheKey != null) {
            RxHttpPlugins.writeCache(cacheKey, body);
        }
        return result;
    }

    private <T> T parse(String body, Class<T> type) throws IOException {
        T result = gson.fromJson(body, type);
        if (result == null) {
            throw new IOException("empty reply: " + url);
        }
        return result;
    }

    private String execute() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder params = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            form.add(keys.get(i), values.get(i));
            params.append(i == 0 ? "" : "&").append(keys.get(i)).append('=').append(values.get(i));
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        if (debug) {
            Log.d(TAG, "--> POST " + url + " " + params);
        }
        try (Response response = client.newCall(request).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            if (debug) {
                Log.d(TAG, "<-- " + response.code() + " " + url + (logBody ? "\n" + body : ""));
            }
            if (!response.isSuccessful()) {
                // Non-2xx replies fail with a plain IOException in this stub, whereas RxHttp
                // throws its HttpStatusCodeException, which carries the status code and reply
                // body.
                throw new IOException("HTTP " + response.code() + " " + response.message() + ": " + url);
            }
            return body;
        }
    }
}
