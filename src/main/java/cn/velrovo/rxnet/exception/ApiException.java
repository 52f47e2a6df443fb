/*
 * Normalizes any Throwable into an ApiException with a user-facing message, keeping the original
 * as the cause.
 */
package cn.velrovo.rxnet.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 请求异常，HTTP错误的信息中带有状态码
 */
public class ApiException extends Exception {

    public ApiException(Throwable cause, String message) {
        super(message, cause);
    }

    public static ApiException handleException(Throwable e) {
        // Returned as is, so an already-converted error is not wrapped twice.
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            // For example, a 404 response gives "HTTP 404 请求失败".
            int code = ((HttpException) e).code();
            return new ApiException(e, "HTTP " + code + " 请求失败");
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(e, "网络连接超时，请稍后重试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ApiException(e, "网络连接失败，请检查网络");
        }
        String message = e.getMessage();
        return new ApiException(e, message == null ? "未知错误" : message);
    }
}
