package com.wellaria.driver.io.net.api;

import com.wellaria.driver.io.net.request.BaseRequest;

import io.reactivex.Observable;

/**
 * Four request styles take the same arguments. Only requestBlocking returns the String directly
 * instead of through an Observable.
 */
public interface RxRequester {

    String getUrl();

    <E, T extends BaseRequest> Observable<String> requestStream(
            String name,
            T request,
            Class<E> clazz);

    <E, T extends BaseRequest> Observable<String> requestCached(
            String name,
            T request,
            Class<E> clazz);

    <E, T extends BaseRequest> Observable<String> requestObservable(
            String name,
            T request,
            Class<E> clazz);

    <E, T extends BaseRequest> String requestBlocking(
            String name,
            T request,
            Class<E> clazz);
}
