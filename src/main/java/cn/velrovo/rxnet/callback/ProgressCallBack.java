package cn.velrovo.rxnet.callback;

/**
 * 文件上传进度回调
 */
public interface ProgressCallBack {

    /**
     * @param progress 已上传字节数
     * @param total    文件总字节数
     * @param done     是否上传完成
     */
    void onProgress(long progress, long total, boolean done);
}
