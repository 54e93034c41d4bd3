/*
 * Replaces the Idx rows of a reversed pre-entry with new copies. The current list is held in a
 * local and an empty list is set on the entry. Each held row is then copied into a new
 * PreLancamentoContabilIdx with no id or data stamp, the given user and a back-reference to the
 * reversed pre-entry. inverteTpDebitoCredito is not called at this level.
 */
package com.belrifen.antara.contabil.contabilidade.transform;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoIdxReverseTransformer {

    /**
     * Both the argument and its Idx list are dereferenced directly, so neither may be null.
     */
    public void transform(final PreLancamentoContabil preLancamentoContabilReverse, final String usuarioStamp) {
        final List<PreLancamentoContabilIdx> preLancamentosContabeisIdx = preLancamentoContabilReverse.getPreLancamentosContabeisIdx();
        preLancamentoContabilReverse.setPreLancamentosContabeisIdx(new ArrayList<PreLancamentoContabilIdx>());
        for (final PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentosContabeisIdx) {
            final PreLancamentoContabilIdx preLancamentoContabilIdxReverse = new PreLancamentoContabilIdx();
            BeanUtils.copy(preLancamentoContabilIdx, preLancamentoContabilIdxReverse);
            preLancamentoContabilIdxReverse.setIdPreLancamentoContabilIdx(null);
            preLancamentoContabilIdxReverse.setDataStamp(null);
            preLancamentoContabilIdxReverse.setUsuarioStamp(usuarioStamp);

            preLancamentoContabilIdxReverse.setPreLancamentoContabil(preLancamentoContabilReverse);

            preLancamentoContabilReverse.getPreLancamentosContabeisIdx().add(preLancamentoContabilIdxReverse);
        }

    }

}
