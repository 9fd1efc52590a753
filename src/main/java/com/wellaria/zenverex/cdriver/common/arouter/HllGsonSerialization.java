/*
 * Implements the ARouter SerializationService by passing every call straight to GsonUtils, so
 * route parameters are turned into JSON and back by that one helper; init does nothing.
 */
package com.wellaria.zenverex.cdriver.common.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.wellaria.driver.common.utils.GsonUtils;

import java.lang.reflect.Type;

public class HllGsonSerialization implements SerializationService {
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GsonUtils.fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonUtils.toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // The cast is unchecked, so the caller's T must match the Type that is passed.
        return (T) GsonUtils.fromJson(input, clazz);
    }
}
