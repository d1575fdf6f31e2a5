/*
 * Reads a whole asset file into a String. It copies the stream into memory in 4 KB chunks and
 * decodes it as UTF-8, and any IOException is logged and returned as an empty string.
 */
package com.elvatra.ovenhomeschool;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 读取 assets 下的文本文件（UTF-8），读取失败返回空字符串
     */
    public static String readAssetResource(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 only at end of stream, and only the first len bytes of buffer are
            // valid, so a last short read of 100 bytes writes just those 100.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // in stays null when open itself fails, so close runs only on a stream that was
            // opened.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
