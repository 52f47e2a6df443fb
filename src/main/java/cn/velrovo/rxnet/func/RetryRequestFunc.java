/*
 * Used with retryWhen to resubscribe after connection failures only. Connection refused, timeout
 * and unknown host are retried with a growing delay until retryCount is used up; any other error
 * passes straight through.
 */
package cn.velrovo.rxnet.func;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

/**
 * 连接失败时重试：最多 retryCount 次，第 n 次重试前等待 retryDelay + (n - 1) * retryIncreaseDelay 毫秒
 */
public class RetryRequestFunc implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int retryCount;
    private final long retryDelay;
    private final long retryIncreaseDelay;
    /**
     * Counts retries for this instance and is never reset. send creates a new instance for each
     * request.
     */
    private int retried;

    public RetryRequestFunc(int retryCount, long retryDelay, long retryIncreaseDelay) {
        this.retryCount = retryCount;
        this.retryDelay = retryDelay;
        this.retryIncreaseDelay = retryIncreaseDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                // HTTP status errors and all other exceptions are not in this set, so they fail at
                // once.
                boolean connectionFailed = throwable instanceof ConnectException
                        || throwable instanceof SocketTimeoutException
                        || throwable instanceof UnknownHostException;
                if (connectionFailed && retried < retryCount) {
                    // With the defaults 500 and 1000: the first retry waits 500 ms, the second
                    // 1500 ms and the third 2500 ms.
                    long delay = retryDelay + retried * retryIncreaseDelay;
                    retried++;
                    // The timer's single emission tells retryWhen to resubscribe upstream, which
                    // rebuilds the deferred request.
                    return Observable.timer(delay, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
