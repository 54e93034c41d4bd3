/*
 * Kinds of total rows, each with a short code and a message key used for its display text.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum RowType implements EnumDomain {

  FINAL_TOTAL("FT", "TOTAL_GERAL"),
  FINAL_TOTAL_LAST_DAY("FL", "TOTAL_GERAL_DIA_ANTERIOR"),
  DAY_RANGE_TOTAL("DT", "TOTAL_INTERVALO_DIAS")
  ;

  private final String value;
  private final String meaning;

  RowType(final String value, final String meaning) {

    this.value = value;
    this.meaning = meaning;
  }

  /**
   * @return the value
   */
  public String getValue() {
    return value;
  }
  /**
   * Looks for value on elements
   *
   * @param code
   *          Value to search for
   * @return The element
   */
  public static RowType value(final String code) {
    // Returns null when no code matches. The code itself must not be null, since equals is called
    // on it.
    for (RowType type : RowType.values()) {
      if (code.equals(type.value)) {
        return type;
      }
    }
    return null;
  }

  @Override
  public String toString() {

    // The display text is the message found for the meaning key, not the code.
    return DefaultMessages.get(this.meaning);
  }
}
