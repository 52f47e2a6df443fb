/*
 * Adds request-body handling for POST, PUT, PATCH and DELETE. Each generate method defers a call
 * that resolves the URL with bodyUrl and builds the body with requestBody at subscribe time, so
 * edits made before subscription are included. bodyUrl and requestBody agree on where plain params
 * go: in the query when a JSON or multipart body is set or params are marked encoded, otherwise in
 * the form or multipart body.
 */
package cn.velrovo.rxnet.request.body;

import cn.velrovo.rxnet.body.ProgressRequestBody;
import cn.velrovo.rxnet.callback.ProgressCallBack;
import cn.velrovo.rxnet.model.HttpParams;
import cn.velrovo.rxnet.request.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 带请求体的请求。请求体依次取：设置的 JSON 或 multipart（此时参数放在地址的查询串中，文件参数追加到 multipart 中），
 * 有文件参数时为参数与文件组成的 multipart，否则为参数组成的表单。
 */
@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest<R>> extends BaseRequest<R> {

    /**
     * The body is sent as application/json with a UTF-8 charset.
     */
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");

    protected String json;
    protected MultipartBody multipartBody;
    /** 参数始终放在地址的查询串中 */
    protected boolean isPutParamsEncoded;

    public BaseBodyRequest(String url) {
        super(url);
    }

    /**
     * 以 JSON 作为请求体，替换之前设置的请求体
     */
    public R upJson(String json) {
        // Clearing multipartBody keeps the two body kinds mutually exclusive; the last call wins.
        this.json = json;
        this.multipartBody = null;
        return (R) this;
    }

    public R upMultipartBody(MultipartBody body) {
        this.multipartBody = body;
        this.json = null;
        return (R) this;
    }

    public R params(String key, File file, ProgressCallBack callBack) {
        params.put(key, file, callBack);
        return (R) this;
    }

    public R addFileParams(String key, List<File> files, ProgressCallBack callBack) {
        params.putFileParams(key, files, callBack);
        return (R) this;
    }

    /**
     * 返回请求参数本身，修改它即修改本请求的参数
     */
    public LinkedHashMap<String, String> getHttpParams() {
        // Returns the live map, so changes made before execute are sent and included in the cache
        // key.
        return params.urlParamsMap;
    }

    @Override
    public String generateCacheKey() {
        // A JSON body is part of the key, but a multipart body and file params are not.
        return super.generateCacheKey() + (json == null ? "" : json);
    }

    protected Observable<ResponseBody> generatePostBody() {
        return Observable.defer(new Callable<ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> call() {
                return apiService.post(bodyUrl(), requestBody(), headerMap());
            }
        });
    }

    protected Observable<ResponseBody> generatePutBody() {
        return Observable.defer(new Callable<ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> call() {
                return apiService.put(bodyUrl(), requestBody(), headerMap());
            }
        });
    }

    protected Observable<ResponseBody> generatePatchBody() {
        return Observable.defer(new Callable<ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> call() {
                return apiService.patch(bodyUrl(), requestBody(), headerMap());
            }
        });
    }

    protected Observable<ResponseBody> generateDeleteBody() {
        return Observable.defer(new Callable<ObservableSource<ResponseBody>>() {
            @Override
            public ObservableSource<ResponseBody> call() {
                return apiService.delete(bodyUrl(), requestBody(), headerMap());
            }
        });
    }

    private String bodyUrl() {
        // When the body is JSON or a preset multipart, the plain params have no other place to go,
        // so they are moved into the query string.
        return resolveUrl(isPutParamsEncoded || json != null || multipartBody != null);
    }

    private RequestBody requestBody() {
        if (json != null) {
            return RequestBody.create(JSON, json);
        }
        if (multipartBody != null) {
            // Without file params the caller's multipart body is sent as given.
            if (params.fileParamsMap.isEmpty()) {
                return multipartBody;
            }
            // Rebuilt with the same boundary and type, and all original parts copied first, so the
            // file parts are appended after them.
            MultipartBody.Builder builder = new MultipartBody.Builder(multipartBody.boundary())
                    .setType(multipartBody.type());
            for (MultipartBody.Part part : multipartBody.parts()) {
                builder.addPart(part);
            }
            addFileParts(builder);
            return builder.build();
        }
        if (!params.fileParamsMap.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Plain params become form-data parts only when they are not already in the query
            // string.
            if (!isPutParamsEncoded) {
                for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                    if (entry.getValue() != null) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            addFileParts(builder);
            return builder.build();
        }
        // With params encoded, this form body is empty because every param went into the URL.
        FormBody.Builder builder = new FormBody.Builder();
        if (!isPutParamsEncoded) {
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private void addFileParts(MultipartBody.Builder builder) {
        for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
            for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                // The content type is guessed from the file name, falling back to
                // application/octet-stream when none is recognized.
                String type = URLConnection.guessContentTypeFromName(wrapper.file.getName());
                RequestBody fileBody = RequestBody.create(
                        MediaType.parse(type == null ? "application/octet-stream" : type), wrapper.file);
                // Progress is reported only for files given a callback; each file of a list shares
                // the callback passed with it.
                if (wrapper.callBack != null) {
                    fileBody = new ProgressRequestBody(fileBody, wrapper.callBack);
                }
                builder.addFormDataPart(entry.getKey(), wrapper.file.getName(), fileBody);
            }
        }
    }
}
