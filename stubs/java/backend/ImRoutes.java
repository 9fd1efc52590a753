package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.v2.V2TIMGroupManager;
import com.tencent.imsdk.v2.V2TIMManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The IM back end's behaviour on the stand-in server: every IM call is POST /api with the body
 * {name, data} (data: the url-encoded JSON of the call), answered {ret, msg, data} from what the
 * server holds in its state: accounts (put there with {@link #addAccount}), common phrases, and the
 * members of orders and of their group chats (put there with {@link #addOrderMember} and {@link #addGroup}),
 * the risk states of an account's chat features ({@link #putRisk}), an order's chat info and end state
 * ({@link #putChatInfo}, {@link #endOrder}) and switches' states ({@link #putSwitch}).
 * A change of a group chat is made on the IM stand-in's group of that id too, as the IM server does.
 */
public final class ImRoutes {
    private static final Gson GSON = new Gson();

    private ImRoutes() {
    }

    public static void install(StubBackend backend) {
        backend.route("/api", ImRoutes::answer);
    }

    /** An account the server knows: found by phone and biz type, or by IM id. */
    public static void addAccount(StubBackend backend, String phone, String bizType, String imId, String sign, String name) {
        JsonObject account = new JsonObject();
        account.addProperty("phone", phone);
        account.addProperty("bizType", bizType);
        account.addProperty("imId", imId);
        account.addProperty("sign", sign);
        account.addProperty("name", name);
        account.addProperty("accountId", "acc_" + imId);
        list(backend, "im.accounts").add(account);
    }

    /** A member of an order: {userId, imId, userName, userRole: [..], groupVersion}. */
    public static void addOrderMember(StubBackend backend, String orderId, JsonObject member) {
        member.addProperty("orderId", orderId);
        list(backend, "im.orderMembers").add(member);
    }

    /** The order's group chat, its owner the order member with that user id. */
    public static void addGroup(StubBackend backend, String groupId, String orderId, String name, String ownerId) {
        JsonObject group = new JsonObject();
        group.addProperty("groupId", groupId);
        group.addProperty("orderId", orderId);
        group.addProperty("groupName", name);
        group.add("members", new JsonArray());
        list(backend, "im.groups").add(group);
        for (JsonObject member : list(backend, "im.orderMembers")) {
            if (member.get("userId").getAsString().equals(ownerId)) {
                JsonObject owner = member.deepCopy();
                owner.addProperty("memberRole", 0);
                group.getAsJsonArray("members").add(owner);
            }
        }
    }

    /** The account's chat features, each 1 open, 2 grey, 0 hidden: {picture, video, voice, address, route, telephone, group}. */
    public static void putRisk(StubBackend backend, String imId, JsonObject states) {
        for (JsonObject account : list(backend, "im.accounts")) {
            if (account.get("imId").getAsString().equals(imId)) {
                account.add("risk", states);
            }
        }
    }

    /** The order's chat info {sendMsgEnable, showCard, chatModeInfo, orderInfo}: of its group chat and of a chat of two of its members. */
    public static void putChatInfo(StubBackend backend, String orderId, JsonObject info) {
        order(backend, orderId).add("chatInfo", info);
    }

    public static void endOrder(StubBackend backend, String orderId, boolean end) {
        order(backend, orderId).addProperty("end", end);
    }

    /** The status of a switch of that type, whoever asks. */
    public static void putSwitch(StubBackend backend, int switchType, int status) {
        backend.state().put("im.switch." + switchType, status);
    }

    private static JsonObject order(StubBackend backend, String orderId) {
        for (JsonObject order : list(backend, "im.orders")) {
            if (order.get("orderId").getAsString().equals(orderId)) {
                return order;
            }
        }
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("end", false);
        list(backend, "im.orders").add(order);
        return order;
    }

    /** The order ids of the account with that account id, as an order member. */
    private static List<String> ordersOf(StubBackend backend, JsonElement accountId) {
        List<String> orders = new ArrayList<>();
        for (JsonObject account : list(backend, "im.accounts")) {
            for (JsonObject member : list(backend, "im.orderMembers")) {
                if (account.get("accountId").equals(accountId) && same(member, account, "imId")) {
                    orders.add(member.get("orderId").getAsString());
                }
            }
        }
        return orders;
    }

    private static JsonObject group(StubBackend backend, JsonObject call) {
        for (JsonObject group : list(backend, "im.groups")) {
            if (same(group, call, "groupId") || (!call.has("groupId") && same(group, call, "orderId"))) {
                return group;
            }
        }
        return null;
    }

    /** Whether a member with that user id is among the members. */
    private static boolean in(JsonArray members, JsonObject member) {
        for (JsonElement other : members) {
            if (other.getAsJsonObject().get("userId").equals(member.get("userId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasRole(JsonObject member, JsonArray wanted) {
        for (JsonElement chosen : wanted) {
            JsonArray roles = chosen.getAsJsonObject().getAsJsonArray("userRole");
            for (JsonElement role : roles == null ? new JsonArray() : roles) {
                if (member.getAsJsonArray("userRole").contains(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String answer(StubBackend.Request request, StubBackend backend) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String name = body.get("name").getAsString();
        JsonObject call;
        try {
            call = JsonParser.parseString(URLDecoder.decode(body.get("data").getAsString(), "UTF-8")).getAsJsonObject();
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        switch (name) {
            case "account.queryAccountInfo":
                for (JsonObject account : list(backend, "im.accounts")) {
                    if (same(account, call, "phone") && same(account, call, "bizType")) {
                        return ok(account);
                    }
                }
                return fail("11001", "account not found");
            case "account.batchQueryAccountInfo.v2": {
                JsonArray found = new JsonArray();
                for (JsonElement imId : call.getAsJsonArray("imIdList")) {
                    for (JsonObject account : list(backend, "im.accounts")) {
                        if (account.get("imId").equals(imId)) {
                            found.add(account);
                        }
                    }
                }
                return ok(found);
            }
            case "im.queryChatWordsList": {
                JsonArray words = new JsonArray();
                for (JsonObject word : list(backend, "im.words")) {
                    if (same(word, call, "userId")) {
                        words.add(word);
                    }
                }
                return ok(words);
            }
            case "im.addChatWords":
                for (JsonElement text : call.getAsJsonArray("words")) {
                    JsonObject word = new JsonObject();
                    word.addProperty("id", String.valueOf(backend.state().merge("im.wordId", 1, (a, b) -> (Integer) a + 1)));
                    word.addProperty("word", text.getAsString());
                    word.add("userId", call.get("userId"));
                    list(backend, "im.words").add(word);
                }
                return ok(null);
            case "im.deleteChatWords":
                list(backend, "im.words").removeIf(word -> same(word, call, "userId")
                        && call.getAsJsonArray("ids").contains(word.get("id")));
                return ok(null);
            case "group.queryGroupInfo.v2": {
                JsonObject group = group(backend, call);
                return group == null ? fail("10010", "group not found") : ok(group);
            }
            case "order.queryOrderMember.v2": {
                // pageSrc 0: all the order's members (for a new group); 1: those not yet in its group (to add);
                // otherwise the group's non-owners
                JsonObject group = group(backend, call);
                JsonArray found = new JsonArray();
                int pageSrc = call.get("pageSrc").getAsInt();
                for (JsonObject member : list(backend, "im.orderMembers")) {
                    boolean joined = group != null && in(group.getAsJsonArray("members"), member);
                    if (same(member, call, "orderId") && (pageSrc == 0 || (pageSrc == 1 ? !joined : joined
                            && !member.get("userId").equals(group.get("members").getAsJsonArray().get(0).getAsJsonObject().get("userId"))))) {
                        found.add(member);
                    }
                }
                JsonObject members = new JsonObject();
                members.add("memberList", found);
                return ok(members);
            }
            case "group.queryGroupIdByOrderId": {
                JsonObject group = group(backend, call);
                if (group == null) {
                    return fail("11070", "the order has no group");
                }
                JsonObject found = new JsonObject();
                found.add("groupId", group.get("groupId"));
                return ok(found);
            }
            case "group.addMember":
            case "group.removeMember": {
                // members are chosen by their roles in the order
                JsonObject group = group(backend, call);
                if (group == null) {
                    return fail("10010", "group not found");
                }
                JsonArray members = group.getAsJsonArray("members");
                List<String> changed = new ArrayList<>();
                for (JsonObject member : list(backend, "im.orderMembers")) {
                    if (same(member, group, "orderId") && hasRole(member, call.getAsJsonArray("memberList"))) {
                        if (name.equals("group.addMember") && !in(members, member)) {
                            JsonObject added = member.deepCopy();
                            added.addProperty("memberRole", 2);
                            members.add(added);
                            changed.add(member.get("imId").getAsString());
                        } else if (name.equals("group.removeMember")) {
                            for (int i = members.size() - 1; i > 0; i--) {
                                if (members.get(i).getAsJsonObject().get("userId").equals(member.get("userId"))) {
                                    changed.add(members.remove(i).getAsJsonObject().get("imId").getAsString());
                                }
                            }
                        }
                    }
                }
                if (name.equals("group.addMember")) {
                    im().addMembers(group.get("groupId").getAsString(), changed);
                } else {
                    im().removeMembers(group.get("groupId").getAsString(), changed);
                }
                return ok(new JsonObject());
            }
            case "group.editGroupName": {
                JsonObject group = group(backend, call);
                if (group == null) {
                    return fail("10010", "group not found");
                }
                group.add("groupName", call.get("newName"));
                im().rename(group.get("groupId").getAsString(), call.get("newName").getAsString());
                return ok(new JsonObject());
            }
            case "group.free": {
                JsonObject group = group(backend, call);
                list(backend, "im.groups").remove(group);
                if (group != null) {
                    im().dismiss(group.get("groupId").getAsString());
                }
                return ok(new JsonObject());
            }
            case "risk.queryRiskInfo":
                for (JsonObject account : list(backend, "im.accounts")) {
                    if (account.get("accountId").equals(call.get("userId")) && account.has("risk")) {
                        return ok(account.get("risk"));
                    }
                }
                return ok(new JsonObject());
            case "im.queryChatInfoC2C":
            case "im.queryChatInfoGroup": {
                // the chat's order: the group's, or one that both sides are members of; none: no data
                String orderId = null;
                if (name.endsWith("Group")) {
                    JsonObject group = group(backend, call);
                    orderId = group == null ? null : group.get("orderId").getAsString();
                } else {
                    List<String> orders = ordersOf(backend, call.get("userId"));
                    orders.retainAll(ordersOf(backend, call.get("peerUserId")));
                    orderId = orders.isEmpty() ? null : orders.get(0);
                }
                return ok(orderId == null ? null : order(backend, orderId).get("chatInfo"));
            }
            case "switch.switchStatusByType": {
                JsonObject status = new JsonObject();
                status.addProperty("status", (Integer) backend.state().getOrDefault("im.switch." + call.get("switchType").getAsInt(), 0));
                return ok(status);
            }
            case "order.orderEnd": {
                JsonObject end = new JsonObject();
                end.add("end", order(backend, call.get("orderId").getAsString()).get("end"));
                return ok(end);
            }
            default:
                return fail("-1", "unknown api " + name);
        }
    }

    private static V2TIMGroupManager im() {
        return V2TIMManager.getInstance().getGroupManager();
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> list(StubBackend backend, String key) {
        return (List<JsonObject>) backend.state().computeIfAbsent(key, k -> new ArrayList<JsonObject>());
    }

    private static boolean same(JsonObject a, JsonObject b, String key) {
        return a.has(key) && a.get(key).equals(b.get(key));
    }

    private static String ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", "0");
        answer.addProperty("msg", "");
        answer.add("data", data);
        return GSON.toJson(answer);
    }

    private static String fail(String ret, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ret);
        answer.addProperty("msg", msg);
        return GSON.toJson(answer);
    }
}
