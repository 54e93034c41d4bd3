/*
 * Marks an origin record as CANCELADO, stamps the user and writes a cancellation note into its
 * history through AtualizadorOrigemPreLancamentoObservacao. It then zeroes its whole tree of
 * pre-entries through PreLancamentoCancelTransformer. The object it receives is changed in place
 * and returned.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.factory.AtualizadorOrigemPreLancamentoObservacao;
import com.belrifen.antara.enums.NormalCanceladoEstornado;
import com.belrifen.system.Request;

import java.util.Locale;

public class OrigemPreLancamentoCancelTransformer {

    private PreLancamentoCancelTransformer preLancamentoTransformer;

    public OrigemPreLancamento transform(final OrigemPreLancamento origemPreLancamento, final String usuarioStamp) {

        origemPreLancamento.setSituacao(NormalCanceladoEstornado.CANCELADO);
        origemPreLancamento.setUsuarioStamp(usuarioStamp);
        this.updateTxHistoricoCancelado(origemPreLancamento);

        this.getPreLancamentoTransformer().transform(origemPreLancamento.getPreLancamentosContabeis(), usuarioStamp);

        return origemPreLancamento;
    }

    /**
     * The note is built with the locale of the current request, so this depends on
     * Request.getCurrentRequest() returning a request that has a context.
     */
    private void updateTxHistoricoCancelado(final OrigemPreLancamento origemPreLancamento) {
        final Locale locale = Request.getCurrentRequest().getContext().getLocale();
        AtualizadorOrigemPreLancamentoObservacao.create(locale).atualizaCancelado(origemPreLancamento);
    }

    private PreLancamentoCancelTransformer getPreLancamentoTransformer() {
        if (this.preLancamentoTransformer == null) {
            this.preLancamentoTransformer = new PreLancamentoCancelTransformer();
        }
        return this.preLancamentoTransformer;
    }
}
