/*
 * A pass-through activity that opens the chat named by its "im_id" extra, then closes.
 */
package com.wellaria.zenverex.cdriver.common.im.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.wellaria.zenverex.cdriver.common.im.HllChatManager

class UtilsTransActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Zero animation resources here suppress the transition, so the pass-through is not seen.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                val imId = bundle.getString("im_id")
                // A missing extra or im_id skips opening the chat, but the activity still
                // finishes.
                if (imId != null) {
                    HllChatManager.toNotificationChat(imId)
                }
            }
        }
        // Only a trampoline into the chat screen, never shown itself
        finish()
    }

    companion object
}
