/*
 * Zeroes the value of an accounting entry and of everything below it, stamping each object with
 * the given user. transform sets the entry's own value and stamp. It then hands the gerencial list
 * to LancamentoGerencialCancelTransformer, which also reaches each gerencial's Idx rows, and the
 * Idx list to LancamentoContabilIdxCancelTransformer. Both helpers are created on first use and
 * reused by later calls on the same object.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;

public class LancamentoContabilCancelTransformer {

    private LancamentoGerencialCancelTransformer lancamentoGerencialCancelTransformer;

    private LancamentoContabilIdxCancelTransformer lancamentoContabilIdxTransformer;

    /**
     * A null entry is skipped without error, which matters because PreLancamentoCancelTransformer
     * passes on whatever getLancamentoContabil returns. The child lists must still be non-null,
     * because the helpers loop over them directly.
     */
    public void transform(final LancamentoContabil lancamentoContabil, final String usuarioStamp) {
        if (lancamentoContabil != null) {
            lancamentoContabil.setVlLancamento(0d);
            lancamentoContabil.getLancamentosGerenciais();
            lancamentoContabil.setUsuarioStamp(usuarioStamp);
            this.getLancamentoGerencialTransformer().transform(lancamentoContabil.getLancamentosGerenciais(), usuarioStamp);
            this.getLancamentoContabilIdxTransformer().transform(lancamentoContabil.getLancamentosContabeisIdx(), usuarioStamp);
        }

    }

    private LancamentoGerencialCancelTransformer getLancamentoGerencialTransformer() {
        if (this.lancamentoGerencialCancelTransformer == null) {
            this.lancamentoGerencialCancelTransformer = new LancamentoGerencialCancelTransformer();
        }
        return this.lancamentoGerencialCancelTransformer;
    }

    private LancamentoContabilIdxCancelTransformer getLancamentoContabilIdxTransformer() {
        if (this.lancamentoContabilIdxTransformer == null) {
            this.lancamentoContabilIdxTransformer = new LancamentoContabilIdxCancelTransformer();
        }
        return this.lancamentoContabilIdxTransformer;
    }
}
