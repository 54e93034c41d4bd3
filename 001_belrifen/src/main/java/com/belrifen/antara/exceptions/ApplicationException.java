/*
 * Adds a boolean to the string constructors that picks how the text is wrapped: concatI18n when
 * internationalized is true, plain concat when false. Constructors without the flag delegate with
 * false, so a plain string is kept as literal text by default. The I18nMessage and Throwable
 * constructors pass straight to the superclass.
 */
package com.belrifen.antara.exceptions;

public class ApplicationException extends AntaraException {

    public ApplicationException() {
        super();
    }

    public ApplicationException(ErrorCode errorCode) {
        super(errorCode);
    }

    public ApplicationException(String message) {
        this(message, false);
    }

    public ApplicationException(String message, boolean internationalized) {
        // The ternary builds the I18nMessage inside the this(...) call because delegation must be
        // the first statement; e.g. ("KEY", true) wraps through concatI18n and ("text", false)
        // through concat.
        this(internationalized ? I18nMessage.create().concatI18n(message).end() : I18nMessage.create().concat(message).end());
    }

    public ApplicationException(I18nMessage message) {
        super(message);
    }

    public ApplicationException(ErrorCode errorCode, String message) {
        this(errorCode, message, false);
    }

    public ApplicationException(ErrorCode errorCode, String message, boolean internationalized) {
        this(errorCode, internationalized ? I18nMessage.create().concatI18n(message).end() : I18nMessage.create().concat(message).end());
    }

    public ApplicationException(ErrorCode errorCode, I18nMessage message) {
        super(errorCode, message);
    }

    /**
     * The message comes from the cause through the superclass, not from the flag logic here.
     */
    public ApplicationException(Throwable cause) {
        super(cause);
    }

    public ApplicationException(ErrorCode errorCode, Throwable cause) {
        super(errorCode, cause);
    }

    public ApplicationException(String message, Throwable cause) {
        this(message, cause, false);
    }

    public ApplicationException(String message, Throwable cause, boolean internationalized) {
        this(internationalized ? I18nMessage.create().concatI18n(message).end() : I18nMessage.create().concat(message).end(), cause);
    }

    public ApplicationException(I18nMessage message, Throwable cause) {
        super(message, cause);
    }

    public ApplicationException(ErrorCode errorCode, String message, Throwable cause) {
        this(errorCode, message, cause, false);
    }

    public ApplicationException(ErrorCode errorCode, String message, Throwable cause, boolean internationalized) {
        this(errorCode, internationalized ? I18nMessage.create().concatI18n(message).end() : I18nMessage.create().concat(message).end(), cause);
    }

    public ApplicationException(ErrorCode errorCode, I18nMessage message, Throwable cause) {
        super(errorCode, message, cause);
    }
}
