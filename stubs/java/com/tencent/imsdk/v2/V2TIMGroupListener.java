/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.List;

/** What happens to the groups of the user the listener belongs to. */
public abstract class V2TIMGroupListener {
    /** Members entered the group; the user told may be among them. */
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    /** Members were removed from the group; the user told may be among them. */
    public void onMemberKicked(String groupID, List<V2TIMGroupMemberInfo> memberList) {
    }

    public void onGroupDismissed(String groupID) {
    }

    public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
    }
}
