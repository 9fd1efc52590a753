package com.wellaria.zenverex.im.bean.remotebean;

import java.util.List;

/** An answer with a list in data. */
public class BaseArrayResponse<T> extends BaseObjectResponse<List<T>> {
}
