/*
 * Two finishing cost types, each pairing a one-letter stored code with a message key that toString
 * looks up on every call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Tipo de Valor de Custo para o Acabamento Inicial de Couro
 */
public enum TipoValorCustoAcabamentoEnum implements EnumDomain {

  /**
   * getValue returns "A" or "I", and those are the codes that get stored.
   */
  ACABAMENTO("A", "ACABAMENTO"),
  IMPREGNACAO("I", "IMPREGNACAO");

  private String value;
  private String meaningKey;

  private TipoValorCustoAcabamentoEnum(String value, String meaningKey) {
    this.value = value;
    this.meaningKey = meaningKey;
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    return DefaultMessages.get(this.meaningKey);
  }
}
