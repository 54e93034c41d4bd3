/*
 * Validator that requires an InspecaoQualidadeCouro to have both an expediente and a test group.
 * Each missing value adds its own error code.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SugereItemInspecaoQualidadeCouroValidation implements AntaraValidator {

    private final InspecaoQualidadeCouro inspecaoQualidadeCouro;

    public SugereItemInspecaoQualidadeCouroValidation(InspecaoQualidadeCouro inspecaoQualidadeCouro) {
        this.inspecaoQualidadeCouro = inspecaoQualidadeCouro;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        boolean loteIsNull = inspecaoQualidadeCouro.getExpediente() == null;

        // The two checks are independent, so a record missing both values gets two errors rather
        // than stopping at the first.
        if (loteIsNull) {
            result.addError("EXPEDIENTE_DEVE_ESTAR_PREENCHIDO");
        }
        if(inspecaoQualidadeCouro.getGrupoTeste() == null){
            result.addError("GRUPO_TESTE_DEVE_ESTAR_PREENCHIDO");
        }
    }

}
