/*
 * Adds an error to a validation result when the given ControleCircuitoTestes has no circuit left
 * that earlier tests have not used.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class ControleCircuitoTesteDisponivelValidator implements AntaraValidator {

    private ControleCircuitoTestes controleCircuitoTestes;

    public ControleCircuitoTesteDisponivelValidator(ControleCircuitoTestes controleCircuitoTestes) {
        this.controleCircuitoTestes = controleCircuitoTestes;
    }

    /**
     * Adds the message key as an error and leaves any existing entries in the result untouched;
     * when a circuit remains, it adds nothing.
     */
    @Override
    public void validate(AntaraValidationResult result) {
        if (!controleCircuitoTestes.hasCircuitoDisponivel()) {
            result.addError("NAO_HA_MAIS_CIRCUITOS_DISPONIVEIS_PARA_ESTA_OP");
        }
    }
}
