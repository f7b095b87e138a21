// Stand-in for the Aliyun OSS SDK's handle on a running asynchronous request.
package com.alibaba.sdk.android.oss;

public class OSSAsyncTask<T> {
    private volatile boolean cancelled;
    private volatile boolean completed;

    public OSSAsyncTask() {
    }

    /**
     * Only sets a flag that upload checks twice; the SDK aborts the request.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCompleted() {
        return completed;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void markCompleted() {
        completed = true;
    }
}
