package com.wellaria.driver.io.net.response;

/**
 * The same envelope as BaseResponse under the name half of the callers use; the transformers
 * build this one, so a response can be read under either name.
 */
public class BaseResponse2<T> extends BaseResponse<T> {
}
