package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The capacity back end's phone login on the stand-in server. GET /outer/drivers/verification_code
 * (query phoneNo) sends a new 4-digit code to that phone; what was sent is read back with
 * {@link #sentCode}, as the phone would show it. POST /outer/v2/drivers/login_register (JSON body
 * phone, smsCode) takes the code once: the right one logs in the driver the server holds for that
 * phone (put there with {@link #addDriver}) under a newly issued token; a phone with no driver gets
 * ret 20011 with a register link. A driver's base info (GET /outer/v2/drivers/{id}/base_info) and
 * account info (GET /outer/v3/drivers/{id}/account_info) are its record, which PUT /outer/drivers/{id}/emergency_info updates; GET
 * /outer/drivers/{id}/organization is the record's "organization", when it has one. An
 * organization's detail (GET /outer/organizations/{id}) is what {@link #addOrganization} put there;
 * a driver is looked up by phone (GET /outer/organization/drivers/{phone}) and invited into it
 * (POST /outer/organization/{id}/drivers, query phoneNo), which adds the phone to its "members";
 * POST /outer/organization/{id}/driver_info (currentPage from 1, pageSize) pages those members'
 * records as "items".
 * Answers are {ret, msg, data}.
 */
public final class UcenterRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UcenterRoutes() {
    }

    public static void install(StubBackend backend) {
        backend.route("/outer/drivers/verification_code", UcenterRoutes::sendCode);
        backend.route("/outer/v2/drivers/login_register", UcenterRoutes::login);
    }

    /** A driver the server knows by phone, with its register and account status. */
    public static void addDriver(StubBackend backend, String phone, String driverId, int registerStatus, int accountStatus) {
        JsonObject driver = new JsonObject();
        driver.addProperty("driverId", driverId);
        driver.addProperty("userFid", "fid_" + driverId);
        driver.addProperty("phoneNo", phone);
        driver.addProperty("encryptFlag", false);
        driver.addProperty("registerStatus", registerStatus);
        driver.addProperty("accountStatus", accountStatus);
        map(backend, "ucenter.drivers").put(phone, driver);
        backend.route("/outer/v2/drivers/" + driverId + "/base_info", (request, server) -> ok(driver));
        backend.route("/outer/v3/drivers/" + driverId + "/account_info", (request, server) -> ok(driver));
        backend.route("/outer/organization/drivers/" + phone, (request, server) -> ok(driver));
        backend.route("/outer/drivers/" + driverId + "/emergency_info", (request, server) -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            for (String key : new String[]{"emergencyContact", "emergencyTel"}) {
                if (body.has(key)) {
                    driver.add(key, body.get(key));
                }
            }
            return ok(new JsonObject());
        });
        backend.route("/outer/drivers/" + driverId + "/organization", (request, server) ->
                driver.has("organization") ? ok(driver.get("organization")) : fail("10003", "未加入车队"));
    }

    /** An organization the server knows, by its organizationId; its file resources start empty. */
    public static void addOrganization(StubBackend backend, JsonObject organization) {
        if (!organization.has("orgFileResources")) {
            organization.add("orgFileResources", new JsonArray());
        }
        String id = organization.get("organizationId").getAsString();
        backend.route("/outer/organizations/" + id, (request, server) -> ok(organization));
        JsonArray members = new JsonArray();
        organization.add("members", members);
        backend.route("/outer/organization/" + id + "/drivers", (request, server) -> {
            String phone = queryParam(request.query, "phoneNo");
            if (driver(server, phone) == null) {
                return fail("10004", "司机不存在");
            }
            members.add(phone);
            return ok(new JsonObject());
        });
        backend.route("/outer/organization/" + id + "/driver_info", (request, server) -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            int size = body.get("pageSize").getAsInt();
            int from = (body.get("currentPage").getAsInt() - 1) * size;
            JsonArray items = new JsonArray();
            for (int i = from; i < Math.min(from + size, members.size()); i++) {
                items.add(driver(server, members.get(i).getAsString()));
            }
            JsonObject page = new JsonObject();
            page.add("items", items);
            return ok(page);
        });
    }

    /** The record the server holds for the driver with that phone (base info fields), or null. */
    public static JsonObject driver(StubBackend backend, String phone) {
        return (JsonObject) map(backend, "ucenter.drivers").get(phone);
    }

    /** The code last sent to phone and not used yet, or null. */
    public static String sentCode(StubBackend backend, String phone) {
        return (String) map(backend, "ucenter.codes").get(phone);
    }

    /** The driver id a token was issued for, or null. */
    public static String driverOf(StubBackend backend, String token) {
        return (String) map(backend, "ucenter.tokens").get(token);
    }

    private static String sendCode(StubBackend.Request request, StubBackend backend) {
        String phone = queryParam(request.query, "phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return fail("10001", "手机号格式错误");
        }
        map(backend, "ucenter.codes").put(phone, String.format("%04d", RANDOM.nextInt(10000)));
        return ok(new JsonObject());
    }

    private static String login(StubBackend.Request request, StubBackend backend) {
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String phone = body.has("phone") ? body.get("phone").getAsString() : "";
        String code = body.has("smsCode") ? body.get("smsCode").getAsString() : "";
        if (code.isEmpty() || !code.equals(sentCode(backend, phone))) {
            return fail("10002", "验证码错误");
        }
        map(backend, "ucenter.codes").remove(phone);
        JsonObject driver = (JsonObject) map(backend, "ucenter.drivers").get(phone);
        String token = UUID.randomUUID().toString();
        if (driver == null) {
            JsonObject data = new JsonObject();
            data.addProperty("registerUrl", backend.baseUrl() + "/register?sdpAnonToken=" + token);
            return answer("20011", "账号未注册", data);
        }
        map(backend, "ucenter.tokens").put(token, driver.get("driverId").getAsString());
        JsonObject data = driver.deepCopy();
        data.addProperty("token", token);
        return ok(data);
    }

    private static String queryParam(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(StubBackend backend, String key) {
        return (Map<String, Object>) backend.state().computeIfAbsent(key, k -> new ConcurrentHashMap<String, Object>());
    }

    private static String ok(JsonElement data) {
        return answer("0", "", data);
    }

    private static String fail(String ret, String msg) {
        return answer(ret, msg, new JsonObject());
    }

    private static String answer(String ret, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", ret);
        answer.addProperty("msg", msg);
        answer.add("data", data);
        return answer.toString();
    }
}
