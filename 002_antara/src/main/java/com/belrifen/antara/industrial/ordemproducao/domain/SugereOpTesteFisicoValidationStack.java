/*
 * Validation stack that supplies one SugereOpTesteFisicoValidation for the given
 * GrupoOpTesteFisico. It builds a new list and a new validator on every getValidators call, so the
 * caller can change the returned list.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SugereOpTesteFisicoValidationStack implements AntaraValidationStack {

    /**
     * Fixed at construction, so every validator checks this group.
     */
    private final GrupoOpTesteFisico grupoOpTesteFisico;

    public SugereOpTesteFisicoValidationStack(GrupoOpTesteFisico grupoOpTesteFisico) {
        this.grupoOpTesteFisico = grupoOpTesteFisico;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> list = new ArrayList<AntaraValidator>();
        list.add(new SugereOpTesteFisicoValidation(grupoOpTesteFisico));
        return list;
    }
}
