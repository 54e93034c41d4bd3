/*
 * Integration test that opens an order and closes it, then links it twice to the same order item
 * through one RoteiroItemPedido. It then asks getOpsPedidosToReport for that order and expects a
 * single row whose closed quantity is 10, with the closing counted once and not once per link.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.industrial.IndustrialTestCase;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPedidoMateriaPrimaDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * An order opened on 10 pieces, closed on 10 and linked twice to an order item: the report of its
 * raw material sums the closing once.
 */
public class OrdemProducaoReportBOIT extends IndustrialTestCase {

	@Resource
	private OrdemProducaoReportBO ordemProducaoReportBO;

	@Test
	public void ordemComDoisVinculosAoPedidoSomaOEncerramentoUmaVez() {
		AberturaOP aberta = abreOrdem();
		// as the order's creation leaves it before weighing
		aberta.getOrdemProducao().setVlPesoReal(0d);
		dao.save(aberta.getOrdemProducao());
		// The order is closed after its real weight is reset to zero.
		encerramentoOPFacade.encerrarOP(encerramento(aberta), log());
		limpaSessao();
		Pedido pedido = new Pedido();
		pedido.setEmpresa(empresa);
		pedido.setDtEmissao(hoje);
		pedido.setDmSituacao("0");
		ItemPedido item = new ItemPedido();
		item.setPedido(pedido);
		item.setSqItemPedido(1);
		item.setDmSituacao("0");
		// The item is never saved on its own; only the order is passed to dao.save, with the item
		// in its list.
		pedido.setItensPedidos(new ArrayList<ItemPedido>());
		pedido.getItensPedidos().add(item);
		dao.save(pedido);
		RoteiroItemPedido roteiro = new RoteiroItemPedido();
		roteiro.setItemPedido(item);
		dao.save(roteiro);
		// Two PedidoOp rows with the same order and the same route: a sum repeated for each link
		// would give 20 instead of 10.
		for (int vinculo = 0; vinculo < 2; vinculo++) {
			PedidoOp pedidoOp = new PedidoOp();
			pedidoOp.setOrdemProducao(aberta.getOrdemProducao());
			pedidoOp.setRoteiroItemPedido(roteiro);
			dao.save(pedidoOp);
		}
		limpaSessao();

		// Only the company and the order are given; the four other filter arguments are null.
		List<OpPedidoMateriaPrimaDTO> linhas = ordemProducaoReportBO.getOpsPedidosToReport(empresa,
				dao.get(OrdemProducao.class, aberta.getIdOrdemProducao()), null, null, null, null);

		assertEquals(1, linhas.size());
		// 10 is the quantity the order was closed on.
		assertEquals(10d, linhas.get(0).getSomaQtsEncerradas().doubleValue(), 0.0001);
	}
}
