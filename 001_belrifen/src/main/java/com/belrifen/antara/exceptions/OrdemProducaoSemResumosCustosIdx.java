/*
 * Exception extending AntaraException that carries only a message.
 */
package com.belrifen.antara.exceptions;

public class OrdemProducaoSemResumosCustosIdx extends AntaraException {
  public OrdemProducaoSemResumosCustosIdx(String message) {
    super(message);
  }
}
