/*
 * Storage for product monthly PEPS balances. GerarConsumoPeps reads the previous month's closing
 * lot balances from it, appends to that list, and fetches the product balance for the consumption
 * month.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoProdutoMesPeps;

import java.util.List;

import org.joda.time.LocalDate;

public interface SaldoProdutoMesPepsRepositorio {
    public void save(SaldoProdutoMesPeps saldoProdutoMesPeps);
    
    List<SaldoLotePeps> saldosFinaisMesAnterior(Empresa empresa, Produto produto, LocalDate dtConsumo);
    
    SaldoProdutoMesPeps get(Empresa empresa, Produto produto, LocalDate dtConsumo);
}
