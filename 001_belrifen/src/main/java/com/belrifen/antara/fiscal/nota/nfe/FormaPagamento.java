/*
 * Payment-method enum whose toString yields the numeric code; for example, A_PRAZO prints "1".
 */
package com.belrifen.antara.fiscal.nota.nfe;

public enum FormaPagamento {
  A_VISTA(0),
  A_PRAZO(1),
  OUTROS(2);

  private int value;

  FormaPagamento(int value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
