/*
 * Builds one Retrofit client and caches one proxy per API interface, and rebuilds both whenever
 * AppConfig.apiHost differs from the host the client was built for. Every request gets a token
 * header read from UserInfoStore at send time. Every response is unwrapped from a code/msg/data
 * envelope by EnvelopeConverterFactory, so service methods declare only the data type. The typed
 * accessors all go through create, which is synchronized so that a rebuild and the cache update
 * happen together.
 */
package api

import app.bootstrap.AppConfig
import app.chatmedia.UserInfoStore
import app.remote.api.AuthApi
import app.remote.api.CertificationApi
import app.remote.api.ChatApi
import app.remote.api.ExtraApi
import app.remote.api.GiftApi
import app.remote.api.HomeApi
import app.remote.api.LifeApi
import app.remote.api.PayApi
import app.remote.api.TeenagerApi
import app.remote.api.UserApi
import app.remote.api.UserMiscApi
import app.ui.GsonHelper
import com.google.gson.JsonObject
import com.zendeto.chat.common.http.entity.ApiException
import com.zendeto.chat.common.http.entity.HttpError
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/** Retrofit on [AppConfig.apiHost]; the interfaces of app.remote.api are made once per host. */
object ApiHolder {
    /**
     * The host that the current retrofit was built for; the empty start together with a null
     * retrofit forces a build on the first call.
     */
    private var host = ""
    private var retrofit: Retrofit? = null
    /**
     * Proxies keyed by interface class, valid only for the current retrofit; each rebuild clears
     * them so that no cached proxy points at an old host.
     */
    private val apis = HashMap<Class<*>, Any>()

    @Synchronized
    fun <T> create(api: Class<T>): T {
        // A host change is noticed only on the next create call; proxies handed out earlier keep
        // their old client.
        if (retrofit == null || host != AppConfig.apiHost) {
            host = AppConfig.apiHost
            apis.clear()
            val client = OkHttpClient.Builder()
                .connectTimeout(app.ui.AppConfig.requestTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(app.ui.AppConfig.requestTimeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    val token = UserInfoStore.instance.token.orEmpty()
                    chain.proceed(chain.request().newBuilder().header("token", token).build())
                }
                .build()
            // Retrofit's baseUrl rejects a host that does not parse as an HTTP URL or whose path
            // does not end in a slash. Being the only converter factory, the envelope converter
            // handles every body.
            retrofit = Retrofit.Builder().baseUrl(host).client(client)
                .addConverterFactory(EnvelopeConverterFactory).build()
        }
        // The unchecked cast holds because each key maps only to a proxy created for that same
        // class.
        @Suppress("UNCHECKED_CAST")
        return apis.getOrPut(api) { retrofit!!.create(api) as Any } as T
    }

    fun userApi(): UserApi = create(UserApi::class.java)
    fun chatApi(): ChatApi = create(ChatApi::class.java)
    fun giftApi(): GiftApi = create(GiftApi::class.java)
    fun homeApi(): HomeApi = create(HomeApi::class.java)
    fun lifeApi(): LifeApi = create(LifeApi::class.java)
    fun userMiscApi(): UserMiscApi = create(UserMiscApi::class.java)
    fun extraApi(): ExtraApi = create(ExtraApi::class.java)
    fun authApi(): AuthApi = create(AuthApi::class.java)
    fun teenagerApi(): TeenagerApi = create(TeenagerApi::class.java)
    fun payApi(): PayApi = create(PayApi::class.java)
    fun certificationApi(): CertificationApi = create(CertificationApi::class.java)

    /** Bodies are Gson; answers come as {"code", "msg", "data"} and only a success's data is handed on. */
    private object EnvelopeConverterFactory : Converter.Factory() {
        // Claims every response type, parsing the whole body as one JSON object first.
        override fun responseBodyConverter(
            type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any?> { body ->
            val envelope = GsonHelper.get().fromJson(body.charStream(), JsonObject::class.java)
            // A missing code is taken as PARSE_ERROR and so fails like any other code that is not
            // SUCCESS; asInt throws for a code that is not a number.
            val code = envelope.get("code")?.asInt ?: HttpError.PARSE_ERROR.code
            if (code != HttpError.SUCCESS.code) {
                // A msg that is absent or JSON null gives the exception a null message.
                throw ApiException(code, envelope.get("msg")?.takeIf { !it.isJsonNull }?.asString)
            }
            // For any declared type other than Any, a missing or null data yields null; present
            // data is parsed as the declared type.
            val data = envelope.get("data")
            // An answer with no data still succeeds: for an untyped call it is Unit.
            if (data == null || data.isJsonNull) Unit.takeIf { type == Any::class.java }
            else GsonHelper.get().fromJson<Any>(data, type)
        }

        // Every request body, whatever its declared type, is written by Gson as UTF-8 JSON.
        override fun requestBodyConverter(
            type: Type, parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>, retrofit: Retrofit
        ): Converter<*, okhttp3.RequestBody> = Converter<Any, okhttp3.RequestBody> { value ->
            okhttp3.RequestBody.create(
                okhttp3.MediaType.get("application/json; charset=UTF-8"), GsonHelper.get().toJson(value)
            )
        }
    }
}
