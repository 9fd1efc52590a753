/*
 * Builds a JSON log entry from caller-supplied fields plus device and app version data and writes
 * it through the offline logger. It also answers whether a path exists on disk. The static fields
 * hold a config path, a log directory name, two separators and a sequence value.
 */
package com.wellaria.zenverex.cdriver.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.wellaria.driver.common.utils.AppUtils2;
import com.wellaria.driver.common.utils.log.LogUtils;
import com.wp.apm.evilMethod.trace.MethodTraceHelper;

public class FileUtils {
	private static String configPath = "/sdcard/driver.ini";
	public static String logDir = "/.000/";
	public static String logSeparator = "========log=========";
	public static String fieldSeparator = "|";
	public static int sequence;

	/**
	 * Nothing is written to a file here; the JSON text goes to LogUtils.offlineLogger() at error
	 * level. Each field is put as given, and org.json drops a key whose value is null.
	 */
	public static void saveCrashReport2SD(String nowTime, String logType,
			String params, String logCode, String logLevel) {
		MethodTraceHelper.enter(4465650, "com.wellaria.zenverex.cdriver.common.utils.FileUtils.saveCrashReport2SD");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("log_time", nowTime);
			jsonObject.put("log_type", logType);
			jsonObject.put("log_level", logLevel);
			jsonObject.put("brand", Build.BRAND);
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("os_version", Build.VERSION.RELEASE);
			jsonObject.put("app_version", AppUtils2.getVersionCode()+"");
			jsonObject.put("log_msg", params);
			// log_code is added only when non-empty, so readers of the entry must treat it as
			// optional.
			if (!TextUtils.isEmpty(logCode)){
				jsonObject.put("log_code", logCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtils.offlineLogger().error("FileUtil","saveCrashReport2SD:"+jsonObject.toString());
		MethodTraceHelper.exit(4465650, "com.wellaria.zenverex.cdriver.common.utils.FileUtils.saveCrashReport2SD (Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;Ljava.lang.String;)V");
	}

	/**
	 * 文件是否存在
	 * @param fullName 文件全路径名
	 * @return 是否存在
	 */
	public static boolean isFileExits(String fullName) {
		MethodTraceHelper.enter(1534351318, "com.wellaria.zenverex.cdriver.common.utils.FileUtils.isFileExits");
		// File.exists is also true for a directory, so a true result does not prove the path is a
		// regular file. A null fullName makes the File constructor throw NullPointerException.
		File file = new File(fullName);
		boolean fileExists = file.exists();
		MethodTraceHelper.exit(1534351318, "com.wellaria.zenverex.cdriver.common.utils.FileUtils.isFileExits (Ljava.lang.String;)Z");
		return fileExists;
	}


}
