/*
 * Five shipment tracking states, each with a two-letter code and a message key shown through
 * DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum StatusAcompanhamentoEmbarque implements EnumDomain {
  /**
   * ABERTO is stored as "AO" and its message key is EM_ABERTO, so the key does not always equal
   * the constant name.
   */
  ABERTO("AO", "EM_ABERTO"), EMITIDA("EA", "EMITIDA"), EMBARCADO("EO", "EMBARCADO"), ENTREGUE_PORTO("EP","ENTREGUE_PORTO"), 
  ENTREGUE_CLIENTE("EC", "ENTREGUE_CLIENTE");

  private String value;
  private String meaning;

  StatusAcompanhamentoEmbarque(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    return DefaultMessages.get(this.meaning);
  }

  /**
   * Same key as toString, looked up for the given locale.
   */
  public String toString(Locale locale) {
    return DefaultMessages.get(this.meaning, locale);
  }


}
