/*
 * Open or closed classification status with one-letter codes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum StatusClassificacao implements EnumDomain {
  ABERTO("A", "ABERTO"), ENCERRADO("E", "ENCERRADO");

  private String value;
  private String meaning;

  StatusClassificacao(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public String getValue() {
    return this.value;
  }

  /**
   * Returns the raw message key, while toString returns the text from DefaultMessages.
   */
  public String getMeaning() {
    return this.meaning;
  }

  @Override
  public String toString() {
    return DefaultMessages.get(this.meaning);
  }
}
