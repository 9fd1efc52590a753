/*
 * Holds the crash-reporting configuration that Gson fills from the JSON field names in each
 * @SerializedName and that can be stored through Serializable. Callers read the batching and
 * endpoint values directly. getSampleRate turns a caught-exception subtype into a sampling rate
 * using the nested key/value list.
 */
package welnolor.caughtexp.rspBeans

import com.google.gson.annotations.SerializedName
import welnolor.HadesCrash
import java.io.Serializable

class CaughtExpRspConfigBean : Serializable {
    companion object {
        val KEY_CONFIG = "mmkv_key_crash_config"

        //捕获异常类型兜底采样率
        private val UNKONWN_TYPE_SAMPLE_RATE = 0.005f
    }

    @SerializedName("ossEndpoint")
    var ossEndpoint: String = "https://oss-cn-shenzhen.aliyuncs.com"
        set(value) {
            field = value
        }

    @SerializedName("customBatchSize")
    var customBatchSize: Int = 100

    @SerializedName("customBatchInterval")
    var customBatchInterval: Int = 300

    @SerializedName("customSampleConfig")
    var customSampleConfigs: List<CustomSampleConfig> = listOf()
        set(value) {
            field = value
        }



    /**
     * The list is scanned in order and the first entry whose key equals subType wins, so a
     * duplicate key later in the list is ignored. The fallback rate applies only when the list is
     * empty. With a non-empty list and no match, an error is logged and 0 is returned. For
     * example, with [{key="a", value=0.3}], "a" gives 0.3, "b" gives 0, and an empty list gives
     * 0.005.
     */
    fun getSampleRate(subType: String): Float {
        return if (customSampleConfigs.isEmpty()) {
            UNKONWN_TYPE_SAMPLE_RATE
        }else {
            for (item:CustomSampleConfig in customSampleConfigs) {
                if (item.key == subType) {
                    return item.value
                }
            }
            HadesCrash.logger.e("HadesCrash", "not support subType :" + subType, null)
            0.toFloat()
        }
    }



    /**
     * 自定义采样配置
     * key为异常类型，value为采样率
     */
    class CustomSampleConfig : Serializable {

        @SerializedName("key")
        var key = ""
            set(value) {
                field = value
            }

        @SerializedName("value")
        var value = 0.0f

        override fun toString(): String {
            return "{ key='$key', value=$value}"
        }
    }

    override fun toString(): String {
        val stringBuilder = StringBuilder()
        return stringBuilder.append("{ossEndpoint='").append(ossEndpoint).append('\'')
            .append("customBatchSize='").append(customBatchSize).append('\'')
            .append(", customBatchInterval=").append(customBatchInterval)
            .append(",").append(customSampleConfigs?.toString()).append("}").toString()
    }
}
