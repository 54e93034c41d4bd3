/*
 * Maps each marginal-cost type to a one-letter code from getValue and to a label from
 * DefaultMessages; for the first three constants, meaning holds a message key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoCustoMarginalEnum implements EnumDomain {

  MATERIA_PRIMA("M", "MATERIA_PRIMA"),
  INSUMO("I", "INSUMO"),
  SUB_PRODUTO("S", "SUB_PRODUTO"),
  /**
   * Here meaning is text already resolved once at class load, so both toString methods rebuild it
   * from the two keys instead of looking it up.
   */
  MATERIA_PRIMA_SUB_PRODUTO("X", DefaultMessages.get("MATERIA_PRIMA") + " " + DefaultMessages.get("SUB_PRODUTO"));

  private String value;
  private String meaning;

  TipoCustoMarginalEnum(String value,
                     String meaning) {
    this.value = value;
    this.meaning = meaning;
  }

  @Override
  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    switch (this) {
      case MATERIA_PRIMA_SUB_PRODUTO:
        return DefaultMessages.get("MATERIA_PRIMA") + " " + DefaultMessages.get("SUB_PRODUTO");
      default:
      	return DefaultMessages.get(meaning);
    }
    
  }
  
  public String toString(Locale locale) {
	    switch (this) {
	      case MATERIA_PRIMA_SUB_PRODUTO:
	        return DefaultMessages.get("MATERIA_PRIMA") + " " + DefaultMessages.get("SUB_PRODUTO");
	      default:
	      	return DefaultMessages.get(meaning,locale);
	    }
	    
	  }

}
