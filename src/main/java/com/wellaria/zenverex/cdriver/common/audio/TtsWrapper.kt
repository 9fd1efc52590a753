package com.wellaria.zenverex.cdriver.common.audio

/**
 * 语音播放包装: hands each text to its engine; a text is dropped when the engine isn't ready.
 */
class TtsWrapper(private val engine: TtsOfflineEngine) {

    private var ready = false

    fun init(onInitSuccess: () -> Unit, onInitError: () -> Unit) {
        engine.init({ ready = true; onInitSuccess() }, { ready = false; onInitError() })
    }

    fun playText(text: String, delayDismiss: Boolean, onStart: (() -> Unit)?, onComplete: (() -> Unit)?) {
        if (!ready || !engine.speak(text, onStart, onComplete)) {
            onComplete?.invoke()
        }
    }

    fun isPlaying(): Boolean = ready && engine.isSpeaking()
}
