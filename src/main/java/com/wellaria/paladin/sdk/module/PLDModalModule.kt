/*
 * Exposes JavaScript-callable modal UI under the bridge name "modal": toasts, alert, confirm and
 * prompt dialogs, and a fragment-based popup, all marked to run on the UI thread. Each method
 * reads its arguments from the JSONObject with opt getters, so missing keys become "" or 0 instead
 * of throwing. It builds the UI on the host context and returns the user's choice through
 * PLDJsCallback. Exceptions are caught and handed to PaladinDevMonitor.onException rather than
 * propagated.
 */
package com.wellaria.paladin.sdk.module

import android.app.AlertDialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.wellaria.paladin.sdk.annotation.BridgeModule
import com.wellaria.paladin.sdk.annotation.JSMethodAnnotation
import com.wellaria.paladin.sdk.core.PLDJsCallback
import com.wellaria.paladin.sdk.jsruntime.R
import com.wellaria.paladin.sdk.monitor.PaladinDevMonitor
import com.wellaria.paladin.sdk.ui.component.dialog.PaladinGeneralDialog
import com.wellaria.paladin.sdk.ui.component.toast.PaladinToast
import com.wellaria.paladin.sdk.utils.ThreadMode
import org.json.JSONException
import org.json.JSONObject

@BridgeModule(name = "modal")
class PLDModalModule : PLDBridgeModule() {

    @JSMethodAnnotation(thread = ThreadMode.UI)
    fun toast(params: JSONObject) {
        try {
            val message = params.optString("message")
            // optInt yields 0 for an absent or non-numeric "type", so that case falls to the plain
            // else branch; 1 shows success, 2 shows warning.
            val toastType = params.optInt("type")

            when (toastType) {
                1 -> PaladinToast.showSuccess(host.context, message)
                2 -> PaladinToast.showWarning(host.context, message)
                else -> PaladinToast.show(host.context, message)
            }
        } catch (e: Exception) {
            PaladinDevMonitor.onException(e)
        }
    }

    @JSMethodAnnotation(thread = ThreadMode.UI)
    fun alert(params: JSONObject, callback: PLDJsCallback) {
        try {
            val title = params.optString("title")
            val content = params.optString("message")
            var ok = params.optString("okTitle")

            // Only alert substitutes the platform "OK" string for an empty okTitle; confirm and
            // prompt pass their titles through unchanged.
            if (TextUtils.isEmpty(ok)) {
                ok = host.context.getString(android.R.string.ok)
            }

            val builder = AlertDialog.Builder(host.context, R.style.Paladin_Theme_Modal_Alert)
            builder.setTitle(title)
            // Tapping the button reports completion with a null payload.
            builder.setMessage(content).setPositiveButton(
                ok
            ) { dialog, which ->
                callback.sendSuccessComplete(null)
            }
            // A non-cancelable dialog can only be closed through its buttons, so a button handler
            // always runs before it goes away.
            builder.setCancelable(false)
            builder.show()
        } catch (e: Exception) {
            PaladinDevMonitor.onException(e)
        }
    }

    @JSMethodAnnotation(thread = ThreadMode.UI)
    fun confirm(params: JSONObject, callback: PLDJsCallback) {
        try {
            val title = params.optString("title")
            val content = params.optString("message")
            val ok = params.optString("okTitle")
            val cancel = params.optString("cancelTitle")


            // Both button handlers write into this one object; "clicked" carries the tapped
            // button's title, e.g. {"clicked":"Cancel"}, so the JavaScript side tells buttons
            // apart by their title strings.
            val result = JSONObject()

            val builder = AlertDialog.Builder(host.context, R.style.Paladin_Theme_Modal_Confirm)
            builder.setTitle(title)
            builder.setMessage(content).setPositiveButton(ok) { dialog, which ->
                try {
                    result.put("clicked", ok)
                    callback.sendSuccess(result)
                } catch (e: JSONException) {
                    PaladinDevMonitor.onException(e)
                }
            }.setNegativeButton(cancel) { dialog, which ->
                try {
                    result.put("clicked", cancel)
                    callback.sendSuccess(result)
                } catch (e: JSONException) {
                    PaladinDevMonitor.onException(e)
                }
            }
            builder.setCancelable(false)
            builder.show()
        } catch (e: Exception) {
            PaladinDevMonitor.onException(e)
        }
    }

