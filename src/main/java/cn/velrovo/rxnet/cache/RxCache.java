/*
 * Stores response strings as one file per cache key, named by the key's MD5, and applies a cache
 * mode to an Observable through transformer. FirstRemote saves every network result and falls back
 * to any saved copy on error. FirstCache serves a copy younger than the cache time and otherwise
 * fetches and saves. All file access goes through the synchronized load, save and remove. Each
 * save trims the directory back under maxSize by deleting the oldest files.
 */
package cn.velrovo.rxnet.cache;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.Callable;

/**
 * 请求结果的磁盘缓存。缓存模式：
 * NOCache 不缓存；FirstRemote 先请求网络，失败时读缓存；FirstCache 缓存未过期时直接使用缓存，否则请求网络。
 */
public class RxCache {

    public static final String NO_CACHE = "NOCache";
    public static final String FIRST_REMOTE = "FirstRemote";
    public static final String FIRST_CACHE = "FirstCache";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final File directory;
    private final long maxSize;
    /**
     * Stored in milliseconds so it can be compared directly with File.lastModified.
     */
    private final long cacheTimeMillis;

    /**
     * @param cacheTime 缓存有效时间，单位秒
     */
    public RxCache(File directory, long maxSize, long cacheTime) {
        this.directory = directory;
        this.maxSize = maxSize;
        // For example, the default 86400 seconds becomes 86,400,000 ms.
        this.cacheTimeMillis = cacheTime * 1000;
    }

    public ObservableTransformer<String, String> transformer(final String cacheMode, final String cacheKey, final boolean removeCache) {
        return new ObservableTransformer<String, String>() {
            @Override
            public ObservableSource<String> apply(final Observable<String> upstream) {
                // Runs when the transformer is applied, during assembly in send, not when the
                // Observable is subscribed.
                if (removeCache) {
                    remove(cacheKey);
                }
                // The fallback load ignores age, so an expired copy is still served. With no copy
                // at all, the original error goes on to retryWhen and the observer.
                if (FIRST_REMOTE.equals(cacheMode)) {
                    return upstream.doOnNext(saver(cacheKey))
                            .onErrorResumeNext(new Function<Throwable, ObservableSource<String>>() {
                                @Override
                                public ObservableSource<String> apply(Throwable throwable) {
                                    String cached = load(cacheKey, false);
                                    return cached == null ? Observable.<String>error(throwable) : Observable.just(cached);
                                }
                            });
                }
                if (FIRST_CACHE.equals(cacheMode)) {
                    // defer makes the disk lookup happen on each subscription, so a retry checks
                    // the cache again before calling the network.
                    return Observable.defer(new Callable<ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> call() {
                            String cached = load(cacheKey, true);
                            return cached != null ? Observable.just(cached) : upstream.doOnNext(saver(cacheKey));
                        }
                    });
                }
                return upstream;
            }
        };
    }

    private Consumer<String> saver(final String cacheKey) {
        return new Consumer<String>() {
            @Override
            public void accept(String s) {
                save(cacheKey, s);
            }
        };
    }

    private synchronized String load(String cacheKey, boolean checkTime) {
        File file = file(cacheKey);
        if (file == null || !file.exists()) {
            return null;
        }
        // For example, with a one-day cache time, a file modified 25 hours ago counts as missing.
        if (checkTime && System.currentTimeMillis() - file.lastModified() > cacheTimeMillis) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // Assumes the file fits in an int-sized array. The loop keeps reading until the array
            // is full or the stream ends early, and decodes only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized void save(String cacheKey, String value) {
        File file = file(cacheKey);
        // The file null check must come first: file() returns null when directory is null, so
        // directory.exists() is never reached with a null directory.
        if (file == null || value == null || (!directory.exists() && !directory.mkdirs())) {
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes(UTF_8));
        } catch (IOException e) {
            // Deletes the partly written file so a later load cannot return truncated content.
            file.delete();
            return;
        }
        // Runs while save still holds the lock, so trimming does not overlap other reads or
        // writes.
        trim();
    }

    private synchronized void remove(String cacheKey) {
        File file = file(cacheKey);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * 超出最大容量时，先删除最早的缓存
     */
    private void trim() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        // Deletes oldest first until the total fits. For example, with a 10 MB limit and files of
        // 4, 5 and 3 MB (oldest first), totalling 12 MB, only the 4 MB file is removed, leaving 8
        // MB.
        for (int i = 0; i < files.length && size > maxSize; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }

    private File file(String cacheKey) {
        if (directory == null) {
            return null;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // BigInteger drops leading zero digits, so names can be shorter than 32 characters.
            // The same key always maps to the same name.
            String name = new BigInteger(1, md5.digest(cacheKey.getBytes(UTF_8))).toString(16);
            return new File(directory, name);
        } catch (Exception e) {
            return null;
        }
    }
}
