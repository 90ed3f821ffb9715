/*
 * Carries a failed search's message to each result list's onError.
 */
package com.pelravo.android.search.exception;

public class FailedToSearchException extends Exception {

    public FailedToSearchException(String message) {
        super(message);
    }
}
