/*
 * Validator for a NotaExpedienteTesteFisico. It needs at least one of the supplier note item or
 * the lot, and it also needs a test group.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SugereItemNotaTesteFisicoValidation implements AntaraValidator {

    private final NotaExpedienteTesteFisico notaExpedienteTesteFisico;

    public SugereItemNotaTesteFisicoValidation(NotaExpedienteTesteFisico notaExpedienteTesteFisico) {
        this.notaExpedienteTesteFisico = notaExpedienteTesteFisico;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        boolean itemNotaIsNull = notaExpedienteTesteFisico.getItemNotaFornecedor() == null;
        boolean loteIsNull = notaExpedienteTesteFisico.getLoteExpediente() == null;

        // Adds an error only when both values are null; either one alone is enough. The group
        // check below runs regardless, so up to two errors can be added.
        if (itemNotaIsNull && loteIsNull) {
            result.addError("NOTA_FORNECEDOR_LOTE_EXPEDIENTE_DEVE_ESTAR_PREENCHIDO");
        }
        if(notaExpedienteTesteFisico.getGrupoTeste() == null){
            result.addError("GRUPO_TESTE_DEVE_ESTAR_PREENCHIDO");
        }
    }
}
