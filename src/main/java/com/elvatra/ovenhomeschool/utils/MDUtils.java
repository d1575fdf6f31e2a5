/*
 * Hashes text with MD5 and writes the 16 digest bytes as 32 lowercase hex digits. DoubleMD5 feeds
 * that hex string back in as UTF-8 text.
 */
package com.elvatra.ovenhomeschool.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密（小写十六进制）
 */
public class MDUtils {

    /**
     * 字符串按 UTF-8 取 MD5，null 按空串处理
     */
    public static String MD5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((str == null ? "" : str).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0..255, so each one prints as
                // exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5 and UTF-8, so these checked exceptions
            // are only rethrown unchecked.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 两次 MD5：服务器保存与校验的密码形式
     */
    public static String DoubleMD5(String str) {
        return MD5(MD5(str));
    }
}
