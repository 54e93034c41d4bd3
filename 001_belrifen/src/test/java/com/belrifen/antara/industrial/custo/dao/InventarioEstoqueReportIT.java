/*
 * Integration test of InventarioEstoqueReportDAO.reportInventarioEstoqueSaldoProdutoLocal. It
 * gives the leather product a fiscal classification, posts one entry and moves every stock
 * movement of that product to day 1 of the current month. It then asks for the balance as of
 * today.
 */
package com.belrifen.antara.industrial.custo.dao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.report.InventarioEstoqueLocalReportFilter;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * The stock balance of a product with one entry of 10 dated on the first day of the month: it is
 * an entry of the month, not opening stock, so opening plus entries matches the balance.
 */
public class InventarioEstoqueReportIT extends IndustrialTestCase {

	@Resource
	private InventarioEstoqueReportDAO inventarioEstoqueReportDAO;

	@Test
	public void entradaNoPrimeiroDiaDoMesNaoEntraNoSaldoInicial() throws Exception {
		// The classification is saved before it is set on the product.
		ClassificacaoFiscal ncm = new ClassificacaoFiscal();
		ncm.setNrNcm("41041000");
		dao.save(ncm);
		couro.setClassificacaoFiscal(ncm);
		dao.save(couro);
		requisicao(entrada, couro, 10, 100, 500);
		// withMinimumValue on the day-of-month field gives day 1 of hoje's month and year; with
		// hoje on the 17th, the movements go back 16 days.
		LocalDate primeiroDia = hoje.dayOfMonth().withMinimumValue();
		// All movements of the product are redated, not just one, so none is left on another day.
		List<MovimentoEstoque> movimentos = dao.query("select moes from MovimentoEstoque moes where moes.produto = ?", couro);
		for (MovimentoEstoque movimento : movimentos) {
			movimento.setDtMovimento(primeiroDia);
			dao.save(movimento);
		}
		limpaSessao();

		InventarioEstoqueLocalReportFilter filter = new InventarioEstoqueLocalReportFilter();
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(real);
		filter.setDtSaldo(hoje);
		filter.setProduto(couro);
		List<InventarioEstoque> saldos = inventarioEstoqueReportDAO.reportInventarioEstoqueSaldoProdutoLocal(filter, false);

		assertEquals(1, saldos.size());
		assertEquals(0D, saldos.get(0).getQtInicialEstoque(), 0.0001);
		assertEquals(10D, saldos.get(0).getQtEntradaEstoque(), 0.0001);
		assertEquals(10D, saldos.get(0).getQtEstoque(), 0.0001);
	}
}
