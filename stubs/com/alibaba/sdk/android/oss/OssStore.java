// Stand-in for the Aliyun OSS service side: issues STS credentials and keeps uploaded objects in memory.
package com.alibaba.sdk.android.oss;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class OssStore {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** accessKeyId -> securityToken of every credential issued. */
    private static final Map<String, String> ISSUED = new ConcurrentHashMap<>();
    /** bucket -> (object key -> bytes). */
    private static final Map<String, Map<String, byte[]>> BUCKETS = new ConcurrentHashMap<>();

    private OssStore() {
    }

    /** Makes and records a credential triple {accessKeyId, accessKeySecret, securityToken}. */
    public static String[] issueSts() {
        String accessKeyId = "STS." + randomHex(12);
        String accessKeySecret = randomHex(20);
        String securityToken = randomHex(32);
        // These credentials never expire, unlike real STS ones; only reset drops them.
        ISSUED.put(accessKeyId, securityToken);
        return new String[] {accessKeyId, accessKeySecret, securityToken};
    }

    public static boolean accepts(String accessKeyId, String securityToken) {
        if (accessKeyId == null || securityToken == null) {
            return false;
        }
        return securityToken.equals(ISSUED.get(accessKeyId));
    }

    /** The bytes kept under bucket/key, or null when there are none. */
    public static byte[] get(String bucket, String key) {
        if (bucket == null || key == null) {
            return null;
        }
        Map<String, byte[]> objects = BUCKETS.get(bucket);
        if (objects == null) {
            return null;
        }
        byte[] bytes = objects.get(key);
        return bytes == null ? null : bytes.clone();
    }

    /** The object keys kept in the bucket (empty when none). */
    public static Set<String> keys(String bucket) {
        Map<String, byte[]> objects = bucket == null ? null : BUCKETS.get(bucket);
        if (objects == null) {
            return Collections.emptySet();
        }
        return Collections.unmodifiableSet(new TreeSet<>(objects.keySet()));
    }

    public static void reset() {
        ISSUED.clear();
        BUCKETS.clear();
    }

    /** Keeps the bytes under bucket/key; false when the credential was not issued by this store. */
    static boolean put(String bucket, String key, byte[] bytes, String accessKeyId, String securityToken) {
        if (!accepts(accessKeyId, securityToken)) {
            return false;
        }
        BUCKETS.computeIfAbsent(bucket, b -> new ConcurrentHashMap<>()).put(key, bytes.clone());
        return true;
    }

    private static String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(byteCount * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
