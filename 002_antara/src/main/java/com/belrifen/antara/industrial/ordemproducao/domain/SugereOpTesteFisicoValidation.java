/*
 * Validator that requires a GrupoOpTesteFisico to have both a production order and a test group.
 * One combined error code covers the case where either is missing.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SugereOpTesteFisicoValidation implements AntaraValidator {

    private final GrupoOpTesteFisico grupoOpTesteFisico;

    public SugereOpTesteFisicoValidation(GrupoOpTesteFisico grupoOpTesteFisico) {
        this.grupoOpTesteFisico = grupoOpTesteFisico;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // Missing one value or both adds the same single error, so the message cannot tell which
        // value is absent.
        if(grupoOpTesteFisico.getOrdemProducao() == null || grupoOpTesteFisico.getGrupoTeste() == null){
            result.addError("ORDEM_PRODUCAO_E_GRUPO_TESTE_DEVEM_ESTAR_PREENCHIDOS");
        }
    }
}
