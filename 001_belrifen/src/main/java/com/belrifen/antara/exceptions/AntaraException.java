/*
 * Serves as the base unchecked exception whose message is an I18nMessage rather than a plain
 * string, with an optional ErrorCode and cause. Constructors funnel into four that assign the
 * fields: message only, message with cause, and the two ErrorCode forms. String messages are
 * wrapped through create().concat(...).end(). getMessage and getLocalizedMessage both render the
 * stored I18nMessage, and an overload renders it for a given Locale.
 */
package com.belrifen.antara.exceptions;

import java.util.Locale;

public class AntaraException extends RuntimeException {

    private final I18nMessage message;

    /**
     * Stays null unless one of the ErrorCode constructors is used.
     */
    private ErrorCode errorCode;

    /**
     * Picks the message for a wrapping exception: an empty message for null, the same I18nMessage
     * instance for another AntaraException so its text carries over, and otherwise the cause's
     * toString text.
     */
    private static I18nMessage extractI18nMessageFromThrowable(Throwable throwable) {
        if (throwable == null) {
            return I18nMessage.create();
        }

        if (throwable instanceof AntaraException) {
            AntaraException antaraException = (AntaraException) throwable;

            return antaraException.message;
        }

        return I18nMessage.create().concat(throwable.toString()).end();
    }

    public AntaraException() {
        this(I18nMessage.create());
    }

    public AntaraException(ErrorCode errorCode) {
        this(errorCode, I18nMessage.create());
    }

    public AntaraException(String message) {
        this(I18nMessage.create().concat(message).end());
    }

    /**
     * Leaves errorCode null and sets no cause.
     */
    public AntaraException(I18nMessage message) {
        this.message = message;
    }

    public AntaraException(ErrorCode errorCode, String message) {
        this(errorCode, I18nMessage.create().concat(message).end());
    }

    public AntaraException(ErrorCode errorCode, I18nMessage message) {
        this.message = message;
        this.errorCode = errorCode;
    }

    public AntaraException(Throwable cause) {
        this(extractI18nMessageFromThrowable(cause), cause);
    }

    public AntaraException(ErrorCode errorCode, Throwable cause) {
        this(errorCode, extractI18nMessageFromThrowable(cause), cause);
    }

    public AntaraException(String message, Throwable cause) {
        this(I18nMessage.create().concat(message).end(), cause);
    }

    public AntaraException(I18nMessage message, Throwable cause) {
        super(cause);

        this.message = message;
    }

    public AntaraException(ErrorCode errorCode, String message, Throwable cause) {
        this(errorCode, I18nMessage.create().concat(message).end(), cause);
    }

    public AntaraException(ErrorCode errorCode, I18nMessage message, Throwable cause) {
        super(cause);

        this.message = message;
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return this.errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        return message.getResult();
    }

    @Override
    public String getMessage() {
        return this.getLocalizedMessage();
    }

    public String getLocalizedMessage(Locale locale) {
        return this.message.getResult(locale);
    }
}
