/*
 * Sets every Idx row in the list to a value of 0.0 and stamps it with the user, so a row at 250.0
 * ends at 0.0. An empty list changes nothing, and the list itself must not be null.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabilIdx;

import java.util.List;

public class LancamentoContabilIdxCancelTransformer {

    public void transform(final List<LancamentoContabilIdx> lancamentosContabeisIdx, final String usuarioStamp) {
        for (final LancamentoContabilIdx lancamentoContabilIdx : lancamentosContabeisIdx) {
            lancamentoContabilIdx.setUsuarioStamp(usuarioStamp);
            lancamentoContabilIdx.setVlLancamento(0d);
        }
    }
}
