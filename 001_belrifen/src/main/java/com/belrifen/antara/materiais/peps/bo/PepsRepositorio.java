/*
 * Persistence operations that the PEPS movement and consumption classes rely on: looking up an
 * entry lot's balance and saving lot balances, movements and monthly lot snapshots.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.peps.domain.LoteEntradaPeps;
import com.belrifen.antara.materiais.peps.domain.MovimentoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLoteMesPeps;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;

import java.util.List;

import org.joda.time.LocalDate;

public interface PepsRepositorio {

    public SaldoLotePeps get(LoteEntradaPeps loteEntradaPeps);

    public void save(SaldoLotePeps saldoLotePeps);

    public void save(MovimentoLotePeps movimentoLotePeps);

    public void save(SaldoLoteMesPeps saldoLoteMesPeps);

    /**
     * The order of the returned balances becomes the first-in first-out consumption order in
     * GerarConsumoPeps.
     */
    List<SaldoLotePeps> comprasPeriodo(Empresa empresa, Produto produto, LocalDate dataInicio,
            LocalDate dataFim);

}
