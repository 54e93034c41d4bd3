/*
 * Business-rule error that may carry an extra I18nMessage about the last operation, exposed as
 * text.
 */
package com.belrifen.antara.exceptions;

public class SequenciaOperacaoInvalidaException extends BusinessRuleException {

  private I18nMessage ultimaOperacaoInfo;

  public SequenciaOperacaoInvalidaException(String message) {
    super(message, false);
  }

  public SequenciaOperacaoInvalidaException(String message, boolean internationalized) {
    super(message, internationalized);
  }

  public SequenciaOperacaoInvalidaException(String message, boolean internationalized, I18nMessage ultimaOperacaoInfo) {
    super(message, internationalized);
    this.ultimaOperacaoInfo = ultimaOperacaoInfo;
  }

  /**
   * Returns null when built without that detail. Otherwise it returns getResult of the stored
   * message, evaluated on each call.
   */
  public String getUltimaOperacaoInfo() { return ultimaOperacaoInfo != null ? ultimaOperacaoInfo.getResult() : null; }
}
