/*
 * Produces an unsaved duplicate of an origin. It copies the bean, clears its identity, stamp and
 * export fields, marks export as unconfirmed, and then replaces its pre-entries with copies linked
 * to the new origin.
 */
package com.belrifen.antara.contabil.contabilidade.factory;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.util.BeanUtils;

public class OrigemPreLancamentoCopyNotExported {

    protected PreLancamentoContabilCopy preLancamentoContabilCopy;

    public OrigemPreLancamento copy(OrigemPreLancamento origemPreLancamento) {
        OrigemPreLancamento origemPreLancamentoNew = new OrigemPreLancamento();
        BeanUtils.copy(origemPreLancamento, origemPreLancamentoNew);

        // The id and stamp are cleared so the copy carries no identity of the source.
        origemPreLancamentoNew.setIdOrigemPreLancamento(null);
        origemPreLancamentoNew.setDataStamp(null);
        origemPreLancamentoNew.setDtExportacao(null);
        origemPreLancamentoNew.setHrExportado(null);
        origemPreLancamentoNew.setDtExportado(null);
        origemPreLancamentoNew.setDmConfirmaExportacao("N");

        // Runs after the bean copy. Whatever pre-entry list that copy left is swapped for fresh
        // entries that point at the new origin.
        getPreLancamentoContabilCopy().copy(origemPreLancamentoNew);

        return origemPreLancamentoNew;
    }

    /**
     * Created lazily and then reused. The field is protected, so a subclass can set a different
     * instance before copy is called.
     */
    private PreLancamentoContabilCopy getPreLancamentoContabilCopy() {
        if (preLancamentoContabilCopy == null) {
            preLancamentoContabilCopy = new PreLancamentoContabilCopy();
        }

        return preLancamentoContabilCopy;
    }
}
