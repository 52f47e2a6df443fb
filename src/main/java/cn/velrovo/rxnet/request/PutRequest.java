/*
 * Sends a PUT using the body and URL rules of BaseBodyRequest, and is the only request type that
 * exposes the switch moving plain params into the query string.
 */
package cn.velrovo.rxnet.request;

import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.request.body.BaseBodyRequest;

import io.reactivex.functions.Function;

public class PutRequest extends BaseBodyRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    /**
     * 为 true 时参数编码在地址的查询串中，不放入请求体
     */
    public PutRequest isPutParamsEncoded(boolean encoded) {
        // When true, bodyUrl puts params in the query, and the form and multipart bodies leave
        // them out.
        isPutParamsEncoded = encoded;
        return this;
    }

    @Override
    public void execute(StringCallBack callback, Function<String, String> function) {
        super.execute(callback, function);
        send(build().generatePutBody(), callback, function);
    }
}
