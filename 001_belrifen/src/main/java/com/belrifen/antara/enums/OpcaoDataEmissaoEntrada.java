/*
 * Two date options, emission or entry, each with a short code from getValue() and a label from
 * DefaultMessages; opcaoDataEnum() pairs the constants with their labels in the same order for a
 * Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OpcaoDataEmissaoEntrada implements EnumDomain {
  /**
   * meaning is read from DefaultMessages once, when the enum is initialized, whereas
   * opcaoDataEnum() fetches the labels again on every call.
   */
  DATA_EMISSAO("EMI", DefaultMessages.get("DATA_EMISSAO")),
  DATA_ENTRADA("ENT", DefaultMessages.get("DATA_ENTRADA"));

  private String value;
  private String meaning;

  OpcaoDataEmissaoEntrada(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public static Domain opcaoDataEnum() {
    return new Domain( 
      new OpcaoDataEmissaoEntrada[] {DATA_EMISSAO, DATA_ENTRADA},
      new String[] {DefaultMessages.get("DATA_EMISSAO"), DefaultMessages.get("DATA_ENTRADA")});
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public String toString() {
    return meaning;
  }
}
