package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The IM back end's behaviour on the stand-in server: every IM call is POST /api with the body
 * {name, data} (data: the url-encoded JSON of the call), answered {ret, msg, data} from what the
 * server holds in its state: accounts (put there with {@link #addAccount}) and common phrases.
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
            default:
                return fail("-1", "unknown api " + name);
        }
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
