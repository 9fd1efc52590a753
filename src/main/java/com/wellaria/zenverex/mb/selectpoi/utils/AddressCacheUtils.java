/*
 * Keeps each signed-in user's common addresses as a JSON list of AddrInfo in shared preferences.
 * The key is a fixed prefix plus the user id from DelegateHolder, so every user has a separate
 * list. Every change reads the whole list, edits it in memory and writes the whole list back as
 * JSON. Delete and update read through getCommonAddrs and match entries by getId(), while add
 * parses the stored string itself.
 */
package com.wellaria.zenverex.mb.selectpoi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaria.zenverex.map.common.DelegateHolder;
import com.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.util.LinkedList;
import java.util.List;

/**
 *常用地址管理
 */
public class AddressCacheUtils {

    /**
     * Inserts at the head, so the list runs newest first. Nothing checks for an entry with the
     * same id, so adding the same address twice stores it twice.
     */
    public static void addCommonAddr(AddrInfo addrInfo) {
        MethodTracer.begin(214801262, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.addCommonAddr");
        Context context = DelegateHolder.getInstance().getContext();
        String etboxNo = DelegateHolder.getInstance().getCommonDelegate().getUserId();
        Gson gson = new Gson();
        String list = SpUtils.getStringValue(context, "sp_consign_common_addrs" + etboxNo, "");
        // Gson returns null for an empty string, which is why there is a fallback to a new list
        // below.
        List<AddrInfo> addrInfos = gson.fromJson(list, new TypeToken<LinkedList<AddrInfo>>() {
        }.getType());
        if (addrInfos == null) {
            addrInfos = new LinkedList<>();
        }
        addrInfos.add(0, addrInfo);
        SpUtils.saveString(context, "sp_consign_common_addrs" + etboxNo, gson.toJson(addrInfos));
        MethodTracer.end(214801262, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.addCommonAddr (Lcom.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;)V");
    }

    public static void deleteCommonAddrs(AddrInfo addrInfo) {
        MethodTracer.begin(4852484, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.deleteCommonAddrs");
        if (addrInfo == null) {
            MethodTracer.end(4852484, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.deleteCommonAddrs (Lcom.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;)V");
            return;
        }
        Gson gson = new Gson();
        // If the language value is empty, this is an empty list, and the save below then writes an
        // empty list under this user's key.
        LinkedList<AddrInfo> commonAddrs = getCommonAddrs();
        int deletePosition = -1;
        // Only the first entry with a matching id is removed. When none matches, the list is still
        // written back, unchanged.
        for (int i = 0; i < commonAddrs.size(); i++) {
            if (commonAddrs.get(i).getId() == addrInfo.getId()) {
                deletePosition = i;
                break;
            }
        }
        if (deletePosition != -1) {
            commonAddrs.remove(deletePosition);
        }
        SpUtils.saveString(DelegateHolder.getInstance().getContext(), "sp_consign_common_addrs" + DelegateHolder.getInstance().getCommonDelegate().getUserId(), gson.toJson(commonAddrs));
        MethodTracer.end(4852484, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.deleteCommonAddrs (Lcom.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;)V");
    }

    /**
     * Returns a new empty list when the language value or the stored string is empty, or when the
     * JSON parses to null, so callers get a list rather than null in those cases. Malformed JSON
     * is not caught here.
     */
    public static synchronized LinkedList<AddrInfo> getCommonAddrs() {
        MethodTracer.begin(4474062, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.getCommonAddrs");
        LinkedList<AddrInfo> addrInfos = new LinkedList<>();
        Context context = DelegateHolder.getInstance().getContext();
        String token = DelegateHolder.getInstance().getCommonDelegate().getLanguage();
        String etboxNo = DelegateHolder.getInstance().getCommonDelegate().getUserId();
        String value = SpUtils.getStringValue(context, "sp_consign_common_addrs" + etboxNo, "");
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(value)) {
            MethodTracer.end(4474062, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.getCommonAddrs ()Ljava.util.LinkedList;");
            return addrInfos;
        }
        Gson gson = new Gson();
        addrInfos = gson.fromJson(value, new TypeToken<LinkedList<AddrInfo>>() {
        }.getType());
        if (addrInfos == null) {
            LinkedList<AddrInfo> linkedList = new LinkedList<>();
            MethodTracer.end(4474062, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.getCommonAddrs ()Ljava.util.LinkedList;");
            return linkedList;
        }
        MethodTracer.end(4474062, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.getCommonAddrs ()Ljava.util.LinkedList;");
        return addrInfos;
    }

    /**
     * Replaces the first entry whose id matches with the given object. If none matches, nothing is
     * added and the unchanged list is saved back.
     */
    public static void updateCommonAddr(AddrInfo addrInfo) {
        MethodTracer.begin(4536267, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.updateCommonAddr");
        if (addrInfo == null) {
            MethodTracer.end(4536267, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.updateCommonAddr (Lcom.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;)V");
            return;
        }
        Gson gson = new Gson();
        LinkedList<AddrInfo> commonAddrs = getCommonAddrs();
        int updatePosition = -1;
        for (int i = 0; i < commonAddrs.size(); i++) {
            if (commonAddrs.get(i).getId() == addrInfo.getId()) {
                updatePosition = i;
                break;
            }
        }
        if (updatePosition != -1) {
            commonAddrs.set(updatePosition, addrInfo);
        }
        SpUtils.saveString(DelegateHolder.getInstance().getContext(), "sp_consign_common_addrs" + DelegateHolder.getInstance().getCommonDelegate().getUserId(), gson.toJson(commonAddrs));
        MethodTracer.end(4536267, "com.wellaria.zenverex.mb.selectpoi.utils.AddressCacheUtils.updateCommonAddr (Lcom.wellaria.zenverex.mb.uselectpoi.model.AddrInfo;)V");
    }
}
