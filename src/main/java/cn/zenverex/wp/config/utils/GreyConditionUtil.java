/*
 * Decides whether the current app and device fall inside a grey-release rule written as text.
 * multiCondition splits a rule on "&" and requires every part to pass. singleCondition picks one
 * handler by which key the text contains: network, percentage, version keys, device brand, then
 * app code. Anything else goes to filterSelfDefinedConditionConfig. Values come from MarsConfigEnv
 * and the caller's parameter map. Version rules go through meetCondition and compareVersion, and
 * custom keys through meetConfigCondition; all members are static and share no mutable state.
 */
package cn.zenverex.wp.config.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.zenverex.wp.config.core.MarsConfigEnv;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GreyConditionUtil {

	private static final String SDK_VERSION = "SDK_VERSION";
	private static final String APP_VERSION = "APP_VERSION";
	private static final String OS_VERSION = "OS_VERSION";
	private static final String NETWORK = "NETWORK";
	private static final String DEVICE_BRAND = "DEVICE_BRAND";
	private static final String PERCENTAGE = "PERCENTAGE";
	private static final String APP_CODE = "APP_CODE";

	// 网络状态为Celluar的时候，匹配任何非WIFI网络
	private static final String CELLUAR = "Celluar";
	private static final String AND_SYMBOL = "&";

	private static final String OTHER_DEVICE = "other";
	private static final String EQUAL = "==";
	private static final String UNEQUAL = "!=";

	/**
	 * The loop stops at the first failing part. A rule like "A&&B" yields an empty part, which
	 * falls through to the custom-key handler and fails there.
	 */
	public static boolean multiCondition(MarsConfigEnv marsConfigEnv, String condition, HashMap<String, String> parameters) {
		// 多个灰度条件：OS_VERSION>=9&NETWORK==WIFI
		if (condition.contains(AND_SYMBOL)) {
			boolean result = true;
			String[] strings = condition.split(AND_SYMBOL);
			for (String part : strings) {
				if (!singleCondition(marsConfigEnv, part, parameters)) {
					result = false;
					break;
				}
			}

			return result;
		} else {
			return singleCondition(marsConfigEnv, condition, parameters);
		}
	}

	/*********************************灰度条件预置********************************************/

	private static boolean singleCondition(MarsConfigEnv marsConfigEnv, String condition, HashMap<String, String> parameters) {
		// Branch order matters: each test uses contains, so a condition naming two keys is handled
		// by whichever key is tested first below.
		if (marsConfigEnv == null || condition == null) {
			return false;
		}
		//判断网络状态
		if (condition.contains(NETWORK)) {
			Context context = marsConfigEnv.getContext();
			// With "Celluar" in the rule, any status other than "WIFI" passes. Otherwise the rule
			// passes only if it contains the status text, e.g. "NETWORK:==WIFI" passes when the
			// status is "WIFI".
			if (context != null && condition.contains(CELLUAR) && !"WIFI".equals(NetworkUtil.getNetWorkStatus(context))) {
				return true;
			}
			return condition.contains(NetworkUtil.getNetWorkStatus(context));
		}
		//百分比
		else if (condition.contains(PERCENTAGE)) {
			if (TextUtils.isEmpty(marsConfigEnv.getDeviceId())
						&& TextUtils.isEmpty(marsConfigEnv.getAppVersion())
						&& TextUtils.isEmpty(marsConfigEnv.getSdkVersion())) {
				return false;
			}
			// The bucket depends only on app version and device id, so one device stays in or out
			// of the rollout across calls for the same app version; the SDK version takes part
			// only in the emptiness check above.
			int hashCode = (marsConfigEnv.getAppVersion() + marsConfigEnv.getDeviceId()).hashCode();
			int bucket = hashCode < 0 ? Math.abs(hashCode) : hashCode;
			bucket = bucket % 1000;
			double per = 0;
			// Skips the key plus one separator character, so "PERCENTAGE:0.25" parses 0.25. A
			// share above 1 is clamped so that every bucket passes.
			String substring = condition.substring(PERCENTAGE.length() + 1).trim();
			try {
				per = Double.parseDouble(substring);
			} catch (Exception e) {
				per = 0;
			}

			per = per > 1 ? 1 : per;
			// For example, "PERCENTAGE:0.25" admits buckets 0 to 249. A share of 0 or an
			// unparsable share admits no bucket.
			return bucket < (int) (per * 1000);
		}
		//OS版本、APP版本、SDK版本
		else if (condition.contains(OS_VERSION) || condition.contains(APP_VERSION) || condition.contains(SDK_VERSION)) {
			//操作符
			String operator;
			//版本号
			String version;
			String comparisonVersion = "";
			if (condition.contains(OS_VERSION)) {
				version = OS_VERSION;
				comparisonVersion = DeviceUtil.getOSVersion();
			} else if (condition.contains(APP_VERSION)) {
				version = APP_VERSION;
				// The v and V letters are removed from the device-side version only; the target
				// taken from the rule is used as written.
				comparisonVersion = letterVFilter(marsConfigEnv.getAppVersion());
			} else if (condition.contains(SDK_VERSION)) {
				version = SDK_VERSION;
				comparisonVersion = letterVFilter(marsConfigEnv.getSdkVersion());
			} else {
				version = "";
			}
			// The target starts at the first digit run, and the operator is whatever lies between
			// the key plus one separator character and that run. Example: "APP_VERSION:>=2.3.0"
			// gives target "2.3.0", operatorLength 19-11-1-5=2 and operator ">=".
			Matcher matcher = Pattern.compile("\\d+").matcher(condition);
			matcher.find();
			String targetVersion = condition.substring(condition.indexOf(matcher.group(0)));
			int operatorLength = condition.length() - version.length() - 1 - targetVersion.length();
			operator = condition.substring(version.length() + 1, version.length() + 1 + operatorLength).trim();
			return meetCondition(comparisonVersion, targetVersion, operator);

		}
		//手机品牌
		else if (condition.contains(DEVICE_BRAND)) {
			// The whole rule is lowercased and searched for the device brand. The result is
			// inverted unless the rule contains "==", so "DEVICE_BRAND:!=xiaomi" passes for every
			// brand the text does not contain.
			String deviceConfigBrand = condition.toLowerCase();
			if (TextUtils.isEmpty(deviceConfigBrand)) {
				return false;
			}
			boolean isSameDevice = deviceConfigBrand.contains(DeviceUtil.getDeviceBrand());
			return deviceConfigBrand.contains(EQUAL) == isSameDevice;
		}

		else if (condition.contains(APP_CODE)) {
			// Passes when the app id appears as a whole token that touches no letter, digit or
			// underscore: id "12" matches "APP_CODE:==12,34" but not "APP_CODE:==123". The
			// operator text is not consulted.
			return !TextUtils.isEmpty(marsConfigEnv.getAppId())
						&& Pattern.compile("(?<![0-9A-Za-z_])" + Pattern.quote(marsConfigEnv.getAppId()) + "(?![0-9A-Za-z_])").matcher(condition).find();
		}
		else {
			return filterSelfDefinedConditionConfig(condition, marsConfigEnv, parameters);
		}
	}

	/**
	 * 过滤自定义的参数格式
	 * IN_LOC_CITY == 
	 * IN_USER_ID == 
	 */
	private static boolean filterSelfDefinedConditionConfig(String param, MarsConfigEnv marsConfigEnv, HashMap<String, String> parameters) {
		if (TextUtils.isEmpty(param)) {
			return false;
		}

		try {
			param = param.trim();
			// Splitting on any supported operator must leave exactly a key and a value.
			// "IN_LOC_CITY:==Beijing" gives key "IN_LOC_CITY" once the colon is dropped. "KEY=="
			// loses its empty trailing part and is rejected.
			String[] strings = param.split("!=|==|\\(\\)|!\\(\\)|\\[\\]|!\\[\\]");
			if (strings.length == 2 && !TextUtils.isEmpty(strings[0])) {
				strings[0] = strings[0].replace(":","");
				if (TextUtils.isEmpty(strings[0])) {
					return false;
				}
				if (marsConfigEnv != null) {
					// Built-in keys match case-insensitively and take precedence over the
					// parameter map; any other key must equal a map key exactly.
					if (LOC_CITY.equalsIgnoreCase(strings[0])) {
						return meetConfigCondition(marsConfigEnv.getLocCityName(), strings[1], param);
					} else if (BIZ_CITY.equalsIgnoreCase(strings[0])) {
						return meetConfigCondition(marsConfigEnv.getBizCityName(), strings[1], param);
					} else if (USER_ID.equalsIgnoreCase(strings[0])) {
						return meetConfigCondition(marsConfigEnv.getUserId(), strings[1], param);
					} else if (PUSH_ID.equalsIgnoreCase(strings[0])) {
						return meetConfigCondition(marsConfigEnv.getPushId(), strings[1], param);
					}
				}
				if (parameters != null && parameters.containsKey(strings[0])) {
					return meetConfigCondition(parameters.get(strings[0]), strings[1], param);
				}
				return false;
			} else {
				return false;
			}
		} catch (Exception e){
			return false;
		}
	}

	/**
	 * Custom keys whose values come from MarsConfigEnv rather than from the caller's parameters.
	 */
	private static final String LOC_CITY = "IN_LOC_CITY";
	private static final String BIZ_CITY = "IN_BIZ_CITY";
	private static final String USER_ID = "IN_USER_ID";
	private static final String PUSH_ID = "IN_PUSH_ID";

	/**
	 * Compares the actual value (first argument) with the rule value; the operator is read again
	 * from the full condition text.
	 */
	private static boolean meetConfigCondition(String locCity, String cityName, String condition) {
		if (TextUtils.isEmpty(locCity) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(condition)) {
			return false;
		}
		if (condition.contains(UNEQUAL)) {
			return !locCity.equals(cityName);
		} else if (condition.contains(EQUAL)) {
			return locCity.equals(cityName);
		} else if (condition.contains("()") && !condition.contains("!()")) {
			return locCity.contains(cityName);
		} else if (condition.contains("!()")) {
			return !locCity.contains(cityName);
		} else if (condition.contains("[]") || condition.contains("![]")) {
			// Range rules take "min,max" and compare as floats, inclusive for "[]" and outside the
			// range for "![]": "AGE[]18,30" passes for "25" and for "30".
			String[] split = cityName.split(",");
			if (split.length <= 1) return false;
			float local = Float.parseFloat(locCity);
			float minV = Float.parseFloat(split[0]);
			float maxV = Float.parseFloat(split[1]);
			if (!condition.contains("![]")) {
				return local >= minV && local <= maxV;
			} else {
				return local < minV || local > maxV;
			}
		}
		return false;
	}

	/**
	 * "!=" compares the strings exactly, so "1.0" and "1.0.0" count as unequal; every other
	 * operator compares numerically.
	 */
	private static boolean meetCondition(String thisVersion, String targetVersion, String operator) {
		if (UNEQUAL.equals(operator)) {
			// 1.1.1  !=  1.1.0
			if (TextUtils.isEmpty(thisVersion) || thisVersion.equals(targetVersion)){
				return false;
			} else {
				return true;
			}
		} else {
			// The value 2, which compareVersion returns for a non-numeric shared segment, matches
			// none of these branches, so the rule fails. An unknown operator also fails.
			if (compareVersion(thisVersion, targetVersion) == 0) {
				if (operator.equals(EQUAL) || operator.equals(">=") || operator.equals("<=")) {
					return true;
				} else {
					return false;
				}
			} else if (compareVersion(thisVersion, targetVersion) == 1) {
				if (operator.equals(">") || operator.equals(">=")) {
					return true;
				} else {
					return false;
				}
			} else if (compareVersion(thisVersion, targetVersion) < 0) {
				if (operator.equals("<") || operator.equals("<=")) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
	}
	//比较版本号大小--版本号相同，0
	private static int compareVersion(String version1, String version2) {

        // Returns 0 when equal, 1 or -1 by the first differing numeric segment, and 2 when a
        // shared segment is not a number.
        if (version1.equals(version2)) {
            return 0;
        }
        // Dashes count as segment separators, so "2.0-1" compares as "2.0.1".
        if (version1.contains("-")) {
            version1 = version1.replaceAll("\\-", ".");
        }
        if (version2.contains("-")) {
            version2 = version2.replaceAll("\\-", ".");
        }
        int i;
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");

        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        try {
            // 首先比较最小长度的版本号的每一位
            for (i = 0; i < minLen; i++) {
                diff = Integer.parseInt(versionArr1[i]) - Integer.parseInt(versionArr2[i]);
                if (diff != 0) {
                    break;
                }
            }

            if (diff != 0) {
                // 如果已经分出大小，则直接返回
                return diff > 0 ? 1 : -1;
            } else {
                // 否则，以后的位数是否为0来判断
                for (int j = i; j < versionArr1.length; j++) {
                    // Extra zero segments do not count, so "1.2" equals "1.2.0". A non-numeric
                    // extra segment makes its side larger, e.g. "1.2.3-beta" beats "1.2.3".
                    int v = 0;
                    try {
                        v = Integer.parseInt(versionArr1[j]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 1;
                    }
                    if (v > 0) {
                        return 1;
                    }
                }

                for (; i < versionArr2.length; i++) {
                    int v = 0;
                    try {
                        v = Integer.parseInt(versionArr2[i]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return -1;
                    }
                    if (v > 0) {
                        return -1;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
        return 0;
    }

	//过滤版本号前缀，v，V
	private static String letterVFilter(String version) {
		// Removes every v and V anywhere in the string, not only a leading one. Null or empty
		// becomes "", which makes every later version comparison fail.
		if (TextUtils.isEmpty(version)) {
			return "";
		}
		if (version.contains("v")) {
			version = version.replace("v", "");
		}
		if (version.contains("V")) {
			version = version.replace("V", "");
		}
		return version;
	}
}
