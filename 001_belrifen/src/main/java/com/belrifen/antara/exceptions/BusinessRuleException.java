/*
 * Mirrors every ApplicationException constructor, so business-rule failures can be told apart by
 * type while keeping the same message, ErrorCode and cause handling. Each constructor only
 * delegates, and the class adds no state.
 */
package com.belrifen.antara.exceptions;

public class BusinessRuleException extends ApplicationException {

    public BusinessRuleException() {
        super();
    }

    public BusinessRuleException(ErrorCode errorCode) {
        super(errorCode);
    }

    /**
     * Passes false explicitly, so the string is literal text, the same as
     * ApplicationException(String).
     */
    public BusinessRuleException(String message) {
        super(message, false);
    }

    public BusinessRuleException(String message, boolean internationalized) {
        super(message, internationalized);
    }

    public BusinessRuleException(I18nMessage message) {
        super(message);
    }

    /**
     * Same default as the one-argument form: the message is literal, and the ErrorCode is kept
     * alongside it.
     */
    public BusinessRuleException(ErrorCode errorCode, String message) {
        super(errorCode, message, false);
    }

    public BusinessRuleException(ErrorCode errorCode, String message, boolean internationalized) {
        super(errorCode, message, internationalized);
    }

    public BusinessRuleException(ErrorCode errorCode, I18nMessage message) {
        super(errorCode, message);
    }

    public BusinessRuleException(Throwable cause) {
        super(cause);
    }

    public BusinessRuleException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    /**
     * Ends in ApplicationException(message, cause, false), so this message is also literal text
     * unless the form with true is used.
     */
    public BusinessRuleException(String message, Throwable cause) {
        super(message, cause);
    }

    public BusinessRuleException(String message, Throwable cause, boolean internationalized) {
        super(message, cause, internationalized);
    }

    public BusinessRuleException(I18nMessage message, Throwable cause) {
        super(message, cause);
    }

    public BusinessRuleException(ErrorCode errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

    public BusinessRuleException(ErrorCode errorCode, String message, Throwable cause, boolean internationalized) {
        super(errorCode, message, cause, internationalized);
    }

    public BusinessRuleException(ErrorCode errorCode, I18nMessage message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
