/*
 * Builds an OSSClient for the app from an endpoint and an STS key, secret and token, shared
 * through the companion instance.
 */
package oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.zendeto.chat.common.base.BaseApplication

/** Object-storage clients on an STS credential; none without a complete one. */
class OssClientFactory {
    fun createClient(endpoint: String, accessKeyId: String, accessKeySecret: String, securityToken: String): OSS? {
        // Blank counts as missing: an empty or all-space token returns null, so callers must
        // handle null.
        if (listOf(endpoint, accessKeyId, accessKeySecret, securityToken).any { it.isBlank() }) return null
        return OSSClient(BaseApplication.instance, endpoint,
            OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), ClientConfiguration())
    }

    companion object {
        val instance = OssClientFactory()
    }
}
