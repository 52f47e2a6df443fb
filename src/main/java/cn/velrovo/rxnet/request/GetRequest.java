/*
 * Sends a GET with all params encoded into the query string, after the base logging and build.
 */
package cn.velrovo.rxnet.request;

import cn.velrovo.rxnet.callback.StringCallBack;

import io.reactivex.functions.Function;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public void execute(StringCallBack callback, Function<String, String> function) {
        super.execute(callback, function);
        send(build().generateGetBody(), callback, function);
    }
}
