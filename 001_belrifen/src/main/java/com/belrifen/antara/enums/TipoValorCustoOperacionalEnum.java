/*
 * Operational cost categories stored under three-letter codes. toString and toString(Locale)
 * localize their labels, and for two constants they use message keys other than the stored
 * meaning.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorCustoOperacionalEnum implements EnumDomain {

  GASTOS_GERAIS_FABRICACAO("GGF", "GASTOS_GERAIS_FABRICACAO"),
  MAO_DE_OBRA_DIRETA("MOD", "MAO_DE_OBRA_DIRETA"),
  MAO_DE_OBRA_INDIRETA("MOI", "MAO_DE_OBRA_INDIRETA"),
  OUTRAS_VARIAVEIS("OGV", "OUTRAS_VARIAVEIS");

  private String value;
  private String meaning;

  private TipoValorCustoOperacionalEnum(String value, String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  public String getValue() {
    return this.value;
  }

  public String toString() {
    // GASTOS_GERAIS_FABRICACAO and OUTRAS_VARIAVEIS skip their meaning field and use other keys.
    // Every other constant falls through the switch to meaning; for example, MAO_DE_OBRA_DIRETA
    // reads the key MAO_DE_OBRA_DIRETA.
    switch (this) {
      case GASTOS_GERAIS_FABRICACAO: return DefaultMessages.get("GASTOS_GERAIS_DE_FABRICACAO");
      case OUTRAS_VARIAVEIS: return DefaultMessages.get("OUTROS_GASTOS_VARIAVEIS");
    }
    return DefaultMessages.get(this.meaning);
  }

  public String toString(Locale locale) {
    // Makes the same key choice as toString(), but resolves it for the given locale.
    switch (this) {
      case GASTOS_GERAIS_FABRICACAO: return DefaultMessages.get("GASTOS_GERAIS_DE_FABRICACAO", locale);
      case OUTRAS_VARIAVEIS: return DefaultMessages.get("OUTROS_GASTOS_VARIAVEIS", locale);
    }

    return DefaultMessages.get(this.meaning, locale);
  }
}
