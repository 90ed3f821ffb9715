package com.pelravo.android.search.exception;

/** A search that did not reach the server or got an error answer. */
public class FailedToSearchException extends Exception {

    public FailedToSearchException(String message) {
        super(message);
    }
}
