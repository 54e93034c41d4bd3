/*
 * Integration test of the stock framing queries grouped by location. It books an entry and an exit
 * of one product through the shared test case helpers and clears the session. It then runs the
 * end-of-day balance query and the period entries query with the same filter.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.dao;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.enquadramento.domain.SaldoGrupoProdutoFilter;
import com.belrifen.antara.materiais.estoque.enquadramento.report.EntradaGrupoProdutoOperacaoEstoqueView;
import com.belrifen.antara.materiais.estoque.enquadramento.report.SaldoFinalGrupoProdutoView;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The stock framing report broken down by location, run for one location: an entry of 10 and an
 * exit of 4 today leave 6 there.
 */
public class GroupByLocalizacaoDAOImplIT extends IndustrialTestCase {

	@Resource
	private GroupByLocalizacaoDAOImpl groupByLocalizacaoDAOImpl;

	@Test
	public void saldoEEntradasDeUmaLocalizacao() throws Exception {
		// The product's category is changed and saved before any movement is booked, so the
		// queries see it with category Q.
		couro.setDmCategoriaProduto("Q");
		dao.save(couro);
		requisicao(entrada, couro, 10, 100, 500);
		requisicao(saida, couro, 4, 40, 200);
		limpaSessao();

		SaldoGrupoProdutoFilter filter = new SaldoGrupoProdutoFilter();
		filter.setEmpresa(empresa);
		filter.setIndiceEconomico(real);
		filter.setProduto(couro);
		filter.setLocalizacaoEstoque(local);
		filter.setDtSaldoInicio(hoje);
		filter.setDtSaldoFim(hoje);

		List<SaldoFinalGrupoProdutoView> saldos = groupByLocalizacaoDAOImpl.getSaldosGruposProdutosFimDia(filter);
		List<EntradaGrupoProdutoOperacaoEstoqueView> entradas = groupByLocalizacaoDAOImpl.getEntradasGruposProdutosPeriodo(filter);

		// Only entries count in the second list: the exit of 4 lowers the balance to 10 − 4 = 6
		// but leaves the entries total at 10.
		assertEquals(1, saldos.size());
		assertEquals(6D, saldos.get(0).getQtEstoque(), 0.0001);
		assertEquals(1, entradas.size());
		assertEquals(10D, entradas.get(0).getQtEstoque(), 0.0001);
	}
}
