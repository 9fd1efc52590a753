/*
 * One-method callback that receives a single value of type T.
 */
package com.wellaria.zenverex.businesss.order;

public interface Callback<T> {
    void call(T t);
}
