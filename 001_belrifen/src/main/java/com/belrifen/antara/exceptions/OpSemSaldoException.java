/*
 * Business-rule error that passes only a message to BusinessRuleException.
 */
package com.belrifen.antara.exceptions;

public class OpSemSaldoException extends BusinessRuleException {

  public OpSemSaldoException(String msg) {
    super(msg);
  }

}
