/*
 * Provides two file helpers. One creates a uniquely named temporary jpg in an upload folder inside
 * the app cache. The other writes text, creating missing parent folders and either appending or
 * overwriting.
 */
package com.common.module.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils {

    /**
     * 在缓存目录创建上传用的临时图片
     */
    public static File createUploadTmpFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "upload");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // createTempFile adds random characters between prefix and suffix and returns a file that
        // did not exist before. The file is not deleted automatically.
        return File.createTempFile("upload_", ".jpg", dir);
    }

    public static void writeContentToFile(String path, String content, boolean append) {
        File file = new File(path);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, append);
            // Null content writes an empty string, so with append false the file is truncated to
            // empty. IO errors are printed, not thrown.
            writer.write(content == null ? "" : content);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
