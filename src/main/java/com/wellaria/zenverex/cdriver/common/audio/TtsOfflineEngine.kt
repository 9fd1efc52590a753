/*
 * Wraps the platform TextToSpeech. Speaking starts only after init's callback has set Chinese and
 * reported success. Each speak call gets its own utterance id. The progress listener uses that id
 * to find the caller's start and complete callbacks, shared through a concurrent map.
 */
package com.wellaria.zenverex.cdriver.common.audio

import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.wellaria.driver.common.utils.ApplicationUtils
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 离线语音引擎: the platform TextToSpeech on the application context.
 */
class TtsOfflineEngine {

    private var tts: TextToSpeech? = null
    /**
     * Keyed by utterance id. first runs when speech starts and second when it ends or fails.
     */
    private val callbacks = ConcurrentHashMap<String, Pair<(() -> Unit)?, (() -> Unit)?>>()

    fun init(onInitSuccess: () -> Unit, onInitError: () -> Unit) {
        tts = TextToSpeech(ApplicationUtils.getApplicationContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                tts?.language = Locale.CHINESE
                tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String) {
                        callbacks[utteranceId]?.first?.invoke()
                    }

                    override fun onDone(utteranceId: String) {
                        // The entry is removed as it runs, so the end callback fires once per
                        // utterance, and an error ends it the same way.
                        callbacks.remove(utteranceId)?.second?.invoke()
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String) {
                        callbacks.remove(utteranceId)?.second?.invoke()
                    }
                })
                onInitSuccess()
            } else {
                onInitError()
            }
        }
    }

    fun speak(text: String, onStart: (() -> Unit)?, onComplete: (() -> Unit)?): Boolean {
        // Before init has created the engine, speak does nothing and returns false.
        val engine = tts ?: return false
        val id = System.nanoTime().toString()
        callbacks[id] = onStart to onComplete
        // QUEUE_ADD puts the text after any speech already queued instead of cutting it off.
        return engine.speak(text, TextToSpeech.QUEUE_ADD, null, id) == TextToSpeech.SUCCESS
    }

    fun isSpeaking(): Boolean = tts?.isSpeaking == true
}
