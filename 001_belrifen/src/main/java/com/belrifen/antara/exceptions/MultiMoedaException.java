/*
 * Application error whose constructors forward an optional message and cause unchanged to
 * ApplicationException.
 */
package com.belrifen.antara.exceptions;

public class MultiMoedaException extends ApplicationException {

  public MultiMoedaException(){ }

  public MultiMoedaException(String s) {
    super(s);
  }

  public MultiMoedaException(Throwable cause) {
    super(cause);
  }

  public MultiMoedaException(String message, Throwable cause) {
    super(message, cause);
  }
}
