/*
 * Thrown when a requested service class lacks JsonWebService; like its parent, it carries an
 * I18nMessage rather than plain text.
 */
package com.belrifen.antara.system.request;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;

public class JsonWebServiceException extends BusinessRuntimeInternationalizedException {
    public JsonWebServiceException(I18nMessage message) {
        super(message);
    }
}
