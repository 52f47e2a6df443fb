/*
 * Holds a request's plain params and its file params, both in insertion order. merge lets a
 * request absorb the global common params without overriding its own values.
 */
package cn.velrovo.rxnet.model;

import cn.velrovo.rxnet.callback.ProgressCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：普通参数与文件参数
 */
public class HttpParams {

    /**
     * Null values are kept here; URL, form and multipart building skip them.
     */
    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public LinkedHashMap<String, List<FileWrapper>> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    /**
     * Replaces any files already stored under this key rather than appending to them.
     */
    public void put(String key, File file, ProgressCallBack callBack) {
        List<FileWrapper> files = new ArrayList<>(1);
        files.add(new FileWrapper(file, callBack));
        fileParamsMap.put(key, files);
    }

    public void putFileParams(String key, List<File> files, ProgressCallBack callBack) {
        List<FileWrapper> wrappers = new ArrayList<>(files.size());
        for (File file : files) {
            wrappers.add(new FileWrapper(file, callBack));
        }
        fileParamsMap.put(key, wrappers);
    }

    /**
     * 合并参数，已有的键保持不变
     */
    public void merge(HttpParams other) {
        // Only plain params are merged, so request values win over common params with the same
        // key.
        for (Map.Entry<String, String> entry : other.urlParamsMap.entrySet()) {
            if (!urlParamsMap.containsKey(entry.getKey())) {
                urlParamsMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static class FileWrapper {
        public final File file;
        public final ProgressCallBack callBack;

        FileWrapper(File file, ProgressCallBack callBack) {
            this.file = file;
            this.callBack = callBack;
        }
    }
}
