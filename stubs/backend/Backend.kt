// Stand-in for the app's backend server: an in-process HTTP server on 127.0.0.1 that keeps its state in memory
// and answers in the backend's envelope {"code", "msg", "data"}.
package backend

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Backend {
    /** One request as the server received it. */
    class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonElement?, val token: String)

    /** Thrown by a handler to answer with an error envelope. */
    class Failure(val code: Int, override val message: String) : RuntimeException(message)

    private val gson = Gson()
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val routes = ConcurrentHashMap<String, (Call) -> Any?>()

    /** Every request received, in order. */
    val calls: MutableList<Call> = CopyOnWriteArrayList()

    /** Files served as they are, by path. */
    val files = ConcurrentHashMap<String, ByteArray>()

    /** Paths that answer with this error code until removed, as a failing server would. */
    val failing = ConcurrentHashMap<String, Int>()

    // State kept by the server.
    val appConfig = JsonObject().apply {
        addProperty("IMIsYiDun", 1)
        addProperty("importantEventColorLevel", 0)
        addProperty("femaleFastMatchShow", 1)
        addProperty("imLimitCount", 50)
        add("customerService", com.google.gson.JsonArray().apply { add("1001") })
    }
    val generalSettings = JsonObject().apply { addProperty("greetSwitch", 1) }
    val regions = mutableListOf(mapOf("id" to 11, "name" to "北京"), mapOf("id" to 31, "name" to "上海"))
    val devices: MutableList<JsonObject> = CopyOnWriteArrayList()
    val gifts = mutableListOf<Map<String, String?>>()
    val users = ConcurrentHashMap<String, JsonObject>()
    val sessions = ConcurrentHashMap<String, String>()
    val state = State()

    init {
        route("GET /app/config") { appConfig }
        route("GET /user/generalSettingOption") { generalSettings }
        route("GET /user/region") { regions }
        route("POST /app/gather/device") { call ->
            val device = call.body!!.asJsonObject
            devices.add(device)
            mapOf("deviceToken" to device.get("deviceToken")?.asString)
        }
        route("GET /download/list") { mapOf("list" to gifts) }
        route("GET /tecent/usersig") { call ->
            val uid = userOf(call)
            mapOf("userSig" to com.tencent.imsdk.v2.ImService.issueUserSig(uid))
        }
        userRoutes()
        feedRoutes()
        callRoutes()
        chatRoutes()
        authRoutes()
        certificationRoutes()
        uploadRoutes()
        server.createContext("/") { exchange -> answer(exchange) }
    }

    /** A user's record, made on first sight. */
    fun user(uid: String): JsonObject = users.getOrPut(uid) {
        JsonObject().apply {
            addProperty("uid", uid)
            addProperty("ttno", "8${uid.padStart(7, '0')}")
            addProperty("nickname", "用户$uid")
            addProperty("avatar", "http://127.0.0.1:${server.address.port}/img/avatar/$uid.png")
            addProperty("sex", 1)
            addProperty("avatarStatus", 1)
            addProperty("task", 1)
        }
    }

    /** Adds or replaces the handler of "METHOD /path". */
    fun route(key: String, handler: (Call) -> Any?) {
        routes[key] = handler
    }

    /** Signs a user in on the server side and gives the session token the app sends. */
    fun login(uid: String, fields: Map<String, Any?> = emptyMap()): String {
        val user = user(uid)
        fields.forEach { (k, v) -> user.add(k, gson.toJsonTree(v)) }
        val token = "token-$uid-${System.nanoTime()}"
        sessions[token] = uid
        return token
    }

    /** The user whose session token came with the call. */
    fun userOf(call: Call): String = sessions[call.token] ?: throw Failure(401, "请先登录")

    fun start(): String {
        server.start()
        return "http://127.0.0.1:${server.address.port}"
    }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (k, v) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        }
        val text = exchange.requestBody.bufferedReader().readText()
        val body = if (text.isBlank()) null else JsonParser.parseString(text)
        val call = Call(exchange.requestMethod, uri.path, query, body, exchange.requestHeaders.getFirst("token").orEmpty())
        calls.add(call)
        files[uri.path]?.let { bytes ->
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
            return
        }
        val envelope = JsonObject()
        try {
            failing[uri.path]?.let { throw Failure(it, "服务器繁忙") }
            val handler = routes["${call.method} ${call.path}"] ?: throw Failure(404, "no such endpoint ${call.path}")
            envelope.addProperty("code", 200)
            envelope.addProperty("msg", "success")
            envelope.add("data", gson.toJsonTree(handler(call)))
        } catch (e: Failure) {
            envelope.addProperty("code", e.code)
            envelope.addProperty("msg", e.message)
        }
        val bytes = envelope.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
