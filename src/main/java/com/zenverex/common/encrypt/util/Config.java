/*
 * Global mutable settings used by the secret key request.
 */
package com.zenverex.common.encrypt.util;

public class Config {

    // secretId 为空时不请求密钥；baseUrl 是密钥请求的域名
    public static String secretId = "";
    public static String baseUrl = "https://sign%s.company.example/";
}
