/*
 * Fills an invoice item's unit prices by copying each indexed row of the order item, one currency
 * at a time, with no currency conversion. For each ItemPedidoIdx, the ItemNotaClienteIdx with the
 * same IndiceEconomico takes the order's rate. It also takes the order's unit price, adjusted to
 * the invoice's unit of measure by buscaValorUnitario.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteRomaneioValorUnitarioPedido 
		implements NotaClienteRomaneioValorUnitarioService {
	
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Override
	public void setValorUnitario(final ItemNotaCliente itemNotaCliente,
			ItemPedido itemPedido) {
		itemPedido.getItensPedidosIdx().stream().forEach(itemPedidoIdx -> {

			ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente
					.getItemNotaClienteIdx(itemPedidoIdx.getParametroIndexador()
							.getIndiceEconomico());
			itemNotaClienteIdx.setVlIndEconomico(itemPedidoIdx.getVlIndEconomico());
			
			// The unit conversion runs once per currency row, because each row carries its own
			// price.
			Double vlUnitario = this.buscaValorUnitario(itemPedidoIdx, itemNotaCliente);
			
			itemNotaClienteIdx.setVlUnitario(vlUnitario);
			
		});
	}

	private Double buscaValorUnitario(ItemPedidoIdx itemPedidoIdx,
			ItemNotaCliente itemNotaCliente) {
		
		Double vlUnitario = itemPedidoIdx.getVlUnitario();
		
		UnidadeMedida unidadeMedidaPedido = itemPedidoIdx.getItemPedido().getUnidadeMedida();
		UnidadeMedida unidadeMedidaNota = itemNotaCliente.getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerNota = itemNotaCliente.getUnidadeMedidaGer();
		
		// A direct factor to the invoice unit wins. Otherwise the price goes through the
		// managerial unit and is rescaled by qtItemGer / qtItem. With equal units, or with no
		// factor at all, the price is returned as it is.
		if (!unidadeMedidaPedido.equals(unidadeMedidaNota)) {
			if (this.fatorConversaoBO.existeFatorConversao(unidadeMedidaPedido, unidadeMedidaNota)) {
				return this.fatorConversaoBO
						.converteValorUnitario(unidadeMedidaPedido, unidadeMedidaNota, vlUnitario);
			}
			
			if (unidadeMedidaPedido.equals(unidadeMedidaGerNota) || 
					fatorConversaoBO.existeFatorConversao(unidadeMedidaPedido, unidadeMedidaGerNota)) {
				if (!unidadeMedidaPedido.equals(unidadeMedidaGerNota)) {
					vlUnitario = this.fatorConversaoBO
						.converteValorUnitario(unidadeMedidaPedido, unidadeMedidaGerNota, vlUnitario);
				}
				// Example: a price of 3 per managerial unit, with 20 managerial units and 5
				// invoice units, gives 60 / 5 = 12 per invoice unit.
				Double precoTotal = DecimalUtil.multiplicar(16, itemNotaCliente.getQtItemGer(), vlUnitario);
				return DecimalUtil.dividir(precoTotal, itemNotaCliente.getQtItem(), 10);
			}
		}
		return vlUnitario;
	}
	
}
