/*
 * Vehicle types stored as "V" and "C", with a Domain builder that lists both for selection.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoVeiculo implements EnumDomain {

  /**
   * Labels are looked up once at class initialization, so toString returns fixed text.
   * tipoVeiculo() resolves them again on every call.
   */
  CAVALO("V", DefaultMessages.get("CAVALO")),
  CARROCERIA("C", DefaultMessages.get("CARROCERIA"));

  private String value;
  private String meaning;


  private TipoVeiculo(String value, String meaning) {

    this.value = value;
    this.meaning = meaning;
  }

  public static Domain tipoVeiculo() {
    return new Domain(new TipoVeiculo[] { CAVALO, CARROCERIA },
            new String[] { DefaultMessages.get("CAVALO"), DefaultMessages.get("CARROCERIA") });
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    return this.meaning;
  }
}
