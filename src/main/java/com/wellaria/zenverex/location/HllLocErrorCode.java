package com.wellaria.zenverex.location;

/**
 * @filed HllLocErrorCode
 * @brief 通用错误类型定义
 **/
public class HllLocErrorCode {
    /**
     * Zero is the only code defined here and means success.
     */
    public static int ERROR_CODE_SUCCESS = 0;
}
