package com.belrifen.antara.materiais.comprascouro.bo;

import static org.junit.Assert.assertEquals;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.MateriaisTestCase;
import com.belrifen.antara.materiais.comprascouro.domain.ClassificadoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.MovimentoPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroCompraCouro;
import com.belrifen.antara.materiais.comprascouro.domain.PedidoCompraCouro;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;

import java.util.ArrayList;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.junit.Test;

/**
 * Hide purchasing: a hide purchase order is numbered in its year with an opening movement, and a
 * later change of the ordered quantity is kept as a change movement of the difference.
 */
public class PedidoCompraCouroIT extends MateriaisTestCase {

	@Resource(name = "PedidoCompraCouroBO")
	private PedidoCompraCouroBO pedidoCompraCouroBO;

	@Test
	public void pedidoAbertoEAlteradoGuardaSeusMovimentos() {
		ParametroCompraCouro parametro = new ParametroCompraCouro();
		parametro.setCdEmpresa(empresa.getCdEmpresa());
		parametro.setEmpresa(empresa);
		parametro.setGeraFluxoCaixaPrevisto(SimNao.NAO);
		dao.save(parametro);
		ParametroEstoqueFuturo estoqueFuturo = new ParametroEstoqueFuturo();
		estoqueFuturo.setEmpresa(empresa);
		estoqueFuturo.setDmUtilizaEstoqueFuturo(SimNao.NAO);
		dao.save(estoqueFuturo);
		dao.flush();
		dao.clearSession();
		int ano = new LocalDate().getYear();
		Long ultimo = pedidoCompraCouroBO.getProximoNumeroPedidoCompraCouro(ano, empresa) - 1;

		PedidoCompraCouro pedido = new PedidoCompraCouro();
		pedido.setEmpresa(empresa);
		pedido.setEmpresaDestino(empresa);
		pedido.setFornecedor(fornecedor);
		pedido.setIndiceEconomico(indice);
		pedido.setNrAno(ano);
		pedido.setDtPedidoCompraCouro(new LocalDate());
		pedido.setDmSituacao("0");
		pedido.setUsuarioStamp(usuarioStamp);
		ItemPedidoCompraCouro item = new ItemPedidoCompraCouro();
		item.setPedidoCompraCouro(pedido);
		item.setSqItemPedidoCompraCouro(1);
		item.setEmpresa(empresa);
		item.setProduto(produto);
		item.setUnidadeMedida(unidade);
		item.setQtItemPedidoCompraCouro(1000d);
		item.setQtPeles(1000d);
		item.setQtPesQuadrados(0d);
		item.setDmSituacao("0");
		item.setClassificadosPedidosComprasCouros(new ArrayList<ClassificadoPedidoCompraCouro>());
		pedido.setItensPedidosComprasCouros(new ArrayList<ItemPedidoCompraCouro>());
		pedido.getItensPedidosComprasCouros().add(item);
		pedidoCompraCouroBO.savePedidoCompraCouro(pedido, Boolean.TRUE);
		dao.flush();
		dao.clearSession();

		PedidoCompraCouro lido = pedidoCompraCouroBO.get(pedido.getIdPedidoCompraCouro());
		assertEquals(Long.valueOf(ultimo + 1), lido.getNrPedidoCompraCouro());
		ItemPedidoCompraCouro itemLido = lido.getItensPedidosComprasCouros().get(0);
		assertEquals(1, itemLido.getMovimentosPedidosComprasCouros().size());
		assertEquals("A", itemLido.getMovimentosPedidosComprasCouros().get(0).getDmTipoMovimento());

		// The screen sends the order back detached, as it holds it.
		dao.clearSession();
		itemLido.setQtItemPedidoCompraCouro(1200d);
		pedidoCompraCouroBO.savePedidoCompraCouro(lido, Boolean.TRUE);
		dao.flush();
		dao.clearSession();

		MovimentoPedidoCompraCouro alteracao = null;
		for (MovimentoPedidoCompraCouro movimento : pedidoCompraCouroBO.get(pedido.getIdPedidoCompraCouro())
				.getItensPedidosComprasCouros().get(0).getMovimentosPedidosComprasCouros()) {
			if ("M".equals(movimento.getDmTipoMovimento())) {
				alteracao = movimento;
			}
		}
		assertEquals(200d, alteracao.getQtMovimento(), 0.001);
		assertEquals(0d, alteracao.getQtMovimentoPeles(), 0.001);
	}
}
