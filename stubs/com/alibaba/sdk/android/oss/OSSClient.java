// Stand-in for the Aliyun OSS SDK's client: uploads files to the in-memory OssStore on a background thread.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "oss-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final String endpoint;
    private final OSSStsTokenCredentialProvider provider;

    /**
     * Context and conf are ignored here, while the SDK uses them to set up its network client.
     */
    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider provider,
                     ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.provider = provider;
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(
            PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // Runs on a local daemon pool and stores into OssStore instead of sending a request to the
        // endpoint; callbacks fire on that pool thread.
        OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        EXECUTOR.execute(() -> {
            try {
                upload(request, callback, task);
            } finally {
                task.markCompleted();
            }
        });
        return task;
    }

    private void upload(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                        OSSAsyncTask<PutObjectResult> task) {
        if (task.isCancelled()) {
            fail(callback, request, new ClientException("request was cancelled"), null);
            return;
        }
        byte[] bytes;
        try {
            String path = request.getUploadFilePath();
            if (path == null) {
                throw new IOException("upload file path is null");
            }
            bytes = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            fail(callback, request, new ClientException("cannot read upload file: " + e.getMessage()), null);
            return;
        }

        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        if (progress != null) {
            long total = bytes.length;
            // Two made-up progress steps, not real transfer progress: for 10 bytes, (5, 10) then
            // (10, 10); a 1-byte or empty file gets only the final call.
            if (total > 1) {
                progress.onProgress(request, total / 2, total);
            }
            progress.onProgress(request, total, total);
        }
        if (task.isCancelled()) {
            fail(callback, request, new ClientException("request was cancelled"), null);
            return;
        }

        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        String host = endpointHost();
        String accessKeyId = provider == null ? null : provider.getAccessKeyId();
        String securityToken = provider == null ? null : provider.getSecurityToken();
        // Credentials are matched against those OssStore issued, with no request signing, and the
        // secret is never used.
        if (!OssStore.accepts(accessKeyId, securityToken)) {
            fail(callback, request, null, accessDenied(requestId, host));
            return;
        }

        byte[] md5 = md5(bytes);
        ObjectMetadata metadata = request.getMetadata();
        String expectedMd5 = metadata == null ? null : metadata.getContentMD5();
        if (expectedMd5 != null && !expectedMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            fail(callback, request, null, new ServiceException(400, "InvalidDigest", "InvalidDigest",
                    requestId, host, "the Content-MD5 you specified did not match what was received"));
            return;
        }

        if (!OssStore.put(request.getBucketName(), request.getObjectKey(), bytes, accessKeyId, securityToken)) {
            fail(callback, request, null, accessDenied(requestId, host));
            return;
        }
        if (callback != null) {
            callback.onSuccess(request, new PutObjectResult(toHex(md5)));
        }
    }

    private static ServiceException accessDenied(String requestId, String host) {
        return new ServiceException(403, "InvalidAccessKeyId", "InvalidAccessKeyId", requestId, host,
                "access denied");
    }

    private static void fail(OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback,
                             PutObjectRequest request, ClientException ce, ServiceException se) {
        if (callback != null) {
            callback.onFailure(request, ce, se);
        }
    }

    private String endpointHost() {
        if (endpoint == null) {
            return null;
        }
        String url = endpoint.contains("://") ? endpoint : "https://" + endpoint;
        try {
            String host = URI.create(url).getHost();
            return host != null ? host : endpoint;
        } catch (IllegalArgumentException ex) {
            return endpoint;
        }
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }
}
