/*
 * Provides one lazily built media source factory whose reads go through a disk cache under the
 * external cache directory. On a cache miss it falls back to a default upstream data source.
 */
package app.media

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.zendeto.chat.common.base.BaseApplication
import java.io.File

/*** 媒体缓存单例 ***/
object MediaCacheHolder {
    /**
     * Lazy creation keeps a single SimpleCache on this folder, which media3 locks per instance.
     * The limit is 512 MiB, or 536,870,912 bytes, and the least recently used entries are evicted
     * first.
     */
    val mediaSourceFactory: DefaultMediaSourceFactory by lazy {
        val maxSizeBytes = 512L * 1024 * 1024
        val sizeLimiter = LeastRecentlyUsedCacheEvictor(maxSizeBytes)
        val databaseProvider = StandaloneDatabaseProvider(BaseApplication.instance)
        val diskCache = SimpleCache(
            File(BaseApplication.instance.externalCacheDir, "media"),
            sizeLimiter,
            databaseProvider,
        )

        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(diskCache)
            .setUpstreamDataSourceFactory(DefaultDataSource.Factory(BaseApplication.instance))

        DefaultMediaSourceFactory(dataSourceFactory)
    }
}
