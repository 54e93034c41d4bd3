/*
 * Checks that a predefined economic index value, fixed at construction, has its value filled in,
 * and adds a translated error to the caller's result when it does not.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ValorPredefinidoIndiceEconomicoCamposObrigatoriosValidation implements AntaraValidator {
  
  private final ValorPredefinidoIndiceEconomico valorPredefinido;
  
  public ValorPredefinidoIndiceEconomicoCamposObrigatoriosValidation(ValorPredefinidoIndiceEconomico valorPredefinido){
    this.valorPredefinido = valorPredefinido;
  }

  @Override
  public void validate(AntaraValidationResult result) {
    if(valorPredefinido.getValor() == null){
      // The message names the index through its formatted string, so the index has to be set
      // whenever the value is null.
      I18nMessage errorMessage = 
          I18nMessage.create()
            .concatI18n("VALOR_DO_INDICE_ECONOMICO_X_DEVE_ESTAR_PREENCHIDO").with(valorPredefinido.getIndiceEconomico().toFormattedString())
          .end();
      
      result.addError(errorMessage);
    }
  }
  
}
