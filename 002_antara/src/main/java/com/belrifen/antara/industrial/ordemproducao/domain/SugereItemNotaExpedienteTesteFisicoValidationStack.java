/*
 * Validation stack for a NotaExpedienteTesteFisico whose only validator is
 * SugereItemNotaTesteFisicoValidation. Each getValidators call returns a fresh list that holds a
 * new validator over the same record.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class SugereItemNotaExpedienteTesteFisicoValidationStack implements AntaraValidationStack {

    /**
     * Final, so every validator this stack builds checks the same record.
     */
    private final NotaExpedienteTesteFisico notaExpedienteTesteFisico;

    public SugereItemNotaExpedienteTesteFisicoValidationStack(NotaExpedienteTesteFisico notaExpedienteTesteFisico) {
        this.notaExpedienteTesteFisico = notaExpedienteTesteFisico;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> list = new ArrayList<AntaraValidator>();
        list.add(new SugereItemNotaTesteFisicoValidation(notaExpedienteTesteFisico));
        return list;
    }
}
