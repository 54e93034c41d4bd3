package com.belrifen.antara.custo.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;

import java.util.List;

import org.junit.Test;

/**
 * The integrated cost of a stock document: a requisition's stock movements reach the cost engine
 * through the document handlers configured at start, and cancelling the requisition reverses them.
 */
public class CustoIntegradoIT extends IndustrialTestCase {

	@Test
	public void requisicaoGeraMovimentosNoLoteDeCustoEOCancelamentoEstorna() {
		requisicao(entrada, couro, 10, 100, 1000);
		RequisicaoEstoque consumo = requisicao(saida, couro, 4, 40, 0);

		List<MovimentoLoteCusto> movimentos = movimentosDoCouro();
		assertEquals(2, movimentos.size());
		// Ordered by key, so the entry saved first is at index 0.
		MovimentoLoteCusto compra = movimentos.get(0);
		MovimentoLoteCusto baixa = movimentos.get(1);
		assertTrue(compra.isEntrada());
		assertEquals(10d, compra.getQtMovimento(), 0.0001);
		assertEquals(1000d, compra.getValorCustoMedio().doubleValue(), 0.0001);
		assertTrue(baixa.isSaida());
		assertSame(compra.getLoteCusto(), baixa.getLoteCusto());
		assertEquals(4d, baixa.getQtMovimento(), 0.0001);
		// the exit takes its share of the lot's balance: 4 of 10 pieces
		assertEquals(400d, baixa.getValorCustoMedio().doubleValue(), 0.0001);

		// Deleting the requisition removes its exit from the cost lot instead of adding an
		// offsetting movement. Only the purchase stays, under the same key.
		requisicaoEstoqueFormFacade.delete(consumo);

		movimentos = movimentosDoCouro();
		assertEquals(1, movimentos.size());
		assertEquals(compra.getIdMovimentoLoteCusto(), movimentos.get(0).getIdMovimentoLoteCusto());
	}

	private List<MovimentoLoteCusto> movimentosDoCouro() {
		// Flushed so the query sees the movements the handlers saved in this session.
		dao.flush();
		return dao.query("select mlcu from MovimentoLoteCusto mlcu where mlcu.loteCusto.produto = ? order by mlcu.idMovimentoLoteCusto",
				couro);
	}
}
