/*
 * Exception extending AntaraException that carries only a message.
 */
package com.belrifen.antara.exceptions;

public class OrdemProducaoSemSaldoCustoIntegrado extends AntaraException {
  public OrdemProducaoSemSaldoCustoIntegrado(String message) {
    super(message);
  }
}
