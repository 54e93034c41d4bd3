/*
 * Adds a second I18nMessage as detail to the internationalized exception and exposes its rendered
 * text through getDetail from Detailed.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.ui.error.Detailed;

public class BusinessRuntimeInternationalizedDetailException extends BusinessRuntimeInternationalizedException implements Detailed {

    private I18nMessage detail;

    public BusinessRuntimeInternationalizedDetailException(I18nMessage message, I18nMessage detail) {
        super(message);
        this.detail = detail;
    }

    public BusinessRuntimeInternationalizedDetailException(ErrorCode errorCode, I18nMessage message, I18nMessage detail) {
        super(errorCode, message);
        this.detail = detail;
    }

    @Override
    public String getDetail() {
        // Renders on every call and requires a non-null detail.
        return this.detail.getResult();
    }
}
