/*
 * Reads the whole response body as a string and always closes the body, even if reading fails.
 */
package cn.velrovo.rxnet.func;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

/**
 * 把响应体转为字符串
 */
public class StringResultFunc implements Function<ResponseBody, String> {

    @Override
    public String apply(ResponseBody responseBody) throws Exception {
        try {
            return responseBody.string();
        } finally {
            responseBody.close();
        }
    }
}
