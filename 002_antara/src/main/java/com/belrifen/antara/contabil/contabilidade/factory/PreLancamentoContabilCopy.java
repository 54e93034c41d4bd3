/*
 * Replaces an origin's pre-entry list, in place, with copies of its entries. Each copy has its id,
 * stamp and posted entry cleared and points back to the given origin. Its managerial and index
 * children are then copied by helper classes.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoContabilCopy {

    protected PreLancamentoGerencialCopy preLancamentoGerencialCopy;
    protected PreLancamentoIdxCopy preLancamentoIdxCopy;

    public void copy(final OrigemPreLancamento origemPreLancamento) {
        // The original list is kept before a new empty one is set, so the loop reads the old
        // entries while the copies go into the new list. An empty list leaves the origin with a
        // new empty list.
        List<PreLancamentoContabil> preLancamentosContabeis = origemPreLancamento.getPreLancamentosContabeis();
        origemPreLancamento.setPreLancamentosContabeis(new ArrayList<>());

        for (PreLancamentoContabil preLancamentoContabil : preLancamentosContabeis) {
            PreLancamentoContabil preLancamentoContabilNew = new PreLancamentoContabil();
            BeanUtils.copy(preLancamentoContabil, preLancamentoContabilNew);

            preLancamentoContabilNew.setIdPreLancamentoContabil(null);
            preLancamentoContabilNew.setDataStamp(null);
            // The posted accounting entry is cleared so the copy stays unlinked from the source's
            // entry.
            preLancamentoContabilNew.setLancamentoContabil(null);
            preLancamentoContabilNew.setOrigemPreLancamento(origemPreLancamento);

            // The helpers run after the parent link is set, so they work on an entry already
            // attached to the new origin.
            getPreLancamentoGerencialCopy().copy(preLancamentoContabilNew);
            getPreLancamentoIdxCopy().copy(preLancamentoContabilNew);

            origemPreLancamento.getPreLancamentosContabeis().add(preLancamentoContabilNew);
        }
    }

    /**
     * Lazily created and reused. The field is protected, so a preset instance is used as is.
     */
    private PreLancamentoGerencialCopy getPreLancamentoGerencialCopy() {
        if (preLancamentoGerencialCopy == null) {
            preLancamentoGerencialCopy = new PreLancamentoGerencialCopy();
        }

        return preLancamentoGerencialCopy;
    }

    private PreLancamentoIdxCopy getPreLancamentoIdxCopy() {
        if (preLancamentoIdxCopy == null) {
            preLancamentoIdxCopy = new PreLancamentoIdxCopy();
        }

        return preLancamentoIdxCopy;
    }
}
