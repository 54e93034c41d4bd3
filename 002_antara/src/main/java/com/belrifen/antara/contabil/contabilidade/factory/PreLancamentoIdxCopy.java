/*
 * Does for the index children of an accounting entry what the management copier does for its
 * entries: the current list is swapped for an empty one, and each source item is copied by bean
 * properties, stripped of id and data stamp, re-parented to the same accounting entry and appended
 * in order.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabilIdx;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoIdxCopy {

    public void copy(PreLancamentoContabil preLancamentoContabil) {

        List<PreLancamentoContabilIdx> preLancamentosContabeisIdx = preLancamentoContabil.getPreLancamentosContabeisIdx();

        preLancamentoContabil.setPreLancamentosContabeisIdx(new ArrayList<PreLancamentoContabilIdx>());
    	
    	for (PreLancamentoContabilIdx preLancamentoContabilIdx : preLancamentosContabeisIdx) {

            PreLancamentoContabilIdx preLancamentoContabilIdxNew = new PreLancamentoContabilIdx();

            // Clearing runs after the copy, so whatever the copy set for id and stamp is
            // discarded.
            BeanUtils.copy(preLancamentoContabilIdx, preLancamentoContabilIdxNew);
                        
            preLancamentoContabilIdxNew.setIdPreLancamentoContabilIdx(null);
            preLancamentoContabilIdxNew.setDataStamp(null);
            
            preLancamentoContabilIdxNew.setPreLancamentoContabil(preLancamentoContabil);

            preLancamentoContabil.getPreLancamentosContabeisIdx().add(preLancamentoContabilIdxNew);

        }
    }
}
