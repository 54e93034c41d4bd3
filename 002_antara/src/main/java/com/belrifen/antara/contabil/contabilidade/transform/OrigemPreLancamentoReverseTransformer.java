/*
 * Builds the reversal of an origin record. A new OrigemPreLancamento is filled from the DTO's
 * origin, cleared of identity and export data, and given a reversed tree of pre-entries by
 * PreLancamentoReverseTransformer. The source origin gets an estornado note in its history. The
 * new origin gets a note that refers to the DTO's batch, and both notes use the current request's
 * locale. Only the new object is returned.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoOrigemContabilDTO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.factory.AtualizadorOrigemPreLancamentoObservacao;
import com.belrifen.system.Request;
import com.belrifen.util.BeanUtils;

import java.util.Locale;

public class OrigemPreLancamentoReverseTransformer {

    protected PreLancamentoReverseTransformer preLancamentoTransformer;

    public OrigemPreLancamento transform(final LoteLancamentoOrigemContabilDTO loteLancamentoOrigemContabilDTO, final String usuarioStamp) {

        final OrigemPreLancamento origemPreLancamentoReverse = new OrigemPreLancamento();
        BeanUtils.copy(loteLancamentoOrigemContabilDTO.getOrigemPreLancamento(), origemPreLancamentoReverse);
        // Id, data stamp and export fields are cleared after the copy, so the new origin carries
        // none of the source's identity or export values. dmConfirmaExportacao is then set to the
        // fixed value "N".
        origemPreLancamentoReverse.setIdOrigemPreLancamento(null);
        origemPreLancamentoReverse.setDataStamp(null);
        origemPreLancamentoReverse.setDtExportacao(null);
        origemPreLancamentoReverse.setHrExportado(null);
        origemPreLancamentoReverse.setDtExportado(null);
        origemPreLancamentoReverse.setUsuarioStamp(usuarioStamp);
        origemPreLancamentoReverse.setDmConfirmaExportacao("N");

        // The pre-entries are reversed on the copy before either note is written.
        // updateTxHistoricoEstornado receives the DTO's original origin, not the copy.
        this.getPreLancamentoTransformer().transform(origemPreLancamentoReverse, usuarioStamp);
        this.updateTxHistoricoEstornado(loteLancamentoOrigemContabilDTO.getOrigemPreLancamento());
        this.updateTxHistoricoEstornoReferente(origemPreLancamentoReverse, loteLancamentoOrigemContabilDTO);
        return origemPreLancamentoReverse;
    }

    /**
     * The batch is read from the same DTO so that the note on the new origin can refer to it. This
     * method is protected, like updateTxHistoricoEstornado, so a subclass can override it.
     */
    protected void updateTxHistoricoEstornoReferente(final OrigemPreLancamento origemPreLancamentoReverse, final LoteLancamentoOrigemContabilDTO loteLancamentoOrigemContabilDTO) {
        final Locale locale = Request.getCurrentRequest().getContext().getLocale();
        final LoteLancamentoContabil loteLancamentoContabil = loteLancamentoOrigemContabilDTO.getLoteLancamentoContabil();
        AtualizadorOrigemPreLancamentoObservacao.create(locale).atualizaEstornoReferente(origemPreLancamentoReverse, loteLancamentoContabil);
    }

    protected void updateTxHistoricoEstornado(final OrigemPreLancamento origemPreLancamento) {
        final Locale locale = Request.getCurrentRequest().getContext().getLocale();
        AtualizadorOrigemPreLancamentoObservacao.create(locale).atualizaEstornado(origemPreLancamento);
    }

    private PreLancamentoReverseTransformer getPreLancamentoTransformer() {
        if (this.preLancamentoTransformer == null) {
            this.preLancamentoTransformer = new PreLancamentoReverseTransformer();
        }
        return this.preLancamentoTransformer;
    }
}
