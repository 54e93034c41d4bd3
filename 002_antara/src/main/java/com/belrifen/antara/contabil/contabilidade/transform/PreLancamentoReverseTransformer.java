/*
 * Builds the reversed pre-entries of a new origin. The entries the origin copy holds are read and
 * an empty list is set in their place. Each entry is copied into a new PreLancamentoContabil with
 * no id or data stamp, the given user and a link to the new origin, and inverteTpDebitoCredito is
 * applied to it. Two helpers, created on first use, then rebuild its gerencial and Idx children
 * before it is appended. OrigemPreLancamentoReverseTransformer calls this after copying the
 * origin.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoReverseTransformer {

    protected PreLancamentoGerencialReverseTransformer preLancamentoGerencialReverseTransformer;

    protected PreLancamentoIdxReverseTransformer preLancamentoReverseIdxTransformer;

    /**
     * The argument is the new origin, not the source, and swapping the list first keeps the old
     * entries available to the loop. Take an origin with 2 entries, each holding 3 gerenciais and
     * 1 Idx row: the result is 2 new entries, each holding 3 new gerenciais and 1 new Idx row.
     */
    public void transform(final OrigemPreLancamento origemPreLancamentoReverse, final String usuarioStamp) {
        final List<PreLancamentoContabil> preLancamentosContabeis = origemPreLancamentoReverse.getPreLancamentosContabeis();
        origemPreLancamentoReverse.setPreLancamentosContabeis(new ArrayList<PreLancamentoContabil>());
        for (final PreLancamentoContabil preLancamentoContabil : preLancamentosContabeis) {
            final PreLancamentoContabil preLancamentoContabilReverse = new PreLancamentoContabil();
            BeanUtils.copy(preLancamentoContabil, preLancamentoContabilReverse);
            preLancamentoContabilReverse.setIdPreLancamentoContabil(null);
            preLancamentoContabilReverse.setDataStamp(null);
            preLancamentoContabilReverse.setUsuarioStamp(usuarioStamp);
            preLancamentoContabilReverse.inverteTpDebitoCredito();
            preLancamentoContabilReverse.setOrigemPreLancamento(origemPreLancamentoReverse);

            // Each helper reads the children the copy arrived with and replaces them on that copy.
            // That is why they run after BeanUtils.copy has filled it and before the copy is
            // appended.
            this.getPreLancamentoGerencialReverseTransformer().transform(preLancamentoContabilReverse, usuarioStamp);
            this.getPreLancamentoIdxReverseTransformer().transform(preLancamentoContabilReverse, usuarioStamp);

            origemPreLancamentoReverse.getPreLancamentosContabeis().add(preLancamentoContabilReverse);
        }
    }

    private PreLancamentoGerencialReverseTransformer getPreLancamentoGerencialReverseTransformer() {
        if (this.preLancamentoGerencialReverseTransformer == null) {
            this.preLancamentoGerencialReverseTransformer = new PreLancamentoGerencialReverseTransformer();
        }
        return this.preLancamentoGerencialReverseTransformer;
    }

    private PreLancamentoIdxReverseTransformer getPreLancamentoIdxReverseTransformer() {
        if (this.preLancamentoReverseIdxTransformer == null) {
            this.preLancamentoReverseIdxTransformer = new PreLancamentoIdxReverseTransformer();
        }
        return this.preLancamentoReverseIdxTransformer;
    }
}
