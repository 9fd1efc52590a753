/*
 * A single shared object sends speech playback to one TtsWrapper, which is built around an offline
 * engine when the object is first used. init starts the engine and only logs whether startup
 * worked or failed. playText and isPlaying pass straight through to the wrapper. The one-argument
 * playText uses delayed dismissal and no callbacks.
 */
package com.wellaria.zenverex.cdriver.common.audio

import com.wellaria.driver.common.utils.log.LogUtils

/**
 * 语音管理器
 */
object VoiceManager {
    
    /**
     * Created once, on first access to the object, so every caller shares this one engine.
     */
    private val ttsEngine: TtsWrapper = TtsWrapper(ttsFactory())
    
    private fun ttsFactory(): TtsOfflineEngine {
        return TtsOfflineEngine()
    }
    
    /**
     * 初始化语音引擎
     */
    fun init() {
        ttsEngine.init(
            onInitSuccess = {
                LogUtils.offlineLogger().log("VoiceManager", "tts初始化成功")
            },
            onInitError = {
                LogUtils.offlineLogger().log("VoiceManager", "tts初始化失败")
            }
        )
    }
    
    /**
     * 播放语音文本
     * @param text 要播放的文本
     * @param delayDismiss 是否延迟关闭
     * @param onStart 开始播放回调
     * @param onComplete 播放完成回调
     */
    @JvmStatic
    fun playText(text: String, delayDismiss: Boolean = true, onStart: (() -> Unit)? = null, onComplete: (() -> Unit)? = null) {
        ttsEngine.playText(text, delayDismiss, onStart, onComplete)
    }
    
    /**
     * 播放语音文本（简化版）
     * @param text 要播放的文本
     */
    @JvmStatic
    fun playText(text: String) {
        playText(text, true, null, null)
    }
    
    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean {
        return ttsEngine.isPlaying()
    }
}
