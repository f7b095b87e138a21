/*
 * One shared cached thread pool for the app. It creates threads as tasks need them and reuses idle
 * ones.
 */
package app.concurrent

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutors {
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    fun getExecutor(): ExecutorService = executor
}
