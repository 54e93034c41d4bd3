/*
 * Replaces the index children of a management entry with property-by-property copies whose id and
 * data stamp are cleared and whose parent is set to that same entry; the old list is read, an
 * empty list is installed, and the copies are appended to it in source order.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencialIdx;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoGerencialIdxCopy {

    public void copy(PreLancamentoGerencial preLancamentoGerencial) {
    	    	    	
        List<PreLancamentoGerencialIdx> preLancamentosGerenciaisIdx = preLancamentoGerencial.getPreLancamentosGerenciaisIdx();
        preLancamentoGerencial.setPreLancamentosGerenciaisIdx(new ArrayList<PreLancamentoGerencialIdx>());
    	    	
    	for (PreLancamentoGerencialIdx preLancamentoGerencialIdx : preLancamentosGerenciaisIdx) {
    		
            PreLancamentoGerencialIdx preLancamentoGerencialIdxNew = new PreLancamentoGerencialIdx();

            BeanUtils.copy(preLancamentoGerencialIdx, preLancamentoGerencialIdxNew);
                                    
            preLancamentoGerencialIdxNew.setIdPreLancamentoGerencialIdx(null);
            preLancamentoGerencialIdxNew.setDataStamp(null);
            
            // Sets the parent explicitly rather than keeping whatever the property copy left
            // there.
            preLancamentoGerencialIdxNew.setPreLancamentoGerencial(preLancamentoGerencial);

            preLancamentoGerencial.getPreLancamentosGerenciaisIdx().add(preLancamentoGerencialIdxNew);

        }
    }
}
