/*
 * Generic envelope for the token request response: status code ret, message msg and payload data.
 * For Java serialization to succeed, the runtime object in data must also be Serializable.
 */
package com.ellenia.wp.lib.mqtt.token;

import com.wp.apm.evilMethod.trace.MethodTracer;

import java.io.Serializable;

/**
 * 请求token接口的返回结果
 */
public class TokenResponseResult<T> implements Serializable {
	public int ret;
	public String msg;
	public T data;

	@Override
	public String toString() {
		MethodTracer.enter(4814628, "com.ellenia.wp.lib.mqtt.token.TokenResponseResult.toString");
		String s = "ResponseResult{" +
				"ret=" + ret +
				", msg=" + msg +
				", data=" + data +
				'}';
		MethodTracer.exit(4814628,
				"com.ellenia.wp.lib.mqtt.token.TokenResponseResult.toString ()Ljava.lang.String;");
		return s;
	}
}
