/*
 * Converts detection rules between JSON and DetectConfig, and narrows a config down to the rules
 * that actually match on the device. fromJson and fromJsonMerged read the four sections "files",
 * "appList", "property" and "exec" through one private parser per section. resolveConfig then
 * queries ProtectorProxy for each rule and edits the same config in place, and toJson writes the
 * result back out. Every method pairs MethodTracer.begin with MethodTracer.end under the same id,
 * including on early returns.
 */
package com.megvii.meglive_sdk.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.megvii.meglive_sdk.protector.ProtectorProxy;
import com.wp.apm.evilMethod.trace.MethodTracer;

public final class ConfigJsonMapper {
    /**
     * 将JSONObject转换为DetectConfig对象
     */
    public static DetectConfig fromJson(JSONObject jsonObject) {
        MethodTracer.begin(2103394348, "");
        DetectConfig config = new DetectConfig();
        try {
            if (jsonObject.has("files")) {
                config.files = parseFileRules(jsonObject);
            }
            if (jsonObject.has("appList")) {
                config.appList = parseAppList(jsonObject);
            }
            if (jsonObject.has("property")) {
                config.property = parsePropertyRules(jsonObject);
            }
            if (jsonObject.has("exec")) {
                config.exec = parseExecRules(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.end(2103394348,
                "com.megvii.meglive_sdk.h.a.a (Lorg.json.JSONObject;)Lcom.megvii.meglive_sdk.h.c;");
        return config;
    }

    /**
     * 将两个规则合并成一个来使用，第二个规则中存在的项覆盖第一个
     */
    public static DetectConfig fromJsonMerged(JSONObject jsonObject1, JSONObject jsonObject2) {
        MethodTracer.begin(4468405, "");
        DetectConfig config = new DetectConfig();
        try {
            // The first object is parsed before the second, so the second's sections win by plain
            // overwrite.
            if (jsonObject1 != null) {
                if (jsonObject1.has("files")) {
                    config.files = parseFileRules(jsonObject1);
                }
                if (jsonObject1.has("appList")) {
                    config.appList = parseAppList(jsonObject1);
                }
                if (jsonObject1.has("property")) {
                    config.property = parsePropertyRules(jsonObject1);
                }
                if (jsonObject1.has("exec")) {
                    config.exec = parseExecRules(jsonObject1);
                }
            }

            if (jsonObject2.has("files")) {
                config.files = parseFileRules(jsonObject2);
            }
            if (jsonObject2.has("appList")) {
                config.appList = parseAppList(jsonObject2);
            }
            if (jsonObject2.has("property")) {
                config.property = parsePropertyRules(jsonObject2);
            }
            if (jsonObject2.has("exec")) {
                config.exec = parseExecRules(jsonObject2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        MethodTracer.end(4468405,
                "com.megvii.meglive_sdk.h.a.a (Lorg.json.JSONObject;Lorg.json.JSONObject;)Lcom.megvii.meglive_sdk.h.c;");
        return config;
    }

    /**
     * 将DetectConfig对象转换为JSONObject
     *
     * @param detectConfig
     * @return
     */
    public static JSONObject toJson(DetectConfig detectConfig) {
        MethodTracer.begin(1385974293, "");
        JSONObject jsonObj = new JSONObject();
        if (detectConfig != null) {
            try {
                jsonObj.put("files", fileRulesToJson(detectConfig.files));
                jsonObj.put("appList", stringsToJson(detectConfig.appList));
                jsonObj.put("property", propertyRulesToJson(detectConfig.property));
                jsonObj.put("exec", execRulesToJson(detectConfig.exec));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        MethodTracer.end(1385974293,
                "com.megvii.meglive_sdk.h.a.a (Lcom.megvii.meglive_sdk.h.c;)Lorg.json.JSONObject;");
        return jsonObj;
    }

    /**
     * 根据设备上的检测结果更新配置，去掉未命中的规则
     */
    public static DetectConfig resolveConfig(Context context, DetectConfig config) {
        MethodTracer.begin(245849846, "");
        if (config == null) {
            MethodTracer.end(245849846,
                    "com.megvii.meglive_sdk.h.a.a (Landroid.content.Context;Lcom.megvii.meglive_sdk.h.c;)Lcom.megvii.meglive_sdk.h.c;");
            return config;
        }

        //检测文件
        List<DetectConfig.FileRule> files = config.files;
        // Walking indexes downward means removing the current rule never shifts a rule that has
        // not been visited yet.
        for (int count = files.size() - 1; count >= 0; count--) {
            DetectConfig.FileRule fileRule = files.get(count);

            // Rules whose type is neither "1" nor "2" are left untouched and kept.
            if (fileRule.type.equals("1")) {
                //文件存在检测,文件不存在则移除
                if (!ProtectorProxy.getInstance().fileExists(fileRule.path)) {
                    files.remove(fileRule);
                }
            } else if (files.get(count).type.equals("2")) {
                //文件关键字检测
                List<String> result = ProtectorProxy.getInstance().checkFiles(fileRule.path, fileRule.content);
                // A keyword rule survives only if checkFiles reports at least one hit. Its content
                // is then replaced by those hits, so the configured keywords are lost.
                if (result == null || result.size() == 0) {
                    files.remove(fileRule);
                } else {
                    fileRule.content.clear();
                    fileRule.content.addAll(result);
                }
            }
        }

        //检测app是否安装
        List<String> appListResult = config.appList;
        // The configured names are passed in before the list is cleared, so checkApps still sees
        // them. Afterwards the list holds only what checkApps returned, or nothing.
        List<String> apps = ProtectorProxy.getInstance().checkApps(context, appListResult);

        appListResult.clear();
        if (apps != null && apps.size() > 0) {
            appListResult.addAll(apps);
        }

        //检测属性查询
        List<DetectConfig.PropertyRule> properties = config.property;
        for (int count = properties.size() - 1; count >= 0; count--) {
            DetectConfig.PropertyRule propertyRule = properties.get(count);

            String name = propertyRule.name;
            List<String> detail = propertyRule.detail;

            // containsString compares exactly and is case-sensitive, so a name counts as
            // whitelisted only if it is spelled exactly as in WhitelistNames.names.
            if (containsString(WhitelistNames.names, name)) {
                //读取白名单属性
                String property = ProtectorProxy.getInstance().readProperty(name.toLowerCase().replace("_", "."));
                // A whitelisted rule is kept only when the value read from the device is one of
                // the listed values. Its detail then shrinks to that single value, so ["1","0"]
                // with a reading of "1" becomes ["1"].
                if (detail.contains(property)) {
                    detail.clear();
                    detail.add(property);
                } else {
                    properties.remove(propertyRule);
                }
            } else {
                //自定义属性
                List<String> propValues = ProtectorProxy.getInstance().queryCustomProperty(context, name, detail);
                detail.clear();
                if (propValues != null && propValues.size() > 0) {
                    detail.addAll(propValues);
                } else {
                    properties.remove(propertyRule);
                }
            }
        }

        //命令执行
        List<DetectConfig.ExecRule> execRules = config.exec;
        // Exec rules are never removed here. A command with no output keeps an empty detail list,
        // and toJson then leaves that rule out.
        for (int i = 0; i < execRules.size(); i++) {
            DetectConfig.ExecRule rule = execRules.get(i);

            //命令
            String execCmd = rule.name;

            List<String> results = rule.detail;
            // The rule's name is used as the command string passed to queryList.
            List<String> cmdResults = ProtectorProxy.getInstance().queryList(execCmd);
            results.clear();
            if (cmdResults != null && cmdResults.size() > 0) {
                results.addAll(cmdResults);
            }

        }

        MethodTracer.end(245849846,
                "com.megvii.meglive_sdk.h.a.a (Landroid.content.Context;Lcom.megvii.meglive_sdk.h.c;)Lcom.megvii.meglive_sdk.h.c;");
        return config;
    }

    private static JSONArray fileRulesToJson(List<DetectConfig.FileRule> rules) {
        MethodTracer.begin(4599452, "");
        JSONArray jsonArray = new JSONArray();

        // A rule's content key is omitted when its list is null or empty, so parseFileRules reads
        // it back as an absent content. A JSONException stops the loop, but the objects already
        // placed are kept.
        if (rules != null && rules.size() > 0) {
            try {
                for (int count = 0; count < rules.size(); count++) {
                    DetectConfig.FileRule rule = rules.get(count);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", rule.type);
                    jsonObject.put("path", rule.path);

                    List<String> content = rule.content;

                    if (content != null && content.size() > 0) {
                        JSONArray contentArray = new JSONArray();
                        for (int jCount = 0; jCount < content.size(); jCount++) {
                            contentArray.put(jCount, content.get(jCount));
                        }

                        jsonObject.put("content", contentArray);
                    }

                    jsonArray.put(count, jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        MethodTracer.end(4599452, "com.megvii.meglive_sdk.h.a.a (Ljava.util.List;)Lorg.json.JSONArray;");
        return jsonArray;
    }

    /**
     * Copies the strings in list order. A null or empty list gives an empty array.
     */
    private static JSONArray stringsToJson(List<String> rules) {
        MethodTracer.begin(4473059, "");
        JSONArray jsonArray = new JSONArray();

        if (rules != null && rules.size() > 0) {
            try {
                for (int count = 0; count < rules.size(); count++) {
                    String rule = rules.get(count);

                    jsonArray.put(count, rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        MethodTracer.end(4473059, "com.megvii.meglive_sdk.h.a.b (Ljava.util.List;)Lorg.json.JSONArray;");
        return jsonArray;
    }

    private static JSONArray propertyRulesToJson(List<DetectConfig.PropertyRule> rules) {
        MethodTracer.begin(1606509274, "");
        JSONArray jsonArray = new JSONArray();

        if (rules != null && rules.size() > 0) {
            try {
                for (int count = 0; count < rules.size(); count++) {
                    DetectConfig.PropertyRule rule = rules.get(count);
                    List<String> details = rule.detail;
                    // Rules with a null or empty detail list are not written at all, so
                    // resolveConfig's rules that found nothing disappear from the output.
                    if (details != null && details.size() > 0) {
                        JSONObject jsonObject = new JSONObject();

                        JSONArray detailArray = new JSONArray();
                        for (int jCount = 0; jCount < details.size(); jCount++) {
                            detailArray.put(details.get(jCount));
                        }

                        jsonObject.put("name", rule.name);
                        jsonObject.put("detail", detailArray);
                        // Each object is placed at the same index its rule has in the list, rather
                        // than appended.
                        jsonArray.put(count, jsonObject);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        MethodTracer.end(1606509274, "com.megvii.meglive_sdk.h.a.c (Ljava.util.List;)Lorg.json.JSONArray;");
        return jsonArray;
    }

    private static JSONArray execRulesToJson(List<DetectConfig.ExecRule> rules) {
        MethodTracer.begin(1474219268, "");
        JSONArray jsonArray = new JSONArray();

        if (rules != null && rules.size() > 0) {
            try {
                for (int count = 0; count < rules.size(); count++) {
                    DetectConfig.ExecRule rule = rules.get(count);
                    List<String> details = rule.detail;
                    // Same filtering as for property rules: only rules with a non-empty detail
                    // list are written, and each one is placed at its list index.
                    if (details != null && details.size() > 0) {
                        JSONObject jsonObject = new JSONObject();

                        JSONArray detailArray = new JSONArray();
                        for (int jCount = 0; jCount < details.size(); jCount++) {
                            detailArray.put(details.get(jCount));
                        }

                        jsonObject.put("name", rule.name);
                        jsonObject.put("detail", detailArray);
                        jsonArray.put(count, jsonObject);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        MethodTracer.end(1474219268, "com.megvii.meglive_sdk.h.a.d (Ljava.util.List;)Lorg.json.JSONArray;");
        return jsonArray;
    }

    /**
     * optString fills type and path with "" when they are missing, so neither field is ever null
     * after parsing. content is set only when the item has that key.
     */
    private static List<DetectConfig.FileRule> parseFileRules(JSONObject jsonObject) {
        MethodTracer.begin(4335932, "");
        List<DetectConfig.FileRule> fileRules = new ArrayList<>();

        try {
            JSONArray fileRuleArray = jsonObject.getJSONArray("files");

            for (int count = 0; count < fileRuleArray.length(); count++) {
                DetectConfig.FileRule fileRule = new DetectConfig.FileRule();

                // A non-object entry throws here, which ends the loop. The rules parsed before it
                // are still returned.
                JSONObject fileRuleItem = fileRuleArray.getJSONObject(count);
                fileRule.type = fileRuleItem.optString("type");
                fileRule.path = fileRuleItem.optString("path");

                if (fileRuleItem.has("content")) {
                    List<String> content = new ArrayList<>();
                    JSONArray contentArray = fileRuleItem.getJSONArray("content");

                    for (int i = 0; i < contentArray.length(); i++) {
                        content.add(contentArray.optString(i));
                    }

                    fileRule.content = content;
                }

                fileRules.add(fileRule);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MethodTracer.end(4335932, "com.megvii.meglive_sdk.h.a.b (Lorg.json.JSONObject;)Ljava.util.List;");
        return fileRules;
    }

    private static List<String> parseAppList(JSONObject jsonObject) {
        MethodTracer.begin(4811173, "");
        List<String> appList = new ArrayList<>();

        try {
            // A missing or non-array "appList" gives an empty list. optString turns non-string
            // entries into their string form.
            JSONArray appListArray = jsonObject.getJSONArray("appList");

            for (int count = 0; count < appListArray.length(); count++) {
                appList.add(appListArray.optString(count));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MethodTracer.end(4811173, "com.megvii.meglive_sdk.h.a.c (Lorg.json.JSONObject;)Ljava.util.List;");
        return appList;
    }

    private static List<DetectConfig.PropertyRule> parsePropertyRules(JSONObject jsonObject) {
        MethodTracer.begin(4490637, "");
        List<DetectConfig.PropertyRule> propertyRules = new ArrayList<>();

        try {
            JSONArray propertyArray = jsonObject.getJSONArray("property");

            for (int count = 0; count < propertyArray.length(); count++) {
                JSONObject propertyItem = propertyArray.getJSONObject(count);

                DetectConfig.PropertyRule propertyRule = new DetectConfig.PropertyRule();
                propertyRule.name = propertyItem.optString("name");

                // Unlike content in file rules, detail is required. A property item without a
                // detail array throws, which ends parsing at that item and keeps the rules before
                // it.
                JSONArray detailArray = propertyItem.getJSONArray("detail");
                List<String> detail = new ArrayList<>();
                for (int i = 0; i < detailArray.length(); i++) {
                    detail.add(detailArray.optString(i));
                }

                propertyRule.detail = detail;
                propertyRules.add(propertyRule);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MethodTracer.end(4490637, "com.megvii.meglive_sdk.h.a.d (Lorg.json.JSONObject;)Ljava.util.List;");
        return propertyRules;
    }

    private static List<DetectConfig.ExecRule> parseExecRules(JSONObject jsonObject) {
        MethodTracer.begin(1516937, "");
        List<DetectConfig.ExecRule> execRules = new ArrayList<>();

        try {
            JSONArray execArray = jsonObject.getJSONArray("exec");

            for (int count = 0; count < execArray.length(); count++) {
                JSONObject execItem = execArray.getJSONObject(count);

                DetectConfig.ExecRule execRule = new DetectConfig.ExecRule();
                execRule.name = execItem.optString("name");

                // Same requirement as for property rules: an exec item without a detail array ends
                // parsing, and the earlier rules are kept.
                JSONArray detailArray = execItem.getJSONArray("detail");
                List<String> detail = new ArrayList<>();
                for (int i = 0; i < detailArray.length(); i++) {
                    detail.add(detailArray.optString(i));
                }

                execRule.detail = detail;
                execRules.add(execRule);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        MethodTracer.end(1516937, "com.megvii.meglive_sdk.h.a.e (Lorg.json.JSONObject;)Ljava.util.List;");
        return execRules;
    }

    /**
     * Linear scan using equals. It returns at the first match and ends the trace on both exits.
     */
    private static boolean containsString(String[] names, String name) {
        MethodTracer.begin(4459732, "");
        for (int i = 0; i < names.length; i++) {
            if (name.equals(names[i])) {
                MethodTracer.end(4459732,
                        "com.megvii.meglive_sdk.h.a.a ([Ljava.lang.String;Ljava.lang.String;)Z");
                return true;
            }
        }

        MethodTracer.end(4459732, "com.megvii.meglive_sdk.h.a.a ([Ljava.lang.String;Ljava.lang.String;)Z");
        return false;
    }

    public static DetectConfig config;

}
