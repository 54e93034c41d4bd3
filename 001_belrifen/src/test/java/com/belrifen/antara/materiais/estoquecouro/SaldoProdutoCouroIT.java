package com.belrifen.antara.materiais.estoquecouro;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.report.ConsultaSaldoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.report.ConsultaSaldoProdutoCouroDTO;
import com.belrifen.antara.materiais.estoquecouro.report.dao.SaldoProdutoCouroDAO;

import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/** The leather stock balance filtered by the product's units: an entry of 10 and an exit of 4 today leave 6. */
public class SaldoProdutoCouroIT extends IndustrialTestCase {

	@Resource
	private SaldoProdutoCouroDAO saldoProdutoCouroDAO;

	@Test
	public void saldoFiltradoPorUnidades() throws Exception {
		requisicao(entrada, couro, 10, 100, 500);
		// 10 in and 4 out today leave the 6 checked below.
		requisicao(saida, couro, 4, 40, 200);
		limpaSessao();

		ConsultaSaldoProdutoFilter filter = new ConsultaSaldoProdutoFilter();
		filter.setEmpresa(empresa);
		filter.setDtSaldo(hoje);
		// One product code is given where the setter takes codes.
		filter.setCdsProdutos(couro.getCdProduto());
		// Principal and managerial units both come from the product, so its rows pass the unit
		// filter.
		filter.setUnidadeMedida(couro.getUnidadeMedida());
		filter.setUnidadeMedidaGer(couro.getUnidadeMedidaGerencial());

		List<ConsultaSaldoProdutoCouroDTO> saldos = saldoProdutoCouroDAO.querySaldoProdutoCouro(filter);

		assertEquals(1, saldos.size());
		assertEquals(6D, saldos.get(0).getQtEstoque(), 0.0001);
	}
}
