/*
 * Rejects any service whose runtime class lacks the JsonWebService annotation by throwing
 * JsonWebServiceException; annotated classes pass without effect.
 */
package com.belrifen.antara.system.request;

import com.belrifen.antara.exceptions.I18nMessage;

public class JsonServiceValidator {

    protected void validate(Object service) {
        JsonWebService annotation = service.getClass().getAnnotation(JsonWebService.class);
        if (annotation == null) {
            throw new JsonWebServiceException(I18nMessage.create()
                    .concatI18n("ESTE_SERVICE_NAO_E_UM_JSON_WEB_SERVICE").end());
        }
    }
}
