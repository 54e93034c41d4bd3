/*
 * Template for expediente operations: execute validates, saves, then processes the document, and
 * each step is a hook a subclass supplies.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.services.validator.ValidadorExpediente;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

public abstract class AbstractExpedienteService {

    /**
     * Shared document processor used by the subclasses' processarDocumento.
     */
    @Resource
    protected ProcessadorDocumento processadorDocumento;

    /**
     * Realiza a validação do expediente. Persiste o expediente. Processa o
     * documento do expediente.
     *
     * @param expediente
     *
     * @see IntegrationPoint
     */
    @IntegrationPoint(value = "Expediente", methodAlias = "execute")
    @AntaraTransactional
    public void execute(Expediente expediente) {
        // Validation runs first, so an exception thrown here stops execute before anything is
        // saved or any document is processed. The save comes before document processing, which
        // therefore works on the expediente as saved.
        getValidadorExpediente().validar(expediente);
        saveExpediente(expediente);
        processarDocumento(expediente);
    }

    protected abstract ValidadorExpediente getValidadorExpediente();

    protected abstract void saveExpediente(Expediente expediente);

    protected abstract void processarDocumento(Expediente expediente);
}
