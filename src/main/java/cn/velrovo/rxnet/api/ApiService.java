/*
 * Declares one generic Retrofit endpoint per HTTP method, each taking the full request URL per
 * call and returning the raw response body for the request classes to convert to a string.
 */
package cn.velrovo.rxnet.api;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * 通用请求接口，地址相对于 baseUrl
 */
public interface ApiService {

    @GET
    Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @PUT
    Observable<ResponseBody> put(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @PATCH
    Observable<ResponseBody> patch(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<ResponseBody> delete(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);
}
