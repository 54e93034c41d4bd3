/*
 * Reverts the export of a batch of pre-entry origins. The list is first checked through the
 * validation handler, and only then processed. Processing asks a default origin transformer which
 * ledger entries the origins produced. It then clears each origin's export date and time, sets its
 * confirmation flag to "N" and saves it. Finally it deletes the collected ledger entries and
 * returns a localized count message.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.dao.OrigemTransformerDAO;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationHandler;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PreLancamentoUnExporter {

    @Resource
    protected OrigemTransformerDAO origemTransformerDAO;

    @Resource
    protected AntaraValidationHandler antaraValidationHandler;

    public String detransform(List<OrigemPreLancamento> listOrigens) {

        // The validation runs before any change is made.
        antaraValidationHandler.handleValidation(new PreLancamentoUnExporterValidador(listOrigens));

        return processDetransform(listOrigens);
    }

    private String processDetransform(List<OrigemPreLancamento> origens) throws AntaraException {

        try {

            OrigemTransformer origemTransformer = new OrigemTransformerDefault();

            // Each map value is deleted once, so an entry reached through several origins is
            // removed a single time.
            HashMap<Integer, LancamentoContabil> lancamentosAExcluir = origemTransformer.degenerateLancamentos(origens);

            for (OrigemPreLancamento origemAtual : origens) {
                origemAtual.setDtExportado(null);
                origemAtual.setHrExportado(null);
                origemAtual.setDmConfirmaExportacao("N");

                origemTransformerDAO.save(origemAtual);
            }


            for (LancamentoContabil lancamentoContabil : lancamentosAExcluir.values()) {
                origemTransformerDAO.delete(lancamentoContabil);
            }


            // The count is of deleted entries, not origins: three origins sharing one entry give
            // "1 " followed by the message.
            return lancamentosAExcluir.size() + " " + DefaultMessages.get("PRE_LANCAMENTOS_CONTABEIS_RETORNADOS");

        } catch (AntaraException e) {
            // Application exceptions pass through unchanged; any other failure below is wrapped in
            // SystemException.
            throw e;
        } catch (Exception e) {
            throw new SystemException(e);
        }

    }

}
