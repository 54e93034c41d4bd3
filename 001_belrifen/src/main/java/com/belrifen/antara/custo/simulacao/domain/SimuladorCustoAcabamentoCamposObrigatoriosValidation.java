/*
 * Checks that the simulator's finishing cost type is set; when it is null, one composed error is
 * added to the result passed in, and the check never throws on its own.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SimuladorCustoAcabamentoCamposObrigatoriosValidation implements AntaraValidator {
    private final SimuladorCusto simulador;

    public SimuladorCustoAcabamentoCamposObrigatoriosValidation(SimuladorCusto simulador){
        this.simulador = simulador;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        if (simulador.getDmTipoCustoAcabamento() == null) {

            // The message joins the translated finishing label, a literal ": " and the
            // required-field text filled with the cost-type label, so the user sees which section
            // the missing field belongs to.
            I18nMessage message = I18nMessage.create().concatI18n("ACABAMENTO").concat(": ")
                    .concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("TIPO_CUSTO")
                    .end();

            result.addError(message);
        }
    }
}
