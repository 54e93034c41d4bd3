/*
 * Book-entry payment choice: no, yes by DOC, or yes by TED, stored as "N", "D" or "T". Unlike most
 * enums here, each label is resolved once, when the constant is created, and kept in meaning.
 * toString therefore returns that fixed text without a new lookup, so a later locale change does
 * not alter it.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PagamentoEscritural implements EnumDomain {

  NAO("N", DefaultMessages.get("NAO")),
  SIMDOC("D", DefaultMessages.get("SIM") + " DOC"),
  SIMTED("T", DefaultMessages.get("SIM") + " TED");


  private String value;
  private String meaning;

  private PagamentoEscritural(String value, String meaning) {

    this.value =  value;
    this.meaning =  meaning;
  }



  /**
   * Rebuilds the labels exactly as the constants do, in the same order as the constant array, so
   * each label sits beside its constant.
   */
  public static Domain pagamentoEscritural(){
    return new Domain(
        new PagamentoEscritural[]{NAO, SIMDOC, SIMTED},
        new String[] {      DefaultMessages.get("NAO"),
                			DefaultMessages.get("SIM") + " DOC",
                			DefaultMessages.get("SIM") + " TED"});

  }



  public String getValue()
  {
    return this.value;
  }

  @Override
  public String toString()
  {


    return this.meaning;
  }




  /**
   * Only "S", "D" and "N" are tested explicitly; every other input, including "T" and null, falls
   * through to SIMTED.
   */
  public static PagamentoEscritural value(String value){
    if("S".equals(value) || "D".equals(value)){
      return SIMDOC;
    }else if("N".equals(value)){
      return NAO;
    }else{
      return SIMTED;
    }

  }

}
