/*
 * Zeroes each gerencial entry in the list and stamps it with the user. It then does the same for
 * that entry's own Idx rows through LancamentoGerencialIdxCancelTransformer, so one call clears
 * two levels.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencial;

import java.util.List;

public class LancamentoGerencialCancelTransformer {

    private LancamentoGerencialIdxCancelTransformer lancamentoGerencialIdxTransformer;

    public void transform(final List<LancamentoGerencial> lancamentosGerenciais, final String usuarioStamp) {
        for (final LancamentoGerencial lancamentoGerencial : lancamentosGerenciais) {
            lancamentoGerencial.setUsuarioStamp(usuarioStamp);
            lancamentoGerencial.setVlLancamento(0d);
            this.getLancamentoGerencialIdxTransformer().transform(lancamentoGerencial.getLancamentosGerenciaisIdx(), usuarioStamp);
        }
    }

    /**
     * One helper is created on first use and then shared by every entry in the loop and by later
     * transform calls on this object.
     */
    private LancamentoGerencialIdxCancelTransformer getLancamentoGerencialIdxTransformer() {
        if (this.lancamentoGerencialIdxTransformer == null) {
            this.lancamentoGerencialIdxTransformer = new LancamentoGerencialIdxCancelTransformer();
        }
        return this.lancamentoGerencialIdxTransformer;
    }
}
