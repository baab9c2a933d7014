/*
 * Request type that adds nothing to TselinaRequest; parsing and sending come entirely from the
 * parent.
 */
package com.melrirel.tselinatrainee.request;

import com.melrirel.tselinatrainee.util.TselinaException;

import org.json.JSONArray;

public class LoginRequest extends TselinaRequest {
    public LoginRequest(JSONArray data) throws TselinaException {
        super(data);
    }
}
