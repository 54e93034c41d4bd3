/*
 * Two tariff types for the raw-material balance, stored as "1" and "2", with a Domain builder for
 * selection lists.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Enum para os possíveis tipos de valores de saldo MP
 *
 */
public enum TipoValorSaldoMateriaPrimaEnum
    implements EnumDomain  {

  /**
   * The label is resolved once, when the enum class initializes, and toString keeps that text for
   * the life of the class. TipoValor(), by contrast, looks labels up on each call.
   */
  TARIFA_COMPRA("1", DefaultMessages.get("TARIFA_COMPRA")),
  TARIFA_VENDA("2", DefaultMessages.get("TARIFA_VENDA"));

  private String value;
  private String meaning;


  private TipoValorSaldoMateriaPrimaEnum(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public static Domain TipoValor() {
    return new Domain(new TipoValorSaldoMateriaPrimaEnum[] { TARIFA_COMPRA, TARIFA_VENDA },
            new String[] { DefaultMessages.get("TARIFA_COMPRA"), DefaultMessages.get("TARIFA_VENDA") });
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    return meaning;
  }

}
