/* Stand-in for the Getui push action type (SDK not served). */
package com.igexin.push.extension.mod;

import org.json.JSONObject;

public interface PushMessageInterface {
    enum ActionPrepareState { success, wait, stop }

    BaseActionBean parseAction(JSONObject obj);

    ActionPrepareState prepareExecuteAction(PushTaskBean taskBean, BaseActionBean bean);

    boolean executeAction(PushTaskBean taskBean, BaseActionBean bean);
}
