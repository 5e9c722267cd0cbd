/*
 * Receives a response value of type T through one onNext callback.
 */
package com.mimevo.scanpay.net;

public interface SubscriberOnNextListener<T>{
    void onNext(T t);
}
