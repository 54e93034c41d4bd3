/*
 * Business-rule error that passes only a message to BusinessRuleException.
 */
package com.belrifen.antara.exceptions;

public class LocalizacaoEstoqueDiferenteException extends BusinessRuleException {

  public LocalizacaoEstoqueDiferenteException(String msg) {
    super(msg);
  }

}
