/*
 * Rebuilds the management entries of an accounting entry as fresh copies: each gets every bean
 * property of its source, loses its id and data stamp, is pointed back at the same accounting
 * entry, and then has its own index children copied by a lazily created
 * PreLancamentoGerencialIdxCopy.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoGerencial;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoGerencialCopy {

    protected PreLancamentoGerencialIdxCopy preLancamentoGerencialIdxCopy;

    public void copy(PreLancamentoContabil preLancamentoContabil) {

        List<PreLancamentoGerencial> preLancamentosGerenciais = preLancamentoContabil.getPreLancamentosGerenciais();
        // The old list is held locally and an empty list is installed, so the loop reads the
        // sources while the copies go into the new list; a null old list throws in the loop.
        preLancamentoContabil.setPreLancamentosGerenciais(new ArrayList<PreLancamentoGerencial>());

    	for (PreLancamentoGerencial preLancamentoGerencial : preLancamentosGerenciais) {

            PreLancamentoGerencial preLancamentoGerencialNew = new PreLancamentoGerencial();

            BeanUtils.copy(preLancamentoGerencial, preLancamentoGerencialNew);
            
            preLancamentoGerencialNew.setIdPreLancamentoGerencial(null);
            preLancamentoGerencialNew.setDataStamp(null);

            preLancamentoGerencialNew.setPreLancamentoContabil(preLancamentoContabil);

            getPreLancamentoGerencialIdxCopy().copy(preLancamentoGerencialNew);

            preLancamentoContabil.getPreLancamentosGerenciais().add(preLancamentoGerencialNew);

        }
    }

    private PreLancamentoGerencialIdxCopy getPreLancamentoGerencialIdxCopy() {
        if (preLancamentoGerencialIdxCopy == null) {
            preLancamentoGerencialIdxCopy = new PreLancamentoGerencialIdxCopy();
        }
        return preLancamentoGerencialIdxCopy;
    }

}
