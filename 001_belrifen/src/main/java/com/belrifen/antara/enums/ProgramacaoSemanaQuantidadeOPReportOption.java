/*
 * Two-choice option, initial quantity or production-order balance, with codes "0" and "1";
 * toString resolves the message key in the default locale and getMeaning in a caller-supplied one,
 * so the stored key is never shown directly.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ProgramacaoSemanaQuantidadeOPReportOption implements EnumDomain{

  QUANTIDADE_INICIAL("0", "QUANTIDADE_INICIAL"),
  SALDO_OP("1", "SALDO_OP");

  private String value;
  private String meaning;

  ProgramacaoSemanaQuantidadeOPReportOption(String value, String meaning) {
      this.value = value;
      this.meaning = meaning;
  }

  public String getValue() {
      return value;
  }

  public String toString(){
      return DefaultMessages.get(meaning);
  }

  public String getMeaning(Locale locale){
    return DefaultMessages.get(meaning, locale);
}
}
