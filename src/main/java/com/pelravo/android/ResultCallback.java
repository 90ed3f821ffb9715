/*
 * Single-method callback that receives one result of type T.
 */
package com.pelravo.android;

public interface ResultCallback<T> {
    void onResult(T result);
}
