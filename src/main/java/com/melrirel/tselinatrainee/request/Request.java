/*
 * Common contract: send performs the request and returns the reply text, or throws
 * TselinaException.
 */
package com.melrirel.tselinatrainee.request;

import com.melrirel.tselinatrainee.util.TselinaException;

public abstract class Request {
    public abstract String send() throws TselinaException;
}
