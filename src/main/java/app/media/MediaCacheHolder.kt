package app.media

import ad.FileNameGenerator
import ce.MediaCache
import com.zendeto.chat.common.base.BaseApplication
import java.io.File
import ue.NetworkConfig
import ve.CacheConfig
import ve.DiskCache
import ve.SizeLimiter

/*** 媒体缓存单例 ***/
object MediaCacheHolder {
    val cache: MediaCache by lazy {
        val maxSizeBytes = 512L * 1024 * 1024
        val sizeLimiter = SizeLimiter(maxSizeBytes)
        val fileNameGenerator = FileNameGenerator(BaseApplication.instance)
        val diskCache = DiskCache(
            File(BaseApplication.instance.externalCacheDir, "media"),
            sizeLimiter,
            fileNameGenerator,
        )

        val cacheConfig = CacheConfig.Builder()
            .setDiskCache(diskCache)
            .setNetworkConfig(NetworkConfig.Builder(BaseApplication.instance))

        MediaCache(cacheConfig)
    }
}
