/*
 * Checks that the simulator has an economic index, a unit of measure and a retanning cost type.
 * Each missing field adds its own internationalized error, so a single run reports all of them.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SimuladorCustoRecurtimentoCamposObrigatoriosValidation implements AntaraValidator {

    /**
     * The simulator is captured at construction, and validate reads its current state.
     */
    private final SimuladorCusto simulador;

    public SimuladorCustoRecurtimentoCamposObrigatoriosValidation(final SimuladorCusto simulador) {
        this.simulador = simulador;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        if (simulador.getIndiceEconomico() == null) {
            final I18nMessage message = I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("INDICE_ECONOMICO").end();
            result.addError(message);
        }

        if (simulador.getUnidadeMedida() == null) {
            final I18nMessage message = I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("UNIDADE_MEDIDA").end();
            result.addError(message);
        }

        if (simulador.getDmTipoCustoRecurtimento() == null) {
            // The message is prefixed with the retanning label, which ties this error to the
            // retanning section.
            final I18nMessage message = I18nMessage.create().concatI18n("RECURTIMENTO").concat(": ").concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("TIPO_CUSTO").end();
            result.addError(message);
        }
    }
}
