/*
 * Cancels a list of pre-entries. Each one gets a value of 0.0 and the user stamp. Its linked
 * accounting entry, its gerencial pre-entries and its Idx pre-entries are then cancelled by three
 * helper transformers. Through those helpers the cascade reaches the Idx rows of both the
 * accounting branch and the gerencial branch. All helpers are created on first use and reused.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;

import java.util.List;

public class PreLancamentoCancelTransformer {

    private PreLancamentoGerencialCancelTransformer preLancamentoGerencialTransformer;

    private PreLancamentoIdxCancelTransformer preLancamentoIdxTransformer;

    private LancamentoContabilCancelTransformer lancamentoContabilTransformer;

    /**
     * A pre-entry with no linked accounting entry still goes through, because
     * LancamentoContabilCancelTransformer ignores null. Its two child lists must be non-null. For
     * 3 pre-entries, each helper is called 3 times on the same instance.
     */
    public void transform(final List<PreLancamentoContabil> preLancamentosContabeis, final String usuarioStamp) {
        for (final PreLancamentoContabil preLancamentoContabil : preLancamentosContabeis) {
            preLancamentoContabil.setVlLancamento(0d);
            preLancamentoContabil.setUsuarioStamp(usuarioStamp);
            this.getLancamentoContabilTransformer().transform(preLancamentoContabil.getLancamentoContabil(), usuarioStamp);
            this.getPreLancamentoGerencialTransformer().transform(preLancamentoContabil.getPreLancamentosGerenciais(), usuarioStamp);
            this.getPreLancamentoIdxTransformer().transform(preLancamentoContabil.getPreLancamentosContabeisIdx(), usuarioStamp);

        }

    }

    private LancamentoContabilCancelTransformer getLancamentoContabilTransformer() {
        if (this.lancamentoContabilTransformer == null) {
            this.lancamentoContabilTransformer = new LancamentoContabilCancelTransformer();
        }
        return this.lancamentoContabilTransformer;
    }

    private PreLancamentoGerencialCancelTransformer getPreLancamentoGerencialTransformer() {
        if (this.preLancamentoGerencialTransformer == null) {
            this.preLancamentoGerencialTransformer = new PreLancamentoGerencialCancelTransformer();
        }
        return this.preLancamentoGerencialTransformer;
    }

    private PreLancamentoIdxCancelTransformer getPreLancamentoIdxTransformer() {
        if (this.preLancamentoIdxTransformer == null) {
            this.preLancamentoIdxTransformer = new PreLancamentoIdxCancelTransformer();
        }
        return this.preLancamentoIdxTransformer;
    }

}
