/*
 * Sets each pre-entry Idx row to a value of 0.0 and stamps the user, so a row at 80.0 becomes 0.0.
 * An empty list changes nothing.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;

import java.util.List;

public class PreLancamentoIdxCancelTransformer {
    public void transform(final List<PreLancamentoContabilIdx> preLancamentosContabeisIdx, final String usuarioStamp) {
        for (final PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentosContabeisIdx) {
            preLancamentoContabilIdx.setUsuarioStamp(usuarioStamp);
            preLancamentoContabilIdx.setVlLancamento(0d);
        }
    }

}
