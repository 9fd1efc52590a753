/*
 * Handles a push "goto" action: parseAction builds a GotoActionBean from JSON,
 * prepareExecuteAction always allows execution, and executeAction passes the task id, message id
 * and the bean's "do" target to the ConnectionManager singleton.
 */
package com.igexin.push.core.action.types;

import android.text.TextUtils;

import com.igexin.push.core.action.ConnectionManager;
import com.igexin.push.core.bean.GotoActionBean;
import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;
import com.wp.apm.evilMethod.trace.MethodTracer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理 goto 动作
 */
public final class GotoAction implements PushMessageInterface {
    @Override
    public final boolean executeAction(PushTaskBean taskBean, BaseActionBean bean) {
        MethodTracer.begin(4446811, "com.igexin.push.core.a.c.f.executeAction");
        // Forwarding is skipped when either argument is null or the "do" target is empty, yet the
        // method still returns true.
        if (taskBean != null && bean != null && !TextUtils.isEmpty(bean.getDoActionId())) {
            ConnectionManager.getInstance().executeAction(taskBean.getTaskId(), taskBean.getMessageId(), bean.getDoActionId());
        }
        MethodTracer.end(4446811, "com.igexin.push.core.a.c.f.executeAction (Lcom.igexin.push.extension.mod.PushTaskBean;Lcom.igexin.push.extension.mod.BaseActionBean;)Z");
        return true;
    }

    @Override
    public final BaseActionBean parseAction(JSONObject obj) {
        MethodTracer.begin(4500708, "com.igexin.push.core.a.c.f.parseAction");
        GotoActionBean actionBean;
        try {
            // 解析
            actionBean = new GotoActionBean();
            // The type is always "goto", whatever the JSON says.
            actionBean.setType("goto");
            // getString throws JSONException when a key is absent, so a missing "actionid" or "do"
            // makes parseAction return null.
            actionBean.setActionId(obj.getString("actionid"));
            actionBean.setDoActionId(obj.getString("do"));
        } catch (JSONException e) {
            // The trace is closed before the early return so each begin keeps its matching end.
            MethodTracer.end(4500708, "com.igexin.push.core.a.c.f.parseAction (Lorg.json.JSONObject;)Lcom.igexin.push.extension.mod.BaseActionBean;");
            return null;
        }
        MethodTracer.end(4500708, "com.igexin.push.core.a.c.f.parseAction (Lorg.json.JSONObject;)Lcom.igexin.push.extension.mod.BaseActionBean;");
        return actionBean;
    }

    @Override
    public final PushMessageInterface.ActionPrepareState prepareExecuteAction(PushTaskBean taskBean, BaseActionBean bean) {
        // Nothing is checked here; any input, even null, reports success.
        return PushMessageInterface.ActionPrepareState.success;
    }
}
