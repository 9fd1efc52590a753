/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    final Map<String, Group> groups = new HashMap<>();

    static class Group {
        String name;
        final Map<String, V2TIMGroupMemberFullInfo> members = new LinkedHashMap<>();
    }

    /** Creates a group with the user logged in as its owner and the given members in it. */
    public synchronized void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList,
                                         V2TIMValueCallback<String> callback) {
        String owner = V2TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            callback.onError(6014, "not logged in");
            return;
        }
        if (info.getGroupID() == null || groups.containsKey(info.getGroupID())) {
            callback.onError(10021, "group id missing or in use");
            return;
        }
        Group group = new Group();
        group.name = info.getGroupName();
        add(group, owner).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER;
        if (memberList != null) {
            for (V2TIMCreateGroupMemberInfo member : memberList) {
                add(group, member.getUserID());
            }
        }
        groups.put(info.getGroupID(), group);
        callback.onSuccess(info.getGroupID());
    }

    private V2TIMGroupMemberFullInfo add(Group group, String userID) {
        V2TIMGroupMemberFullInfo member = new V2TIMGroupMemberFullInfo();
        member.userID = userID;
        member.nickName = V2TIMManager.getInstance().user(userID).getNickName();
        group.members.put(userID, member);
        return member;
    }

    /** All members at once (nextSeq 0 in the result); only a member may list them. */
    public synchronized void getGroupMemberList(String groupID, int filter, long nextSeq,
                                                V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        Group group = groups.get(groupID);
        String login = V2TIMManager.getInstance().getLoginUser();
        if (group == null) {
            callback.onError(10010, "group " + groupID + " does not exist");
            return;
        }
        if (login == null || !group.members.containsKey(login)) {
            callback.onError(10007, "not a member of group " + groupID);
            return;
        }
        callback.onSuccess(new V2TIMGroupMemberInfoResult(0, new ArrayList<>(group.members.values())));
    }
}
