/*
 * Business-rule error for payroll import, with a factory that merges many such errors into one.
 */
package com.belrifen.antara.exceptions;

import java.util.Collection;

public class ImportacaoFolhaPagamentoException extends BusinessRuleException {

  public ImportacaoFolhaPagamentoException(String message) {
    super(message, false);
  }

  /**
   * Appends each localized message followed by a newline, so errors "A" and "B" give "A\nB\n". An
   * empty collection yields an empty message.
   */
  public static ImportacaoFolhaPagamentoException fromCollection(Collection<ImportacaoFolhaPagamentoException> exceptions) {
    StringBuilder builder = new StringBuilder();

    for (ImportacaoFolhaPagamentoException exception : exceptions) {
      builder.append(exception.getLocalizedMessage()).append("\n");
    }

    return new ImportacaoFolhaPagamentoException(builder.toString());
  }
}
