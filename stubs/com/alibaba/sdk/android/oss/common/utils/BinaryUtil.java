// Stand-in for the Aliyun OSS SDK's binary helpers (file MD5 as Base64).
package com.alibaba.sdk.android.oss.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class BinaryUtil {
    private BinaryUtil() {
    }

    public static String calculateBase64Md5(String filePath) throws IOException {
        if (filePath == null) {
            throw new IOException("file path is null");
        }
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("MD5 unavailable", e);
        }
        try (InputStream in = Files.newInputStream(Paths.get(filePath))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md5.update(buffer, 0, n);
            }
        }
        return Base64.getEncoder().encodeToString(md5.digest());
    }
}
