/*
 * Offers the same constructor set as ApplicationException, each delegating unchanged, for business
 * failures that need no throws declaration. Several exceptions in this package build on it. Its
 * subclasses rely on the boolean i18n form to choose between translated keys and literal text.
 */
package com.belrifen.antara.exceptions;

public class BusinessRuntimeException extends ApplicationException {

    public BusinessRuntimeException() {
        super();
    }

    public BusinessRuntimeException(ErrorCode errorCode) {
        super(errorCode);
    }

    /**
     * Reaches ApplicationException(String), which passes false, so the text is literal.
     */
    public BusinessRuntimeException(String message) {
        super(message);
    }

    /**
     * With i18n true the string is used as a message key through concatI18n; the internationalized
     * subclass in this package passes true.
     */
    public BusinessRuntimeException(String message, boolean i18n) {
        super(message, i18n);
    }

    public BusinessRuntimeException(I18nMessage message) {
        super(message);
    }

    public BusinessRuntimeException(ErrorCode errorCode, String message) {
        super(errorCode, message);
    }

    public BusinessRuntimeException(ErrorCode errorCode, String message, boolean i18n) {
        super(errorCode, message, i18n);
    }

    public BusinessRuntimeException(ErrorCode errorCode, I18nMessage message) {
        super(errorCode, message);
    }

    public BusinessRuntimeException(Throwable cause) {
        super(cause);
    }

    public BusinessRuntimeException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public BusinessRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusinessRuntimeException(String message, Throwable cause, boolean i18n) {
        super(message, cause, i18n);
    }

    public BusinessRuntimeException(I18nMessage message, Throwable cause) {
        super(message, cause);
    }

    public BusinessRuntimeException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

    public BusinessRuntimeException(ErrorCode errorCode, String message, Throwable cause, boolean i18n) {
        super(errorCode, message, cause, i18n);
    }

    public BusinessRuntimeException(ErrorCode errorCode, I18nMessage message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
