/*
 * Groups one date's entry views and account balances for SPED output;
 * LancamentoContabilSpedViewListExtractor creates one per date and appends balances to its balance
 * list. When the field is null, each list getter creates and stores an empty ArrayList, so callers
 * may add to the returned list straight away.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class LancamentoContabilDiarioSpedView implements Serializable {
    private LocalDate dtLancamento;
    private List<LancamentoContabilSpedView> listLancamentosContabeis;
    private List<SaldoLancamentoContaSped> listSaldoLancamentosContaSped;

    public LocalDate getDtLancamento() {
        return dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        this.dtLancamento = dtLancamento;
    }

    public List<LancamentoContabilSpedView> getListLancamentosContabeis() {
        // Passing null to a setter clears the list, and the next read then creates a new empty one
        // rather than returning null.
        if (listLancamentosContabeis == null) {
            return listLancamentosContabeis = new ArrayList<>();
        }
        return listLancamentosContabeis;
    }

    public void setListLancamentosContabeis(List<LancamentoContabilSpedView> listLancamentosContabeis) {
        this.listLancamentosContabeis = listLancamentosContabeis;
    }

    public List<SaldoLancamentoContaSped> getListSaldoLancamentosContaSped() {
        if (listSaldoLancamentosContaSped == null) {
            return listSaldoLancamentosContaSped = new ArrayList<>();
        }
        return listSaldoLancamentosContaSped;
    }

    public void setListSaldoLancamentosContaSped(List<SaldoLancamentoContaSped> listSaldoLancamentosContaSped) {
        this.listSaldoLancamentosContaSped = listSaldoLancamentosContaSped;
    }


}
