package com.belrifen.antara.materiais.estoquecouro;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoquecouro.dao.ValorizacaoEstoqueCouroCustoIntegradoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoqueCouroCustoIntegradoFilter;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * The leather stock valued by the integrated cost: an entry of 10 hides today, asked for with a value balance, and
 * asked for with no balance condition at all.
 */
public class ValorizacaoEstoqueCouroCustoIntegradoIT extends IndustrialTestCase {

	@Resource
	private ValorizacaoEstoqueCouroCustoIntegradoDAO valorizacaoEstoqueCouroCustoIntegradoDAO;

	@Test
	public void saldoComSaldoDeValor() throws Exception {
		ValorizacaoEstoqueCouroCustoIntegradoFilter filter = entradaDeCouro();
		filter.setComSaldoDeValor(true);

		List<EstoqueCouroValorizadoCustoIntegradoView> saldos = valorizacaoEstoqueCouroCustoIntegradoDAO.querySaldoEstoqueCouroPorLocalizacaoEstoque(filter);

		assertEquals(1, saldos.size());
		assertEquals(10D, saldos.get(0).getQtPrincipal(), 0.0001);
	}

	@Test
	public void saldoSemCondicaoDeSaldo() throws Exception {
		ValorizacaoEstoqueCouroCustoIntegradoFilter filter = entradaDeCouro();
		filter.setComSaldoDeQuantidade(false);

		List<EstoqueCouroValorizadoCustoIntegradoView> saldos = valorizacaoEstoqueCouroCustoIntegradoDAO.querySaldoEstoqueCouroPorLocalizacaoEstoque(filter);

		assertEquals(1, saldos.size());
		assertEquals(10D, saldos.get(0).getQtPrincipal(), 0.0001);
	}

	/** An entry of 10 hides of a leather product today, and a filter on it in the company's currency. */
	private ValorizacaoEstoqueCouroCustoIntegradoFilter entradaDeCouro() {
		couro.setDmCategoriaProduto("C");
		requisicao(entrada, couro, 10, 100, 500);
		limpaSessao();
		ValorizacaoEstoqueCouroCustoIntegradoFilter filter = new ValorizacaoEstoqueCouroCustoIntegradoFilter();
		filter.setCdsEmpresas(empresa.getCdEmpresa().toString());
		filter.setDtSaldo(hoje);
		filter.setCdProduto(couro.getCdProduto());
		filter.setIndiceEconomico(real);
		filter.setTipoValor(TipoValorCusto.CUSTO_MEDIO);
		return filter;
	}
}
