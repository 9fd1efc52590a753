/*
 * Stand-in for the Getui action dispatcher (SDK not served): runs the action of a push task by its
 * id through the action types registered for it.
 */
package com.igexin.push.core.action;

import com.igexin.push.extension.mod.BaseActionBean;
import com.igexin.push.extension.mod.PushMessageInterface;
import com.igexin.push.extension.mod.PushTaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private final Map<String, BaseActionBean> actions = new HashMap<>();
    private final Map<String, PushMessageInterface> types = new HashMap<>();
    public final List<String> executed = new ArrayList<>();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    /** Registers a parsed action of a task under its action id, with the type that runs it. */
    public synchronized void register(BaseActionBean bean, PushMessageInterface type) {
        actions.put(bean.getActionId(), bean);
        types.put(bean.getActionId(), type);
    }

    /** Runs the action with actionId of the given task; false when there is none. */
    public synchronized boolean executeAction(String taskId, String messageId, String actionId) {
        BaseActionBean bean = actions.get(actionId);
        if (bean == null) {
            return false;
        }
        executed.add(taskId + "/" + actionId);
        PushTaskBean task = new PushTaskBean(taskId, messageId);
        PushMessageInterface type = types.get(actionId);
        return type.prepareExecuteAction(task, bean) == PushMessageInterface.ActionPrepareState.success
                && type.executeAction(task, bean);
    }
}
