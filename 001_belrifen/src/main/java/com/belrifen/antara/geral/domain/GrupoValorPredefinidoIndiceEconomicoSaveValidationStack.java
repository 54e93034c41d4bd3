/*
 * Builds the validators to run before saving a group of predefined economic index values, one
 * required-fields validator per value, in list order; the list is read again on each getValidators
 * call.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class GrupoValorPredefinidoIndiceEconomicoSaveValidationStack implements
    AntaraValidationStack {

  private final GrupoValorPredefinidoIndiceEconomico grupo;
  
  public GrupoValorPredefinidoIndiceEconomicoSaveValidationStack(GrupoValorPredefinidoIndiceEconomico grupo) {
    this.grupo = grupo;
  }
  
  public List<AntaraValidator> getValidators() {
    List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
    // An empty list gives no validators, and a list never set is null, which makes this loop throw
    // NullPointerException.
    for(ValorPredefinidoIndiceEconomico valorPredefinido: grupo.getValoresPredefinidos()) {
      validators.add(new ValorPredefinidoIndiceEconomicoCamposObrigatoriosValidation(valorPredefinido));
    }
    return validators;
  }
}
