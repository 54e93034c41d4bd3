/*
 * Keeps its own I18nMessage and overrides all three message getters to render it, so the string
 * passed up to the superclass is not what callers see.
 */
package com.belrifen.antara.exceptions;

import java.util.Locale;

public class BusinessRuntimeInternationalizedException extends BusinessRuntimeException {

    private I18nMessage message;

    public BusinessRuntimeInternationalizedException(I18nMessage message) {
        // The superclass receives message.toString() flagged as translated; the getters in this
        // class render the stored message instead.
        super(message.toString(), true);
        this.message = message;
    }

    public BusinessRuntimeInternationalizedException(ErrorCode errorCode, I18nMessage message) {
        super(errorCode, message.toString(), true);

        this.message = message;
    }

    @Override
    public String getLocalizedMessage() {
        return message.getResult();
    }

    @Override
    public String getMessage() {
        return getLocalizedMessage();
    }

    @Override
    public String getLocalizedMessage(Locale locale) {
        return message.getResult(locale);
    }
}
