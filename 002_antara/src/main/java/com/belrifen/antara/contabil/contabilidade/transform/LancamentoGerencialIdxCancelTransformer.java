/*
 * Sets each gerencial Idx row to 0.0 and stamps the user. It is the bottom of the accounting
 * branch of the cancel cascade and calls nothing further. An empty list changes nothing.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoGerencialIdx;

import java.util.List;

public class LancamentoGerencialIdxCancelTransformer {
    public void transform(final List<LancamentoGerencialIdx> lancamentosGerenciaisIdx, final String usuarioStamp) {
        for (final LancamentoGerencialIdx lancamentoGerencialIdx : lancamentosGerenciaisIdx) {
            lancamentoGerencialIdx.setUsuarioStamp(usuarioStamp);
            lancamentoGerencialIdx.setVlLancamento(0d);
        }

    }
}