    @JSMethodAnnotation(thread = ThreadMode.UI)
    fun prompt(params: JSONObject, callback: PLDJsCallback) {
        try {
            val title = params.optString("title")
            val contentTxt = params.optString("message")
            val ok = params.optString("okTitle")
            val cancel = params.optString("cancelTitle")
            val placeholder = params.optString("placeholder")
            val input = params.optString("input")
            val result = JSONObject()

            val builder = AlertDialog.Builder(host.context, R.style.Paladin_Theme_Modal_Prompt)
            builder.setTitle(title)

            // The view is inflated with no parent and attached to the dialog through setView.
            val view: View = LayoutInflater.from(host.context).inflate(R.layout.paladin_modal_prompt, null)
            val content = view.findViewById<TextView>(R.id.tv_msg)!!
            content.text = contentTxt
            val edit = view.findViewById<EditText>(R.id.edit_input)!!
            edit.hint = placeholder
            edit.setText(input)
            // Puts the cursor after the prefilled text, e.g. input "abc" gives selection 3.
            edit.setSelection(input.length)
            builder.setView(view)

            builder.setPositiveButton(
                ok
            ) { dialog, which ->
                try {
                    // The text is read at click time, so it reflects the user's edits, and both
                    // buttons report it alongside their title.
                    result.put("clicked", ok).put("text", edit.text.toString())
                    callback.sendSuccess(result)
                } catch (e: JSONException) {
                    PaladinDevMonitor.onException(e)
                }
            }.setNegativeButton(cancel
            ) { dialog, which ->
                try {
                    result.put("clicked", cancel).put("text", edit.text.toString())
                    callback.sendSuccess(result)
                } catch (e: JSONException) {
                    PaladinDevMonitor.onException(e)
                }
            }
            builder.setCancelable(false)
            builder.show()
        } catch (e: Exception) {
            PaladinDevMonitor.onException(e)
        }

    }

    @JSMethodAnnotation(thread = ThreadMode.UI)
    fun windowPop(params: JSONObject, callback: PLDJsCallback?) {
        val context = host.context

        // When the host context is not an AppCompatActivity, nothing is shown and the callback is
        // never invoked.
        if (context is AppCompatActivity) {
            // The whole params object is passed to the dialog as a JSON string.
            val dialog = PaladinGeneralDialog.getInstance(params.toString())
            val manager = context.supportFragmentManager
            dialog.show(manager, PARMA_WINDOW_POP)
            // The listener uses the same key as the dialog's tag and is bound to the activity's
            // lifecycle.
            context.supportFragmentManager.setFragmentResultListener(
                PARMA_WINDOW_POP,
                context
            ) { key: String, b: Bundle ->
                if (key != PARMA_WINDOW_POP) {
                    return@setFragmentResultListener
                }

                // getInt returns 0 when the bundle has no "item_action_value", so JavaScript then
                // receives {"index":0}.
                val index = b.getInt("item_action_value")
                try {
                    val data = JSONObject()
                    // The callback is nullable, so a missing callback silently drops the result.
                    callback?.sendSuccess(data.put("index", index))
                } catch (e: JSONException) {
                    PaladinDevMonitor.onException(e)
                }
            }
        }
    }

    @JSMethodAnnotation(thread = ThreadMode.UI)
    fun actionSheet(params: JSONObject, callback: PLDJsCallback) {
    }


    companion object {
        /**
         * Used both as the fragment tag and as the fragment result key.
         */
        const val PARMA_WINDOW_POP = "windowPop"
    }
}
