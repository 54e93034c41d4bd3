/*
 * Computes a product's PEPS consumption for the month of a given date and posts it first-in
 * first-out. execute joins the previous month's closing lot balances with the lots bought during
 * the month. It takes consumption as their total minus the month-end product quantity. It then
 * drains the lots in list order through AdicionaMovimentoLotePepsSaida and records monthly
 * snapshots through AdicionaSaldoLoteMesPeps. Both repositories must be set before execute is
 * called.
 */
package com.belrifen.antara.materiais.peps.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.peps.domain.SaldoLotePeps;
import com.belrifen.antara.materiais.peps.domain.SaldoProdutoMesPeps;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

import org.joda.time.LocalDate;

public class GerarConsumoPeps {

    private Produto produto;
    private LocalDate dtConsumo;
    private Empresa empresa;
    private LocalDate dtMinima;
    private OperacaoEstoque operacaoEstoque;

    private PepsRepositorio pepsRepositorio;
    private SaldoProdutoMesPepsRepositorio saldoProdutoMesPepsRepositorio;

    public GerarConsumoPeps(Empresa empresa, Produto produto, LocalDate dataConsumo,
            LocalDate dataMinima, OperacaoEstoque operacaoEstoque) {
        this.empresa = empresa;
        this.produto = produto;
        this.dtConsumo = dataConsumo;
        this.dtMinima = dataMinima;
        this.operacaoEstoque = operacaoEstoque;
    }

    public void setPepsRepositorio(PepsRepositorio repositorio) {
        this.pepsRepositorio = repositorio;
    }

    public void setSaldoProdutoMesPepsRepositorio(
            SaldoProdutoMesPepsRepositorio saldoProdutoMesPepsRepositorio) {
        this.saldoProdutoMesPepsRepositorio = saldoProdutoMesPepsRepositorio;
    }

    public void execute() {
        List<SaldoLotePeps> saldosIniciais = saldoProdutoMesPepsRepositorio.saldosFinaisMesAnterior(
                empresa, produto, dtConsumo);
        List<SaldoLotePeps> comprasMes = pepsRepositorio.comprasPeriodo(empresa, produto,
                DateUtils.primeiroDiaMesLocalDate(dtConsumo),
                DateUtils.ultimoDiaMesLocalDate(dtConsumo));
        // The list returned for the previous month is extended in place, so it must be modifiable.
        // Opening balances come before the month's purchases, and that order sets the consumption
        // order.
        saldosIniciais.addAll(comprasMes);
        SaldoProdutoMesPeps saldoFinal = saldoProdutoMesPepsRepositorio.get(empresa, produto,
                dtConsumo);
        
        Double qtEntradas = calculaTotal(saldosIniciais);
        // With no month balance the final quantity is 0, so everything in the lots counts as
        // consumed. The snapshots are then linked to a null product month balance.
        Double qtSaldoFinal = saldoFinal == null ? 0 : saldoFinal.getQtSaldo();

        Double qtConsumo = DecimalUtil.subtrair(qtEntradas, qtSaldoFinal, produto.getScalePeps()
                .intValue());

        // Example: lots of 10 and 8 with a month-end quantity of 5 give a consumption of 13. The
        // first lot yields 10, leaving 3, and the second yields 3, leaving 0. Only list entries
        // still showing a positive balance get a snapshot.
        if (qtConsumo > 0) {
            Double qtSaldoConsumo = qtConsumo;
            for (SaldoLotePeps saldo : saldosIniciais) {
                if (qtSaldoConsumo > 0) {
                    qtSaldoConsumo = baixaSaldo(qtSaldoConsumo, saldo);
                }
                if (saldo.getQtSaldo() > 0) {
                    gerarSaldoLoteMesPeps(saldo, saldoFinal);
                }
            }
        } else {
            for (SaldoLotePeps saldo : saldosIniciais) {
                gerarSaldoLoteMesPeps(saldo, saldoFinal);
            }
        }

    }

    private void gerarSaldoLoteMesPeps(SaldoLotePeps saldo, SaldoProdutoMesPeps saldoProdutoMesPeps) {
        AdicionaSaldoLoteMesPeps adicionaSaldoLoteMesPeps = new AdicionaSaldoLoteMesPeps(saldo,
                saldoProdutoMesPeps);
        adicionaSaldoLoteMesPeps.setPepsRepositorio(pepsRepositorio);
        adicionaSaldoLoteMesPeps.execute();
    }

    private Double baixaSaldo(Double qtSaldoConsumo, SaldoLotePeps saldo) {
        // The exit is capped at the lot's balance and dated on the consumption day, so the base
        // minimum-date check applies to each posting.
        Double qtMovimentada = new Double(Math.min(saldo.getQtSaldo(), qtSaldoConsumo));
        AdicionaMovimentoLotePepsSaida movimentoSaida = new AdicionaMovimentoLotePepsSaida(
                saldo.getLoteEntradaPeps(), qtMovimentada, dtConsumo, dtMinima, operacaoEstoque);
        movimentoSaida.setPepsRepositorio(pepsRepositorio);
        movimentoSaida.execute();
        return DecimalUtil.subtrair(qtSaldoConsumo, qtMovimentada, saldo.getLoteEntradaPeps()
                .getProduto().getScalePeps().intValue());
    }

    private Double calculaTotal(List<SaldoLotePeps> saldosIniciais) {
        if (saldosIniciais != null) {
            Double quantidade = 0d;
            for (SaldoLotePeps saldoLotePeps : saldosIniciais) {
            	quantidade = DecimalUtil.somar(quantidade, saldoLotePeps.getQtSaldo(), saldoLotePeps.getLoteEntradaPeps().getProduto().getScalePeps().intValue());
            }
            return quantidade;
        }
        return 0d;
    }
}
