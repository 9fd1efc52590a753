/*
 * Fans group notifications out to many listeners. One shared instance, created on the first
 * getInstance call, implements GroupNotifyHandler itself. Whatever raises group events can
 * therefore call it once, and each callback is forwarded with the same arguments to every
 * registered handler, in the order they were added. Handlers join and leave through
 * addGroupNotifyHandler and removeGroupNotifyHandler, which share one list that is built lazily
 * and stays null until the first add.
 */
package com.wellaria.zenverex.im.utils;

import com.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit.GroupNotifyHandler;
import com.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;
import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupHandlerHolder implements GroupNotifyHandler {
    /**
     * Set by the first getInstance call; the private constructor leaves getInstance as the only
     * way to obtain the holder.
     */
    private static GroupHandlerHolder instance;
    /**
     * Null until the first non-null add. Duplicates are kept, so a handler added twice is called
     * twice per event. ArrayList.remove drops only the first entry that matches by equals.
     */
    private List<GroupNotifyHandler> handlers;
    public static GroupHandlerHolder getInstance(){
        MethodTracer.begin(4469493, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.getInstance");
        if(instance ==null)instance = new GroupHandlerHolder();
        GroupHandlerHolder groupHandlerHolder = instance;
        MethodTracer.end(4469493, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.getInstance ()Lcom.wellaria.zenverex.im.utils.GroupHandlerHolder;");
        return groupHandlerHolder;
    }
    private GroupHandlerHolder(){
    }
    /**
     * Null is ignored. There is no duplicate check, and adding from inside a callback breaks the
     * running loop as noted in onKickedFromGroup.
     */
    public void addGroupNotifyHandler(GroupNotifyHandler groupNotifyHandler){
        MethodTracer.begin(1156055498, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.addGroupNotifyHandler");
        if(groupNotifyHandler==null){
            MethodTracer.end(1156055498, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.addGroupNotifyHandler (Lcom.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit$GroupNotifyHandler;)V");
            return;
        }
        if(handlers==null){
            handlers = new ArrayList<>();
        }
        handlers.add(groupNotifyHandler);
        MethodTracer.end(1156055498, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.addGroupNotifyHandler (Lcom.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit$GroupNotifyHandler;)V");
    }
    /**
     * A null argument, or a call before any add, returns with no change. Removing a handler that
     * is not in the list leaves the list unchanged.
     */
    public void removeGroupNotifyHandler(GroupNotifyHandler groupNotifyHandler){
        MethodTracer.begin(4482944, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.removeGroupNotifyHandler");
        if(groupNotifyHandler==null){
            MethodTracer.end(4482944, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.removeGroupNotifyHandler (Lcom.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit$GroupNotifyHandler;)V");
            return;
        }
        if(handlers==null){
            MethodTracer.end(4482944, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.removeGroupNotifyHandler (Lcom.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit$GroupNotifyHandler;)V");
            return;
        }
        handlers.remove(groupNotifyHandler);
        MethodTracer.end(4482944, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.removeGroupNotifyHandler (Lcom.wellaria.zenverex.im.tuikit.modules.chat.GroupChatManagerKit$GroupNotifyHandler;)V");
    }
    /**
     * If any handler throws, the exception leaves this method and handlers later in the list are
     * not called for this event. The same holds for every forwarding method below.
     */
    @Override
    public void onKickedFromGroup(String groupId) {
        MethodTracer.begin(4354880, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onKickedFromGroup");
        // The list is iterated directly. A handler must not add or remove handlers from inside a
        // callback, or the ArrayList iterator throws ConcurrentModificationException. Dispatch
        // runs only when ObjectUtils.isNotEmpty accepts the list.
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.onKickedFromGroup(groupId);
            }
        }
        MethodTracer.end(4354880, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onKickedFromGroup (Ljava.lang.String;)V");
    }

    /**
     * Forwards with no arguments, under the same iteration rules as onKickedFromGroup.
     */
    @Override
    public void onGroupForceExit() {
        MethodTracer.begin(4594554, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onGroupForceExit");
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.onGroupForceExit();
            }
        }
        MethodTracer.end(4594554, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onGroupForceExit ()V");
    }

    /**
     * newName is passed on unchanged, null included; the holder checks none of the arguments it
     * forwards.
     */
    @Override
    public void onGroupNameChanged(String newName) {
        MethodTracer.begin(4594116, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onGroupNameChanged");
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.onGroupNameChanged(newName);
            }
        }
        MethodTracer.end(4594116, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onGroupNameChanged (Ljava.lang.String;)V");
    }

    /**
     * unreadCount goes to each handler as it is; the holder keeps no count of its own.
     */
    @Override
    public void onApplied(int unreadCount) {
        MethodTracer.begin(1302239222, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onApplied");
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.onApplied(unreadCount);
            }
        }
        MethodTracer.end(1302239222, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onApplied (I)V");
    }

    /**
     * Every handler receives the same changeInfos list object, so a change one handler makes to it
     * is seen by later handlers.
     */
    @Override
    public void onCurrentGroupInfoChanged(List<V2TIMGroupChangeInfo> changeInfos) {
        MethodTracer.begin(4576358, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onCurrentGroupInfoChanged");
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.onCurrentGroupInfoChanged(changeInfos);
            }
        }
        MethodTracer.end(4576358, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.onCurrentGroupInfoChanged (Ljava.util.List;)V");
    }

    /**
     * members is forwarded as a single String, in the form the caller built it.
     */
    @Override
    public void notifyJoinGroup(String members) {
        MethodTracer.begin(4779427, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.notifyJoinGroup");
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.notifyJoinGroup(members);
            }
        }
        MethodTracer.end(4779427, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.notifyJoinGroup (Ljava.lang.String;)V");
    }

    /**
     * Each handler gets the same MessageInfo instance, in registration order.
     */
    @Override
    public void receiveMessage(MessageInfo msg) {
        MethodTracer.begin(526809411, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.receiveMessage");
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.receiveMessage(msg);
            }
        }
        MethodTracer.end(526809411, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.receiveMessage (Lcom.wellaria.zenverex.im.tuikit.modules.message.MessageInfo;)V");
    }

    /**
     * All three arguments go through untouched, and opMember and members are shared by every
     * handler.
     */
    @Override
    public void notifyMembersChange(String msg, V2TIMGroupMemberInfo opMember, List<V2TIMGroupMemberInfo> members) {
        MethodTracer.begin(4590390, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.notifyMembersChange");
        if(com.wellaria.zenverex.im.utilcode.util.ObjectUtils.isNotEmpty(handlers)){
            for (GroupNotifyHandler item : handlers) {
                item.notifyMembersChange(msg,opMember,members);
            }
        }
        MethodTracer.end(4590390, "com.wellaria.zenverex.im.utils.GroupHandlerHolder.notifyMembersChange (Ljava.lang.String;Lcom.tencent.imsdk.v2.V2TIMGroupMemberInfo;Ljava.util.List;)V");
    }
}
