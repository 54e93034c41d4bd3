/*
 * Fills an invoice item's per-currency unit prices from an order item. It reads the order price
 * only in the order's own IndiceEconomico and converts it to every currency through
 * IndiceEconomicoBO at the invoice's issue date. getValorUnitario first converts the price to the
 * invoice's unit of measure. setValorUnitario then writes the converted values into the item's
 * indexed rows.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoIdx;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NotaClienteRomaneioValorUnitarioCotacaoNota 
	implements NotaClienteRomaneioValorUnitarioService {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	
	@Resource
	private FatorConversaoBO fatorConversaoBO;

	@Override
	public void setValorUnitario(ItemNotaCliente itemNotaCliente, ItemPedido itemPedido) {
		NotaCliente notaCliente = itemNotaCliente.getNotaCliente();
		IndiceEconomico indiceEconomicoPedido = itemPedido.getPedido().getIndiceEconomico();
		
		// The unit conversion runs before the currency conversion, so every currency is derived
		// from the same unit-converted price.
		Double vlUnitario = this.getValorUnitario(itemPedido, indiceEconomicoPedido, itemNotaCliente);
		
		List<ValorIndiceConvertido> valoresIndiceEconomicos = this.indiceEconomicoBO
				.converteTodasMoedas(notaCliente.getEmpresa(), 
									 indiceEconomicoPedido, 
									 vlUnitario,
									 notaCliente.getDtEmissao());

		// For each converted currency, the row with that IndiceEconomico receives the rate used
		// and the converted unit price.
		valoresIndiceEconomicos.stream().forEach(valorIndiceEconomico -> {
			ItemNotaClienteIdx itemNotaClienteIdx = itemNotaCliente
					.getItemNotaClienteIdx(valorIndiceEconomico
							.getIndiceEconomico());
			itemNotaClienteIdx.setVlIndEconomico(valorIndiceEconomico
					.getVlIndiceEconomico());
			itemNotaClienteIdx.setVlUnitario(valorIndiceEconomico.getValor());
		});
	}
	
	/*
	 * Converte o valor unitário do pedido para a unidade de medida da nota,
	 * diretamente ou passando pela unidade de medida gerencial da nota.
	 */
	private Double getValorUnitario(ItemPedido itemPedido,
			IndiceEconomico indiceEconomicoPedido,
			ItemNotaCliente itemNotaCliente) {
		
		ItemPedidoIdx itemPedidoIdx = itemPedido.getItemPedidoIdx(indiceEconomicoPedido);
		Double vlUnitario = itemPedidoIdx.getVlUnitario();
		
		UnidadeMedida unidadeMedidaNota = itemNotaCliente.getUnidadeMedida();
		UnidadeMedida unidadeMedidaPedido = itemPedido.getUnidadeMedida();
		UnidadeMedida unidadeMedidaGerNota = itemNotaCliente.getUnidadeMedidaGer();
		
		// When the units already match, or no conversion path exists, the order price is returned
		// unchanged.
		if (!unidadeMedidaPedido.equals(unidadeMedidaNota)) {
			// A direct factor between the order unit and the invoice unit takes precedence over
			// the route through the managerial unit.
			if (this.fatorConversaoBO.existeFatorConversao(unidadeMedidaPedido, unidadeMedidaNota)) {
				return this.fatorConversaoBO
						.converteValorUnitario(unidadeMedidaPedido, unidadeMedidaNota, vlUnitario);
			}
			
			// This is the fallback through the managerial unit. The price per managerial unit
			// times the managerial quantity gives the line total, which is then spread over the
			// invoice quantity. Example: 10 per kg, qtItemGer 100 and qtItem 4 give 1000 / 4 = 250
			// per invoice unit.
			if (unidadeMedidaPedido.equals(unidadeMedidaGerNota) || 
					fatorConversaoBO.existeFatorConversao(unidadeMedidaPedido, unidadeMedidaGerNota)) {
				if (!unidadeMedidaPedido.equals(unidadeMedidaGerNota)) {
					vlUnitario = this.fatorConversaoBO
						.converteValorUnitario(unidadeMedidaPedido, unidadeMedidaGerNota, vlUnitario);
				}
				Double precoTotal = DecimalUtil.multiplicar(16, itemNotaCliente.getQtItemGer(), vlUnitario);
				return DecimalUtil.dividir(precoTotal, itemNotaCliente.getQtItem(), 10);
			}
		}
		return vlUnitario;
	}

}
