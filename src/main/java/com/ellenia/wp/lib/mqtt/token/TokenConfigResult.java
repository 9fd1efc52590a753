/*
 * Holds the token and connection settings from a token request: server host and port, heartbeat
 * interval, token, and its expiry. SerializedName ties each field to its JSON key for Gson.
 * Serializable lets the object go through the Java serialization that PrefsObjectStore uses.
 */
package com.ellenia.wp.lib.mqtt.token;

import com.google.gson.annotations.SerializedName;
import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;

/**
 * 获取token结果
 */
public class TokenConfigResult implements Serializable {

	/**
	 * token 失效时间
	 */
	@SerializedName("expireAt")
	public long expireAt;
	/**
	 * 服务器地址
	 */
	@SerializedName("host")
	public String host;
	/**
	 * 心跳间隔
	 */
	@SerializedName("keepAliveInterval")
	public int keepAliveInterval;
	/**
	 * 端口
	 */
	@SerializedName("port")
	public int port;
	/**
	 * token
	 */
	@SerializedName("token")
	public String token;

	/**
	 * Prints the token value itself, with fields in a different order from their declarations.
	 */
	@Override
	public String toString() {
		MethodTracer.enter(4785090, "com.ellenia.wp.lib.mqtt.token.TokenConfigResult.toString");
		String s = "TokenConfigResult{" +
				"keepAliveInterval=" + keepAliveInterval +
				", expireAt=" + expireAt +
				", host='" + host + '\'' +
				", port=" + port +
				", token='" + token + '\'' +
				'}';
		MethodTracer.exit(4785090,
				"com.ellenia.wp.lib.mqtt.token.TokenConfigResult.toString ()Ljava.lang.String;");
		return s;
	}
}
