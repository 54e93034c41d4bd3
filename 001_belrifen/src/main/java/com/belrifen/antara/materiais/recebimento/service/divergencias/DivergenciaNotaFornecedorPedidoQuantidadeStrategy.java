/*
 * Checks that the quantities a supplier note item received through its receipt movements add up to
 * the item's own quantity, both in its unit and in its Ger unit. For each note item, the private
 * overload sums qtMovimento and qtMovimentoGer over the type "R" movements that point back to that
 * item. It then reports one divergence if either total differs from the item's figure. Items
 * without movements produce nothing, and the order numbers collected along the way appear only in
 * the message text.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DivergenciaNotaFornecedorPedidoQuantidadeStrategy implements DivergenciaNotaFornecedorStrategy {
	
	private final NotaFornecedor notaFornecedor;
	private final Set<ItemPedidoCompra> itensPedidosCompras;
	
	public DivergenciaNotaFornecedorPedidoQuantidadeStrategy(NotaFornecedor notaFornecedor, 
			Set<ItemPedidoCompra> itensPedidosCompras) {
		
		this.notaFornecedor = notaFornecedor;
		this.itensPedidosCompras = itensPedidosCompras;
	}

	@Override
	public DivergenciaEnum getTipoDivergencia() {		
		return DivergenciaEnum.QUANTIDADE;
	}

	@Override
	public NotaFornecedor getNotaFornecedor() {		
		return notaFornecedor;
	}

	@Override
	public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
		List<DivergenciaNotaFornecedor> result = new ArrayList<>(); 
		
		if (CollectionsUtil.isEmpty(this.notaFornecedor.getItensNotasFornecedores()))
			return result;
		
		for (ItemNotaFornecedor itemNota : this.notaFornecedor.getItensNotasFornecedores()) {		
			gerarDivergencias(divergencia, itemNota, result);			
		}		
		
		return result;
	}

	private void gerarDivergencias(Divergencia divergencia, ItemNotaFornecedor itemNotaFornecedor,
			List<DivergenciaNotaFornecedor> result) {
		
		Double qtAgrupada = 0d;
		Double qtGerAgrupada = 0d;
		StringBuilder pedidos = new StringBuilder();
		if (CollectionsUtil.isNotEmpty(itemNotaFornecedor.getMovtosPedidosCompras())) {
			for (MovtoPedidoCompra movto : itemNotaFornecedor.getMovtosPedidosCompras()) {
				// Only "R" movements whose note item link is this very item count; any other
				// movement adds nothing to the totals or to the list of orders.
				if ("R".equals(movto.getDmTipoMovimento()) && itemNotaFornecedor.equals(movto.getItemNotaFornecedor())) {
					// Sums use 3 as the final argument: movements of 4.0 and 6.0 give 10.0, which
					// matches an item quantity of 10.0 but is reported against 12.0.
					qtAgrupada = DecimalUtil.somar(qtAgrupada, Double.valueOf(movto.getQtMovimento().doubleValue()), 3);
					qtGerAgrupada = DecimalUtil.somar(qtGerAgrupada, Double.valueOf(movto.getQtMovimentoGer().doubleValue()), 3);					
					pedidos.append(movto.getItemPedidoCompra().getPedidoCompra().getNrPedidoCompra() ).append(" - " ).append(movto.getItemPedidoCompra().getSqItemPedidoCompra());
				}				
			}
			
			// Either mismatch is enough: a matching quantity in the item's unit paired with a Ger
			// quantity off by more than 0.001 still produces a divergence.
			if (DecimalUtil.isValorDiferente(qtAgrupada, itemNotaFornecedor.getQtItem(), new Double(0.001)) ||
					DecimalUtil.isValorDiferente(qtGerAgrupada, itemNotaFornecedor.getQtItemGerencial(), new Double(0.001))) {
				String cdUnidadeItem = itemNotaFornecedor.getUnidadeMedida().getCdUnidadeMedida();
				String cdUnidadeItemGer = itemNotaFornecedor.getUnidadeMedidaGerencial().getCdUnidadeMedida();
				
				// Order-side units are taken from the first movement's order item, whether or not
				// that movement passed the "R" filter above.
				String cdUnidadePedido = itemNotaFornecedor.getMovtosPedidosCompras().get(0).getItemPedidoCompra().getUnidadeMedida().getCdUnidadeMedida();
				String cdUnidadePedidoGer = itemNotaFornecedor.getMovtosPedidosCompras().get(0).getItemPedidoCompra().getUnidadeMedidaGer().getCdUnidadeMedida();
				
				DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
				
				divergenciaNota.setDivergencia(divergencia);
				
				
				// The text gives the note item sequence and quantity with its unit, then the
				// concatenated order and sequence pairs, followed by the summed order-side
				// quantities in the order item's units.
				divergenciaNota.setTxDivergencia("NF ITEM: " + itemNotaFornecedor.getSqItemNota() +
						" - QTDE: " + itemNotaFornecedor.getQtItem() + " " + cdUnidadeItem + " -> " +
						"PEDIDO(S): " + pedidos.toString() + " / " + itemNotaFornecedor.getQtItemGer() + " " + cdUnidadeItemGer + 
						" - QTDE: " + qtAgrupada + " " + cdUnidadePedido + 
						" / " + qtGerAgrupada + " " + cdUnidadePedidoGer);
				
				result.add(divergenciaNota);
			}
		}
	}

}
