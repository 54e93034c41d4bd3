/*
 * Four options for suggesting a volume prefix, stored as the digit strings "1" to "4". Unlike the
 * other enums here, each constant stores text already fetched: DefaultMessages.get runs once per
 * constant when the enum class initializes, and toString returns that stored text. sugestao builds
 * a Domain and repeats the lookups on each call; value maps a code back to a constant, returning
 * null when none matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SugestaoPrefixoVolumeEnum implements EnumDomain {
  NAO_USA("1", DefaultMessages.get("NAO_USA")),
  SEM_SUGESTIONAR("2", DefaultMessages.get("SEM_SUGESTIONAR")),
  CADASTRO_CLIENTE("3", DefaultMessages.get("CADASTRO_CLIENTE")),
  CLASSE_TAMANHO("4", DefaultMessages.get("CLASSE_TAMANHO"));

  private String value;
  private String meaning;

  SugestaoPrefixoVolumeEnum(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public static Domain sugestao() {
    // Labels are listed in the same order as the constants so positions correspond.
    return new Domain(
        new SugestaoPrefixoVolumeEnum[] { NAO_USA, SEM_SUGESTIONAR, CADASTRO_CLIENTE, CLASSE_TAMANHO },
        new String[] { DefaultMessages.get("NAO_USA"), DefaultMessages.get("SEM_SUGESTIONAR"), DefaultMessages.get("CADASTRO_CLIENTE"),
            DefaultMessages.get("CLASSE_TAMANHO") });
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public String toString() {
	  return meaning;
  }

  public static SugestaoPrefixoVolumeEnum value(String value) {
    for (SugestaoPrefixoVolumeEnum bean : SugestaoPrefixoVolumeEnum.values()) {
      if (bean.getValue().equals(value)) {
        return bean;
      }
    }
    return null;
  }

}
