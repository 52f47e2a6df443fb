/*
 * Wraps another request body and reports cumulative bytes written to a ProgressCallBack while
 * OkHttp writes the upload. Type and length come from the wrapped body.
 */
package cn.velrovo.rxnet.body;

import cn.velrovo.rxnet.callback.ProgressCallBack;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传时报告写出字节数的请求体
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody delegate;
    private final ProgressCallBack callBack;

    public ProgressRequestBody(RequestBody delegate, ProgressCallBack callBack) {
        this.delegate = delegate;
        this.callBack = callBack;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A length of -1 (unknown) means done is never reported as true.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // Called once per chunk pushed through the sink, on the thread that writes the
                // body. For example, with total 20000, done becomes true only on the write where
                // written reaches 20000.
                callBack.onProgress(written, total, written == total);
            }
        });
        delegate.writeTo(counting);
        // Without this flush, bytes held in the Okio buffer would not reach the real sink and the
        // final progress call would be missing.
        counting.flush();
    }
}
