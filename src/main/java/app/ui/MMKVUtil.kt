/*
 * Stores key-value data in MMKV in two ways. In the first, mmkvForKey hashes a plain key to pick
 * one of many multi-process instances. In the second, the caller names the instance by id. Objects
 * are written as JSON through GsonHelper and read back through getString or getStringInId, so a
 * missing key, an empty value and unparsable JSON all give null. A flag stored in the MMKV_PRIVATE
 * instance is cached in memory after its first read.
 */
package app.ui

import android.text.TextUtils
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

/**
 * MMKV 工具类
 *
 * 提供基于 MMKV 的 KV 存储能力，支持：
 * - 按 Key 路由到对应的 MMKV 实例（多进程模式）
 * - 基础类型读写（String、Int、Long、Float、Boolean、StringSet）
 * - 复杂对象的 JSON 序列化存取
 * - 指定 MMKV ID 的操作（区别于按 Key 路由）
 * - 全量清除
 */
object MMKVUtil {
    private const val TAG = "MMKVUtil"
    private const val MMKV_KEY_PREFIX = "MMKV_KEY_"
    private const val MMKV_PRIVATE_ID = "MMKV_PRIVATE"
    /**
     * This is the modulus for routing keys. Changing it moves keys to other instances, so values
     * written earlier would no longer be found by their key.
     */
    private const val MMKV_COUNT = 200

    // 是否已导入 SharedPreferences 的标志，首次读取后缓存在内存中
    @Volatile
    private var hasImportedSharePreference: Boolean? = null

