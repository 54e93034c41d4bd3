/*
 * Envelope that the request controller returns to clients, holding either a result or an error
 * message plus a flag for whether the session exists. The private constructor allows instances to
 * be created only through the three factories.
 */
package com.belrifen.antara.system.request;

import java.io.Serializable;

public class RequestResult implements Serializable {
    private String errorMessage;
    private Object result;
    /**
     * This is false only for createSessionErrorResult; the other two factories set it to true.
     */
    private boolean existsSession;


    private RequestResult(Object result, String errorMessage, boolean existsSession) {
        this.result = result;
        this.errorMessage = errorMessage;
        this.existsSession = existsSession;
    }

    public static RequestResult createResult(Object resultObject) {
        // A null result still counts as success, because errorMessage stays null.
        return new RequestResult(resultObject, null, true);
    }

    public static RequestResult createErrorResult(String errorMessage) {
        return new RequestResult(null, errorMessage, true);
    }

    public static RequestResult createSessionErrorResult(String errorMessage) {
        return new RequestResult(null, errorMessage, false);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Object getResult() {
        return result;
    }

    public boolean isExistsSession() {
        return existsSession;
    }
}
