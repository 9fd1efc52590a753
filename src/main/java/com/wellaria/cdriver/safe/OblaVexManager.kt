/*
 * Connects OkHttp requests to the zenverex OblaVex library. init must run first: it starts the
 * library and, outside production, sets the environment read from KvEngine. oblaVexRequest gathers
 * the request's URL, query parameters and headers into maps. It passes them to the library's
 * onHttpRequest and copies every returned entry onto a new request as an extra header.
 */
package com.wellaria.cdriver.safe

import android.content.Context
import com.wellaria.driver.common.device.KvEngine
import com.wellaria.driver.common.utils.log.LogUtils
import okhttp3.HttpUrl
import okhttp3.Request

object OblaVexManager {

    fun init(context: Context) {
        // The library is started before any environment is set, so setEnvironment only ever runs
        // on an initialised instance.
        com.zenverex.oblavex.OblaVexManager.init(16, context)
        val envirmentType = KvEngine.withDefault().getString("environment_type", "stg")
        // The stored value defaults to "stg" when nothing is saved. Any value beginning with "prd"
        // leaves the library's own environment unchanged.
        if (!envirmentType.startsWith("prd")) {
            com.zenverex.oblavex.OblaVexManager.setEnvironment(envirmentType)
            LogUtils.offlineLogger().log("app_oblavex", "oblavex setEnvironment$envirmentType")
        }
    }


    /**
     * 为请求添加 OblaVex 返回的请求头
     */
    fun oblaVexRequest(request: Request): Request {
            val builder = request.newBuilder()
            val url = request.url()
                val params = getParamsFromUrl(url)
                val headers = getHeaders(request)
                // The original request is never modified. Only the copy built from this builder
                // carries the returned headers.
                val add = com.zenverex.oblavex.OblaVexManager.onHttpRequest(url.url().toString(), params, headers)
                for (key in add.keys) {
                    // addHeader appends, so a returned name that the request already has ends up
                    // with two values rather than replacing the old one.
                    builder.addHeader(key, add[key])
                }

            return builder.build()
        }

    /**
     * 解析url中的参数
     */
    private fun getParamsFromUrl(httpUrl: HttpUrl): HashMap<String, String?> {
        val map: HashMap<String, String?> =
            HashMap(16)
        try {
            val url = httpUrl.toString()
            val paramSet =
                httpUrl.queryParameterNames()
            // Each query name maps to the value queryParameter returns for it, so a repeated name
            // contributes one entry only.
            for (key in paramSet) {
                val value = httpUrl.queryParameter(key)
                map[key] = value
            }
        } catch (e: Exception) {
        }
        return map
    }

    /**
     * 解析请求头
     */
    private fun getHeaders(request: Request): HashMap<String, String> {
        // Any exception during collection is swallowed, and the headers gathered up to that point
        // are still returned.
        val map = HashMap<String, String>(16)
        try {
            val headers = request.headers()
            if (headers != null) {
                for (key in headers.names()) {
                    val value =
                        headers.values(key)
                    // A header sent several times is joined with commas. For example, values a and
                    // b become "a,b". A single value is stored as it is.
                    if (value.size > 1) {
                        val joined = StringBuilder()
                        for (i in 0..value.size - 1) {
                            if (i > 0) {
                                joined.append(',')
                            }
                            joined.append(value[i])
                        }
                        map[key] = joined.toString()
                    } else if (value.size == 1) {
                        map[key] = value[0]
                    }
                }
            }
        } catch (ignore: Exception) {
        }
        return map
    }
    }
