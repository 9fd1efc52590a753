/*
 * Records a click on a view as a JSON "click" event. onClick collects four things: the view's
 * resource entry name, its text when it is a TextView, the name of the page hosting it, and its
 * class name. record serializes them and hands the string to Argus.wiseRobot() at INFO level under
 * the user-behavior tag. The host name comes first from a tag that FragmentLifecycleHook puts on a
 * fragment's root view, found by walking up the parents. Failing that, it comes from unwrapping
 * the view's Context down to an Activity.
 */
package com.ellenia.wp.argus.android.hook

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.View
import android.widget.TextView
import com.ellenia.wp.argus.android.Argus
import com.ellenia.wp.argus.android.R
import com.ellenia.wp.argus.android.logger.Level
import com.ellenia.wp.argus.android.online.auto.AutoEventTracking
import org.json.JSONException
import org.json.JSONObject

object HookView {
    @JvmStatic
    fun onClick(view: View?) {
        // A null view is reported as an internal error and dropped, so no event is recorded.
        if (view == null) {
            Argus.internalLogger().error("hook view == null")
            return
        }
        val vid = getViewId(view)
        // Only TextView and its subclasses give text; for other views this is null, and
        // JSONObject.put then leaves the "text" key out.
        val text = (view as? TextView)?.text?.toString()
        val hostName = getHostName(view)
        val viewName: String = view.javaClass.name

        record(vid, text, hostName, viewName)
    }

    private fun getHostName(view: View): String? {
        // A fragment tag wins over the activity name, because the fragment is the narrower host.
        val fragmentName = tryGetFragmentName(view)
        return if (fragmentName.isNullOrEmpty()) {
            tryGetActivityName(view)
        } else {
            fragmentName
        }
    }

    private fun tryGetFragmentName(view: View): String? {
        var node = view
        // The walk ends at the first non-empty String tag, or with null once a parent is not a
        // View, which is the case at the top of the hierarchy.
        while (true) {
            val result = node.getTag(R.id.tag_view_belongs_host)
            if (result is String && result.isNotEmpty()) {
                return result
            }
            node = if (node.parent is View) {
                node.parent as View
            } else {
                return null
            }
        }
    }

    private fun tryGetActivityName(view: View): String? {
        var ctx: Context = view.context
        // Wrappers such as a theme wrapper around an Activity are peeled off through baseContext;
        // a context that is not a ContextWrapper ends the loop with null.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx.javaClass.simpleName
            }
            ctx = ctx.baseContext
        }
        return null
    }

    private fun getViewId(view: View): String {
        // An id with no resource entry makes getResourceEntryName throw, and the exception message
        // is then recorded as the id.
        return if (view.id != View.NO_ID) try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            e.message ?: "No error message"
        }
        else {
            "View.NO_ID"
        }
    }

    private fun record(viewId: String, text: String?, hostName: String?, viewName: String) {
        try {
            val msg = JSONObject().put("id", viewId).put("text", text).put("host", hostName)
                .put("event", "click").put("view", viewName).toString()

            // When wiseRobot() returns null, the event is skipped without any log.
            Argus.wiseRobot()?.log2Self(
                Level.INFO,
                AutoEventTracking.USER_BEHAVIOR.tag(),
                msg
            )
        } catch (e: JSONException) {
            // A serialization failure is logged rather than thrown, so it never reaches the code
            // that reported the click.
            Argus.internalLogger().error("fail to record click", e)
        }
    }
}
