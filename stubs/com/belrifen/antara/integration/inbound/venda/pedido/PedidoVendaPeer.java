package com.belrifen.antara.integration.inbound.venda.pedido;

import com.belrifen.antara.integration.Result;
import com.belrifen.antara.integration.inbound.InboundRecords;

/* Stand-in peer of the partner's PedidoVendaService: checks and keeps the sales orders (with items) sent to it. */
public class PedidoVendaPeer implements PedidoVendaService {

	@Override
	public Result save(PedidoVendaDTO pedido) {
		String erro = InboundRecords.missing("cdEmpresa", pedido.getCdEmpresa(), "nrPedido", pedido.getNrPedido(),
				"nrAno", pedido.getNrAno(), "cdCliente", pedido.getCdCliente(), "action", pedido.getAction());
		for (ItemPedidoVendaDTO item : pedido.getItensPedidosVenda()) {
			erro = erro != null ? erro : InboundRecords.missing("itemPedidoVenda.action", item.getAction());
		}
		if (erro == null) {
			InboundRecords.apply("pedidoVenda", InboundRecords.key(pedido.getCdEmpresa(), pedido.getNrAno(), pedido.getNrPedido()),
					pedido.getAction().name(), pedido);
		}
		Result result = new Result();
		result.setSucceeded(erro == null);
		result.setErrorMessage(erro);
		return result;
	}
}
