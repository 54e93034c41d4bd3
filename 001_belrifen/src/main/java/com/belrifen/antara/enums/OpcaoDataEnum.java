/*
 * Offers a choice between emission date and receipt date, coded E and R, with labels from
 * DefaultMessages that opcaoDataEnum() pairs with the constants in the same order for a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OpcaoDataEnum implements EnumDomain {
  /**
   * The label stored here is fixed when the class is initialized, so toString() keeps it even if
   * opcaoDataEnum() later reads a different message.
   */
  EMISSAO("E", DefaultMessages.get("EMISSAO")),
  RECEBIMENTO("R", DefaultMessages.get("RECEBIMENTO"));

  private String value;
  private String meaning;

  OpcaoDataEnum(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public static Domain opcaoDataEnum() {
    return new Domain( 
      new OpcaoDataEnum[] {EMISSAO, RECEBIMENTO},
      new String[] {DefaultMessages.get("EMISSAO"), DefaultMessages.get("RECEBIMENTO")});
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
