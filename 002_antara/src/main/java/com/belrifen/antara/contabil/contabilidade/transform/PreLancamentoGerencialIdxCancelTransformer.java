/*
 * Sets each gerencial pre-entry Idx row to 0.0 and stamps the user. This is the bottom of the
 * gerencial branch of the pre-entry cancel cascade, and an empty list changes nothing.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;

import java.util.List;

public class PreLancamentoGerencialIdxCancelTransformer {
    public void transform(final List<PreLancamentoGerencialIdx> preLancamentosGerenciaisIdx, final String usuarioStamp) {
        for (final PreLancamentoGerencialIdx preLancamentoGerencialIdx : preLancamentosGerenciaisIdx) {
            preLancamentoGerencialIdx.setUsuarioStamp(usuarioStamp);
            preLancamentoGerencialIdx.setVlLancamento(0d);
        }

    }
}
