package rxhttp.wrapper.param;

import com.eb.xy.network.NetWorkLink;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Replacement for RxHttp 1.x (not served; its RxHttp class is normally generated from
 * {@code @DefaultDomain}). Sends each request with OkHttp on an IO thread. A url that does not
 * start with http gets NetWorkLink.baseUrl (the @DefaultDomain field) in front, read when the
 * request is made. The assembly hook runs on every request; the converter on every body.
 */
public class RxHttp {
    private static OkHttpClient client = new OkHttpClient();
    private static Function<String, String> converter = s -> s;
    private static Function<Param, Param> paramAssembly;

    private final Param param;

    private RxHttp(Param param) {
        this.param = param;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setOnConverter(Function<String, String> onConverter) {
        converter = onConverter;
    }

    public static void setOnParamAssembly(Function<Param, Param> onParamAssembly) {
        paramAssembly = onParamAssembly;
    }

    private static String format(String url) {
        return url.startsWith("http") ? url : NetWorkLink.baseUrl + url;
    }

    public static RxHttp get(String url) {
        return new RxHttp(new Param.Get(format(url)));
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(new Param.PostForm(format(url)));
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(new Param.PostJson(format(url)));
    }

    public RxHttp add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public RxHttp add(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            param.add(entry.getKey(), entry.getValue());
        }
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        param.addHeader(key, value);
        return this;
    }

    public RxHttp addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }

    public RxHttp addFile(String key, List<File> files) {
        for (File file : files) {
            param.addFile(key, file);
        }
        return this;
    }

    public RxHttp setJsonParams(String json) {
        param.setJsonParams(json);
        return this;
    }

    private Response execute() throws Exception {
        Param p = paramAssembly == null ? param : paramAssembly.apply(param);
        Response response = client.newCall(p.buildRequest()).execute();
        if (!response.isSuccessful()) {
            response.close();
            // A status outside 200 to 299 ends the request with a plain IOException here, while
            // RxHttp's own calls raise its HttpStatusCodeException for such a response.
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        return response;
    }

    public Observable<String> asString() {
        return Observable.fromCallable(() -> {
            try (Response response = execute()) {
                return converter.apply(response.body().string());
            }
        }).subscribeOn(Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> asObject(Class<T> type) {
        return asString().map(s -> type == String.class ? (T) s : new Gson().fromJson(s, type));
    }

    /**
     * Writes the body to destPath and emits that path.
     */
    public Observable<String> asDownload(String destPath) {
        return Observable.fromCallable(() -> {
            File file = new File(destPath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            try (Response response = execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return destPath;
        }).subscribeOn(Schedulers.io());
    }
}
