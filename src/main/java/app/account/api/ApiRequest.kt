/*
 * Wraps HTTPS POST calls to a JSON API. The constructor stores a base URL and an optional bearer
 * token through configure. post runs the request as a background task and resolves its promise
 * with the parsed response body. checkResponse and handleResponseData then unwrap the "ok"/"data"
 * envelope of that body. Subclasses may override post.
 */
package app.account.api

import android.net.TrafficStats
import com.sellerex.id.SupercellId
import nl.komponents.kovenant.Promise
import nl.komponents.kovenant.task
import org.json.JSONObject
import java.io.IOException
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection

internal abstract class ApiRequest internal constructor(url: String, accessToken: String?) {

    lateinit var baseUrl: String
    var accessToken: String? = null

    val apiName: String = javaClass.simpleName

    /**
     * configure runs during construction, so the lateinit baseUrl is set before any post call can
     * read it.
     */
    init {
        configure(url, accessToken)
    }

    /**
     * Each key and value is URL-encoded as UTF-8 and the pairs are joined with "&". For example,
     * {"a":"x y"} gives "a=x+y", and an empty map gives "".
     */
    fun encodeParams(params: Map<String, String>): String {
        return params.entries.joinToString("&") { entry ->
            "${URLEncoder.encode(entry.key, "UTF-8")}=${URLEncoder.encode(entry.value, "UTF-8")}"
        }
    }

    open fun post(url: String, params: Map<String, String>? = null): Promise<JSONObject, Exception> {
        return task {
            TrafficStats.setThreadStatsTag(10000)

            val conn = URL("$baseUrl/${url.trim('/')}").openConnection() as? HttpsURLConnection ?: throw IOException("Cannot open connection")
            conn.requestMethod = "POST"
            conn.doOutput = true

            conn.setRequestProperty("Accept-Language", SupercellId.sharedServices.settings.acceptLanguage())

            accessToken?.let {
                // The Authorization header is left off when the token is empty or when forcedView
                // is "login".
                if (it.isNotEmpty() && SupercellId.forcedView != "login") {
                    val authHeaderContent = "Bearer $it"
                    conn.setRequestProperty("Authorization", authHeaderContent)
                }
            }

            if (params != null) {
                val paramsString = encodeParams(params)
                val paramsBytes = paramsString.toByteArray()
                ("Post $url params ${encodeParams(params)}")
                // The streaming length is the byte count of the encoded body, not its character
                // count, so it matches what is written below.
                conn.setFixedLengthStreamingMode(paramsBytes.size)
                conn.outputStream.use { outputStream ->
                    outputStream.write(paramsBytes)
                    outputStream.flush()
                }
            }

            val statusCode = conn.responseCode
            // Only 200 and 201 count as success. Any other code closes the error stream,
            // disconnects and rejects the promise with a StatusException that carries the code.
            if (statusCode != HttpsURLConnection.HTTP_OK && statusCode != HttpsURLConnection.HTTP_CREATED) {
                conn.errorStream?.close()
                conn.disconnect()
                throw StatusException("Wrong response code $url $statusCode", statusCode)
            } else {
                val response = conn.inputStream.bufferedReader().use { it.readText() }
                ("From $url received $response")
                // A body that is not a JSON object throws JSONException, which rejects the
                // promise.
                val json = JSONObject(response)

                json
            }
        } fail {
            ("Error ${it.localizedMessage}")
        }
    }

    fun configure(url: String, accessToken: String?) {
        baseUrl = url.trimEnd('/');
        this.accessToken = accessToken
    }

    fun checkResponse(json: JSONObject): JSONObject {
        // getBoolean throws JSONException if "ok" is absent. A false value raises AccountException
        // with the "error" text, or "generic" when that is missing.
        if (!json.getBoolean("ok")) {
            throw AccountException(json.optString("error", "generic"))
        }

        return json
    }

    fun handleResponseData(json: JSONObject): JSONObject {
        // After the envelope check passes, "data" must be a JSON object or getJSONObject throws.
        return checkResponse(json).getJSONObject("data")
    }
}
