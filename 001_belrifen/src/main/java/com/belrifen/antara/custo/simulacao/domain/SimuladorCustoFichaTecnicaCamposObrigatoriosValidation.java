/*
 * Checks the three fields the technical-sheet import needs: economic index, unit of measure and
 * thickness item. Each check is independent, so one pass can add from zero to three errors, in
 * that order, to the result it is given.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SimuladorCustoFichaTecnicaCamposObrigatoriosValidation implements AntaraValidator {

    private final SimuladorCusto simulador;

    public SimuladorCustoFichaTecnicaCamposObrigatoriosValidation(SimuladorCusto simulador) {

        this.simulador = simulador;
    }

    @Override
    public void validate(AntaraValidationResult result) {

        // No early return: a missing index does not stop the unit and thickness-item checks, so
        // the user sees every missing field at once.
        if (simulador.getIndiceEconomico() == null) {

            I18nMessage message = I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO")
                                              .withI18n("INDICE_ECONOMICO")
                                              .end();

            result.addError(message);
        }

        if (simulador.getUnidadeMedida() == null) {

            I18nMessage message = I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO")
                                              .withI18n("UNIDADE_MEDIDA")
                                              .end();

            result.addError(message);
        }

        // The thickness item is reported under the technical-sheet label, since it is the field
        // that links the simulator to a technical sheet.
        if (simulador.getFtEspessuraItem() == null) {

            I18nMessage message = I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("FICHA_TECNICA")
                    .end();

            result.addError(message);
        }
    }

}
