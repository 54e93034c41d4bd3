/*
 * Filter choice between only non-exported records and all records, stored as "S" and "N".
 * somenteNaoExportadosTodos supplies a Domain of both constants with labels fetched on each call.
 * toString and getMeaning render the meaning key through DefaultMessages, and value maps a stored
 * code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum SomenteNaoExportadosTodos implements EnumDomain {
  SOMENTE_NAO_EXPORTADOS("S", "SOMENTE_NAO_EXPORTADOS"), TODOS("N", "TODOS");

  private String value;
  private String meaning;

	SomenteNaoExportadosTodos(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public static Domain somenteNaoExportadosTodos() {
    // Labels are listed in the same order as the constants so positions correspond.
    return new Domain(new SomenteNaoExportadosTodos[] { SOMENTE_NAO_EXPORTADOS, TODOS },
        new String[] { DefaultMessages.get("SOMENTE_NAO_EXPORTADOS"), DefaultMessages.get("TODOS") });
  }

  @Override
  public String getValue() {
    return this.value;
  }

  public String toString() {
    return DefaultMessages.get(this.meaning);
  }

  public String getMeaning(Locale locale) {
    return DefaultMessages.get(this.meaning, locale);
  }

  /**
   * Null or unmatched codes return null.
   */
  public static SomenteNaoExportadosTodos value(String value) {
		for (SomenteNaoExportadosTodos objEnum : SomenteNaoExportadosTodos.values()) {
      if (objEnum.getValue().equals(value)) {
        return objEnum;
      }
    }
    return null;

  }
}
