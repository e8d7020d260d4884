package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Replacement for RxHttp 1.x's Param (not served): the url, parameters, headers, files and JSON
 * body of one request, turned into an OkHttp request. GET parameters go into the query string,
 * form parameters into a form (multipart when files are added), JSON parameters into an object.
 */
public abstract class Param {
    enum Kind {GET, FORM, JSON}

    private final String url;
    private final Kind kind;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<Object[]> params = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private String jsonParams;

    Param(String url, Kind kind) {
        this.url = url;
        this.kind = kind;
    }

    public Param addHeader(String key, String value) {
        // Headers.Builder.set drops any earlier value for the key, so addHeader replaces here;
        // RxHttp's own addHeader appends another value and leaves replacing to setHeader.
        headers.set(key, value);
        return this;
    }

    void add(String key, Object value) {
        params.add(new Object[]{key, value});
    }

    void addFile(String key, File file) {
        files.add(new Object[]{key, file});
    }

    void setJsonParams(String json) {
        jsonParams = json;
    }

    Request buildRequest() {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if (kind == Kind.GET) {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Object[] p : params) {
                for (Object value : values(p[1])) {
                    urlBuilder.addQueryParameter((String) p[0], String.valueOf(value));
                }
            }
            return builder.url(urlBuilder.build()).get().build();
        }
        builder.url(url);
        if (kind == Kind.JSON) {
            String json = jsonParams;
            if (json == null) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Object[] p : params) {
                    map.put((String) p[0], p[1]);
                }
                json = new Gson().toJson(map);
            }
            return builder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), json)).build();
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] p : params) {
                for (Object value : values(p[1])) {
                    form.add((String) p[0], String.valueOf(value));
                }
            }
            return builder.post(form.build()).build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] p : params) {
            for (Object value : values(p[1])) {
                multipart.addFormDataPart((String) p[0], String.valueOf(value));
            }
        }
        for (Object[] f : files) {
            File file = (File) f[1];
            multipart.addFormDataPart((String) f[0], file.getName(),
                    RequestBody.create(MediaType.get("application/octet-stream"), file));
        }
        return builder.post(multipart.build()).build();
    }

    private static Iterable<?> values(Object value) {
        if (value instanceof Iterable) {
            return (Iterable<?>) value;
        }
        List<Object> single = new ArrayList<>();
        single.add(value);
        return single;
    }

    static class Get extends Param implements GetRequest {
        Get(String url) {
            super(url, Kind.GET);
        }
    }

    static class PostForm extends Param implements PostRequest {
        PostForm(String url) {
            super(url, Kind.FORM);
        }
    }

    static class PostJson extends Param implements PostRequest {
        PostJson(String url) {
            super(url, Kind.JSON);
        }
    }
}
