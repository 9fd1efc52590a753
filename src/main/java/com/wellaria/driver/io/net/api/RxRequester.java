package com.wellaria.driver.io.net.api;

import com.wellaria.driver.io.net.request.BaseRequest;

import io.reactivex.Observable;

/**
 * Four request styles take the same arguments. Only syncGet returns the String directly
 * instead of through an Observable.
 */
public interface RxRequester {

    String getBaseUrl();

    <E, T extends BaseRequest> Observable<String> post(
            String name,
            T request,
            Class<E> clazz);

    <E, T extends BaseRequest> Observable<String> get(
            String name,
            T request,
            Class<E> clazz);

    <E, T extends BaseRequest> Observable<String> put(
            String name,
            T request,
            Class<E> clazz);

    <E, T extends BaseRequest> String syncGet(
            String name,
            T request,
            Class<E> clazz);
}
