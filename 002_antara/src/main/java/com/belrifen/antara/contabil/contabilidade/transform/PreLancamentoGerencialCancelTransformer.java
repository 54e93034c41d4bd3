/*
 * Zeroes each gerencial pre-entry and stamps the user. It then passes the entry's Idx list to
 * PreLancamentoGerencialIdxCancelTransformer, so both levels are cleared in one pass.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;

import java.util.List;

public class PreLancamentoGerencialCancelTransformer {

    private PreLancamentoGerencialIdxCancelTransformer preLancamentoGerencialIdxTransformer;

    /**
     * With an empty list the loop body never runs, so the lazy helper is never created. The list
     * must not be null.
     */
    public void transform(final List<PreLancamentoGerencial> preLancamentosGerenciais, final String usuarioStamp) {
        for (final PreLancamentoGerencial preLancamentoGerencial : preLancamentosGerenciais) {
            preLancamentoGerencial.setUsuarioStamp(usuarioStamp);
            preLancamentoGerencial.setVlLancamento(0d);
            this.getPreLancamentoGerencialIdxTransformer().transform(preLancamentoGerencial.getPreLancamentosGerenciaisIdx(), usuarioStamp);

        }

    }

    private PreLancamentoGerencialIdxCancelTransformer getPreLancamentoGerencialIdxTransformer() {
        if (this.preLancamentoGerencialIdxTransformer == null) {
            this.preLancamentoGerencialIdxTransformer = new PreLancamentoGerencialIdxCancelTransformer();
        }
        return this.preLancamentoGerencialIdxTransformer;
    }
}
