/*
 * Replaces the Idx rows of a reversed gerencial pre-entry with new copies. Each row the entry
 * arrived with is copied into a new object. The copy has no id and no data stamp, carries the
 * given user and a back-reference to the reversed gerencial entry, and is appended to a fresh
 * list.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoGerencialIdxReverseTransformer {

    public void transform(final PreLancamentoGerencial preLancamentoGerencialReverse, final String usuarioStamp) {
        final List<PreLancamentoGerencialIdx> preLancamentosGerenciaisIdx = preLancamentoGerencialReverse.getPreLancamentosGerenciaisIdx();
        // The old list is held in a local before the reset. The loop therefore walks the rows the
        // copy arrived with, while the entry ends up holding only new rows. For example, 2 rows in
        // give 2 new rows out.
        preLancamentoGerencialReverse.setPreLancamentosGerenciaisIdx(new ArrayList<PreLancamentoGerencialIdx>());
        for (final PreLancamentoGerencialIdx preLancamentoGerencialIdx : preLancamentosGerenciaisIdx) {
            final PreLancamentoGerencialIdx preLancamentoGerencialIdxReverse = new PreLancamentoGerencialIdx();
            BeanUtils.copy(preLancamentoGerencialIdx, preLancamentoGerencialIdxReverse);
            preLancamentoGerencialIdxReverse.setIdPreLancamentoGerencialIdx(null);
            preLancamentoGerencialIdxReverse.setDataStamp(null);
            preLancamentoGerencialIdxReverse.setUsuarioStamp(usuarioStamp);

            preLancamentoGerencialIdxReverse.setPreLancamentoGerencial(preLancamentoGerencialReverse);

            preLancamentoGerencialReverse.getPreLancamentosGerenciaisIdx().add(preLancamentoGerencialIdxReverse);
        }

    }

}
