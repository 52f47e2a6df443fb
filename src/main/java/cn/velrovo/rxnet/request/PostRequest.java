/*
 * Sends a POST using the body and URL rules of BaseBodyRequest, after the base logging and build.
 */
package cn.velrovo.rxnet.request;

import cn.velrovo.rxnet.callback.StringCallBack;
import cn.velrovo.rxnet.request.body.BaseBodyRequest;

import io.reactivex.functions.Function;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
    @Override
    public void execute(StringCallBack callback, Function<String, String> function) {
        super.execute(callback, function);
        send(build().generatePostBody(), callback, function);
    }
}
