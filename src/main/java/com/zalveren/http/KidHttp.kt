/*
 * Sends encrypted requests to the Adolescent endpoints under DomainConfig.kidBaseUrl and turns the
 * replies into AdolescentStatus values or raw JSON data objects. Each public suspend method builds
 * a parameter map, switches to Dispatchers.IO and calls post. post adds profile fields,
 * AES-encrypts the JSON of the map, sends it over HttpURLConnection and checks the reply. Failures
 * from encryption, the network, the HTTP status or a business code other than 100 all reach the
 * caller as KidException. The one shared instance has no fields, so calls share no state.
 */
package com.zalveren.http

import android.util.Log
import com.tg.live.util.DomainConfig
import com.zalveren.kid.KidSdk
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class KidHttp private constructor() {

    companion object {
        /**
         * Built on first access; the synchronized lazy mode makes threads that race on that first
         * access get the same object.
         */
        val instance: KidHttp by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KidHttp() }
    }

    /**
     * Blocking call, so every caller runs it inside withContext(Dispatchers.IO); on success it
     * returns the "data" object of the reply.
     */
    private fun post(path: String, map: MutableMap<String, Any?> = mutableMapOf()): JSONObject {
        val url = "${DomainConfig.kidBaseUrl}$path"
        // Profile fields are added only when a profile is set; getOrPut keeps an appType or
        // useridx the caller already put in the map, while timestamp is always overwritten.
        KidSdk.KidSdkEvents.profile?.let {
            map.getOrPut("appType") { KidSdk.KidSdkEvents.profile?.appType }
            map.getOrPut("useridx") { KidSdk.KidSdkEvents.profile?.userIdx }
            map["timestamp"] = System.currentTimeMillis()
        }
        // A null result from encryptAes stops the request before any connection is opened.
        val bData = encryptAes(
            "AES_KEY_PLACEHOLDER_32_BYTES_XXX".toByteArray(),
            JSONObject(map).toString().toByteArray()
        ) ?: throw KidException(-1, "数据加密失败")

        val httpURLConnection = URL(url).openConnection() as HttpURLConnection
        httpURLConnection.connectTimeout = 5000//连接超时
        httpURLConnection.readTimeout = 5000//超时
        httpURLConnection.doOutput = true
        httpURLConnection.doInput = true
        httpURLConnection.useCaches = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
        // The length sent is that of the encrypted bytes, not of the plain JSON.
        httpURLConnection.setRequestProperty("Content-Length", bData?.size.toString())

        val jsonObject: JSONObject
        try {
            httpURLConnection.connect()
            if (bData?.isNotEmpty()!!) {
                val out = httpURLConnection.outputStream
                out.write(bData)
                out.flush()
                out.close()
            }
            // HttpURLConnection throws an IOException here for statuses of 400 and above, which
            // the IOException branch below reports with code -1.
            val inputStream = httpURLConnection.inputStream
            val bufferedReader = BufferedReader(InputStreamReader(inputStream))
            val sbReponse = StringBuilder()
            // forEachLine drops line breaks, so a body spread over several lines is joined into
            // one string before parsing.
            bufferedReader.forEachLine(sbReponse::append)
            inputStream.close()
            bufferedReader.close()

            val sReponse = sbReponse.toString()
            if (KidSdk.KidSdkEvents.isDebug) {
                Log.d("kid", "${url}\n${sReponse}")
            }
            if (httpURLConnection.responseCode !in 200..299) {
                throw KidException(
                    httpURLConnection.responseCode,
                    sReponse
                )
            }
            jsonObject = JSONObject(sReponse)
            // A body without a code field is reported with the HTTP status as its code.
            if (!jsonObject.has("code")) {
                throw KidException(
                    httpURLConnection.responseCode,
                    sReponse
                )
            }
            val code = jsonObject.optInt("code")
            // Only 100 counts as success; for example, the body {"code":101,"msg":"x"} becomes
            // KidException(101, "x").
            if (code != 100) {
                throw KidException(
                    jsonObject.optInt("code"),
                    jsonObject.optString("msg")
                )
            }
        } catch (e: ConnectException) {
            // ConnectException and UnknownHostException are subclasses of IOException, so they
            // must be caught before it to get the fixed network message.
            httpURLConnection.disconnect()
            throw KidException(-1, ("网络连接失败"))
        } catch (e: UnknownHostException) {
            httpURLConnection.disconnect()
            throw KidException(-1, ("网络连接失败"))
        } catch (e: IOException) {
            httpURLConnection.disconnect()
            throw KidException(-1, e.toString())
        }
        return jsonObject.optJSONObject("data")
    }

    suspend fun getUserStatus(): AdolescentStatus {
        return withContext(Dispatchers.IO) {
            parseUserStatus(post("/Adolescent/GetUserStatus"))
        }
    }

    /**
     * For type 3, no password is sent and timeNum is fixed at 5; for any other type, pwd is sent
     * only when it is non-empty.
     */
    suspend fun upLockStatus(type: Int, pwd: String? = null): AdolescentStatus {
        return withContext(Dispatchers.IO) {
            val map = mutableMapOf<String, Any?>("type" to type)
            if (type != 3 && !pwd.isNullOrEmpty()) {
                map["pwd"] = pwd
            }
            map["appName"] = KidSdk.KidSdkEvents.profile?.appName
            if (type == 3) {
                map["timeNum"] = 5
            }
            map["deviceType"] = 0
            return@withContext parseUserStatus(post("/Adolescent/upLockStatus", map))
        }
    }

    /**
     * getJSONObject throws JSONException when adolescentStatus is missing, while each optInt read
     * falls back to 0.
     */
    private fun parseUserStatus(obj: JSONObject): AdolescentStatus {
        val statusObj = obj.getJSONObject("adolescentStatus")
        return AdolescentStatus(
            sysSwitch = obj.optInt("sysSwitch"),
            timeInterval = obj.optInt("timeInterval"),
            lockStatus = statusObj.optInt("lockStatus"),
            timeLock = statusObj.optInt("timeLock")
        )
    }

    suspend fun checkPassword(pwd: String): JSONObject {
        return withContext(Dispatchers.IO) {
            post(
                "/Adolescent/CheckPassword", mutableMapOf<String, Any?>(
                    "pwd" to pwd
                )
            )
        }
    }

    suspend fun updatePassword(pwd: String, newPwd: String): JSONObject {
        return withContext(Dispatchers.IO) {
            post(
                "/Adolescent/UpdatePassword", mutableMapOf<String, Any?>(
                    "pwd" to pwd,
                    "newPwd" to newPwd
                )
            )
        }
    }

    /**
     * These values are sent instead of the profile's, because post fills only keys that are absent
     * from the map.
     */
    suspend fun deleteUser(appType: Int, useridx: String): JSONObject {
        return withContext(Dispatchers.IO) {
            post(
                "/Adolescent/DeleteAdol", mutableMapOf<String, Any?>(
                    "appType" to appType,
                    "useridx" to useridx
                )
            )
        }
    }

    /**
     * Returns null instead of throwing when the key is not 32 bytes long or the cipher fails, so
     * post handles both cases with one check.
     */
    private fun encryptAes(key: ByteArray?, data: ByteArray?): ByteArray? {
        return try {
            if (key?.size == 32) {
                val keySpec = SecretKeySpec(key, "AES")
                val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding", "BC")
                cipher.init(Cipher.ENCRYPT_MODE, keySpec)
                cipher.doFinal(data)
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
