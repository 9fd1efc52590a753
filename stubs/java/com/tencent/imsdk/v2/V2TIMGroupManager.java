/* Stand-in for the Tencent IM SDK (native, not runnable on a JVM): an in-memory IM, see V2TIMManager. */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMGroupManager {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    final Map<String, Group> groups = new HashMap<>();
    /** user id -> group listeners of that user (see V2TIMManager.addGroupListener) */
    final Map<String, List<V2TIMGroupListener>> listeners = new HashMap<>();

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
        // A missing group ID is refused here, whereas the SDK lets the server assign one. The
        // group type in info is never read.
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
        // onSuccess runs inside this call, while the manager's lock is held. The SDK answers
        // later, on the main thread.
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
        // filter and nextSeq are never read, so every member comes back whatever roles the filter
        // names. The SDK returns only members with those roles.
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

    // The IM server's side, which the app's back end (backend/ImRoutes) drives: a change of a group
    // is told to its members (and to the members it removes) on the main thread, as the SDK does.

    public synchronized void addMembers(String groupID, List<String> userIDs) {
        Group group = groups.get(groupID);
        if (group != null) {
            List<V2TIMGroupMemberInfo> entered = new ArrayList<>();
            for (String userID : userIDs) {
                entered.add(add(group, userID));
            }
            tell(group.members.keySet(), listener -> listener.onMemberEnter(groupID, entered));
        }
    }

    public synchronized void removeMembers(String groupID, List<String> userIDs) {
        Group group = groups.get(groupID);
        if (group != null) {
            List<String> told = new ArrayList<>(group.members.keySet());
            List<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
            for (String userID : userIDs) {
                if (group.members.containsKey(userID)) {
                    kicked.add(group.members.remove(userID));
                }
            }
            tell(told, listener -> listener.onMemberKicked(groupID, kicked));
        }
    }

    public synchronized void rename(String groupID, String name) {
        Group group = groups.get(groupID);
        if (group != null) {
            group.name = name;
            List<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, name));
            tell(group.members.keySet(), listener -> listener.onGroupInfoChanged(groupID, changes));
        }
    }

    public synchronized void dismiss(String groupID) {
        Group group = groups.remove(groupID);
        if (group != null) {
            tell(group.members.keySet(), listener -> listener.onGroupDismissed(groupID));
        }
    }

    private void tell(Collection<String> users, java.util.function.Consumer<V2TIMGroupListener> event) {
        Collection<V2TIMGroupListener> told = new java.util.LinkedHashSet<>();
        for (String user : users) {
            told.addAll(V2TIMManager.listenersOf(listeners, user));
        }
        new Handler(Looper.getMainLooper()).post(() -> told.forEach(event));
    }
}
