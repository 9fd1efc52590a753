/*
 * Generic callback that receives five separately typed arguments in one call.
 */
package com.wellaria.zenverex.businesss.order;

public interface Callback5<T1, T2, T3, T4, T5> {
    void call(T1 first, T2 second, T3 third, T4 fourth, T5 fifth);
}