    /**
     * 获取 MMKV 对象（多进程模式）
     * 按 key 哈希取模得到索引，用于分散存储压力
     */
    private fun mmkvForKey(key: String): MMKV {
        // Kotlin's % keeps the sign of the dividend. A key whose hashCode is -1234 gives -34 and
        // the id MMKV_KEY_-34, while a hash of 1234 gives MMKV_KEY_34. The same key always lands
        // in the same instance.
        val mmkvID = buildKey(key.hashCode() % MMKV_COUNT, MMKV_KEY_PREFIX)
        // MULTI_PROCESS_MODE lets the app's processes share the same instance file.
        return MMKV.mmkvWithID(mmkvID, MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * 按 key 路由的读写，无缓存，每次操作直接读写 MMKV
     * 基础类型 (String、Int、Long、Float、Boolean、StringSet)
     */
    fun putString(key: String, value: String?) {
        mmkvForKey(key).putString(key, value)
    }

    fun getString(key: String, defValue: String?): String? = mmkvForKey(key).getString(key, defValue)

    fun putInt(key: String, value: Int) {
        mmkvForKey(key).putInt(key, value)
    }

    fun getInt(key: String, defValue: Int): Int = mmkvForKey(key).getInt(key, defValue)

    fun putLong(key: String, value: Long) {
        mmkvForKey(key).putLong(key, value)
    }

    fun getLong(key: String, defValue: Long): Long = mmkvForKey(key).getLong(key, defValue)

    fun putFloat(key: String, value: Float) {
        mmkvForKey(key).putFloat(key, value)
    }

    fun getFloat(key: String, defValue: Float): Float = mmkvForKey(key).getFloat(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        mmkvForKey(key).putBoolean(key, value)
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean = mmkvForKey(key).getBoolean(key, defValue)

    fun putStringSet(key: String, value: Set<String>?) {
        mmkvForKey(key).putStringSet(key, value)
    }

    /**
     * Passing LinkedHashSet asks MMKV to build the returned set as that class.
     */
    fun getStringSet(key: String, defValue: Set<String>?): Set<String>? =
        mmkvForKey(key).decodeStringSet(key, defValue, LinkedHashSet::class.java)

    // 复杂对象，序列化为 JSON 字符串存储
    fun putObject(key: String, obj: Any?) {
        val json = GsonHelper.get().toJson(obj)
        // Written to the same routed instance as putString, so getString on this key returns the
        // raw JSON.
        mmkvForKey(key).putString(key, json)
    }

    /**
     * T is reduced to its Class, so generic arguments of T are not passed to the parser.
     */
    inline fun <reified T> getObject(key: String): T? =
        getObjectByClass(key, T::class.java)

    // 读取 JSON 并反序列化为指定类型，为空或解析失败时返回 null
    fun <T> getObjectByClass(key: String, clazz: Class<T>?): T? {
        // The empty default makes a missing key and a stored empty string look alike, and both
        // give null before any parsing is tried.
        val json = getString(key, "")
        return json.takeIf { !TextUtils.isEmpty(it) }
            ?.let {
                // Any exception from parsing, such as malformed JSON or a type mismatch, becomes
                // null rather than being thrown.
                try {
                    GsonHelper.get().fromJson(it, clazz)
                } catch (e: Exception) {
                    null
                }
            }
    }

    // 带 MmkvID 的 Class 版本 getObject
    fun <T> getObjectByClassInId(id: String, key: String?, clazz: Class<T>?): T? {
        // Same steps as getObjectByClass, but reads from the instance named by id instead of the
        // routed one.
        val json = getStringInId(id, key, "")
        return json.takeIf { !TextUtils.isEmpty(it) }
            ?.let {
                try {
                    GsonHelper.get().fromJson(it, clazz)
                } catch (e: Exception) {
                    null
                }
            }
    }

    // 带 MmkvID 的 Type 版本 getObject
    fun <T> getObjectByType(id: String, key: String?, type: Type?): T? {
        // A Type rather than a Class lets callers keep generic arguments, for example a TypeToken
        // type for a list of objects.
        val json = getStringInId(id, key, "")
        return json.takeIf { !TextUtils.isEmpty(it) }
            ?.let {
                try {
                    GsonHelper.get().fromJson(it, type)
                } catch (e: Exception) {
                    null
                }
            }
    }

    /**
     * Only the routed instances are cleared. Instances opened by id, including MMKV_PRIVATE, keep
     * their data.
     */
    fun clearAll() {
        // Clears the instances for every index mmkvForKey gives, -199 to 199.
        for (index in 1 - MMKV_COUNT until MMKV_COUNT) {
            MMKV.mmkvWithID(buildKey(index, MMKV_KEY_PREFIX)).clear()
        }
    }

    /**
     * Produces names such as MMKV_KEY_0 or MMKV_KEY_-5. Routing and clearing both rely on this one
     * format matching.
     */
    private fun buildKey(index: Int, prefix: String): String {
        return "${prefix}${index}"
    }

    // 带 MmkvID 的操作 ================================================================ 以下
    private fun mmkvWithId(id: String): MMKV {
        // Each call looks the instance up again by id, so callers must pass the same id each time
        // to reach the same data.
        return MMKV.mmkvWithID(id, MMKV.MULTI_PROCESS_MODE)
    }

    fun putStringInId(id: String, key: String?, value: String?) {
        mmkvWithId(id).putString(key, value)
    }

    fun getStringInId(id: String, key: String?, defValue: String?): String? {
        return mmkvWithId(id).getString(key, defValue)
    }

    fun putIntInId(id: String, key: String?, value: Int) {
        mmkvWithId(id).putInt(key, value)
    }

    fun getIntInId(id: String, key: String?, defValue: Int): Int {
        return mmkvWithId(id).getInt(key, defValue)
    }

    fun putLongInId(id: String, key: String?, value: Long) {
        mmkvWithId(id).putLong(key, value)
    }

    fun getLongInId(id: String, key: String?, defValue: Long): Long {
        return mmkvWithId(id).getLong(key, defValue)
    }

    fun putFloatInId(id: String, key: String?, value: Float) {
        mmkvWithId(id).putFloat(key, value)
    }

    fun getFloatInId(id: String, key: String?, defValue: Float): Float {
        return mmkvWithId(id).getFloat(key, defValue)
    }

    fun putBooleanInId(id: String, key: String?, value: Boolean) {
        mmkvWithId(id).putBoolean(key, value)
    }

    fun getBooleanInId(id: String, key: String?, defValue: Boolean): Boolean {
        return mmkvWithId(id).getBoolean(key, defValue)
    }

    fun putStringSetInId(id: String, key: String?, value: Set<String>?) {
        mmkvWithId(id).putStringSet(key, value)
    }

    fun getStringSetInId(id: String, key: String?, defValue: Set<String>?): Set<String>? {
        // Unlike getStringSet, no result set class is passed here.
        return mmkvWithId(id).getStringSet(key, defValue)
    }

    // 复杂对象
    fun putObjectInId(id: String, key: String?, obj: Any?) {
        val json = GsonHelper.get().toJson(obj)
        mmkvWithId(id).putString(key, json)
    }

    fun removeInId(id: String, key: String?) {
        mmkvWithId(id).remove(key)
    }

    fun clearId(id: String?) {
        // Wipes every key in the instance with this id.
        MMKV.mmkvWithID(id).clear()
    }

    fun containsKeyInId(id: String, key: String?): Boolean {
        return mmkvWithId(id).contains(key)
    }
    // 带 MmkvID 的操作 ================================================================ 以上

    /** 删除 key（按 key 路由，无缓存） */
    fun remove(key: String) {
        mmkvForKey(key).remove(key)
    }

    /** 是否包含 key（按 key 路由） */
    fun containsKey(key: String): Boolean = mmkvForKey(key).contains(key)

    fun getAllValues(): Map<String, Any?> {
        return emptyMap()
    }

    /**
     * 读取 MMKV_PRIVATE 中是否已导入 SharedPreferences 的标志，结果缓存在内存中
     */
    fun hasImportedSharePreference(): Boolean {
        // Once a value is cached, it is reused for the life of the process, so a later change to
        // the stored flag is not seen here.
        if (hasImportedSharePreference != null) {
            return hasImportedSharePreference!!
        }
        val mmkvPrivate = MMKV.mmkvWithID(MMKV_PRIVATE_ID)
        // A missing flag counts as false. The stored key name differs from this function's name
        // and must stay exactly as written.
        hasImportedSharePreference = mmkvPrivate.getBoolean("hasImportSharePreference", false)
        return hasImportedSharePreference!!
    }
}
