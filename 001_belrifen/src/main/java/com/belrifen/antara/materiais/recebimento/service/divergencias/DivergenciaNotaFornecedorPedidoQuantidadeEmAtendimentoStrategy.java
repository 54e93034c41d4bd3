/*
 * Flags purchase order items whose quantities in fulfilment, summed over all their deliveries,
 * exceed the quantity ordered. Each order item is reached through the movements linked to this
 * note's items. One divergence is produced for each movement whose order item is over, so an order
 * item reached by two movements of the note is reported twice. Movements are not filtered by type
 * here, and the note quantities themselves play no part in the test.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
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

public class DivergenciaNotaFornecedorPedidoQuantidadeEmAtendimentoStrategy implements DivergenciaNotaFornecedorStrategy {
	
	private final NotaFornecedor notaFornecedor;
	
	public DivergenciaNotaFornecedorPedidoQuantidadeEmAtendimentoStrategy(NotaFornecedor notaFornecedor) {
		this.notaFornecedor = notaFornecedor;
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
		
		// A note with no items returns the empty list before any movement is visited.
		if (CollectionsUtil.isEmpty(this.notaFornecedor.getItensNotasFornecedores()))
			return result;
		
		for (ItemNotaFornecedor itemNota : this.notaFornecedor.getItensNotasFornecedores()) {		
			gerarDivergencias(divergencia, itemNota, result);			
		}		
		
		return result;
	}

	private void gerarDivergencias(Divergencia divergencia, ItemNotaFornecedor itemNota,
			List<DivergenciaNotaFornecedor> result) {
		
		if (CollectionsUtil.isEmpty(itemNota.getMovtosPedidosCompras()))
			return;
		
		for (MovtoPedidoCompra movto : itemNota.getMovtosPedidosCompras()) {
			ItemPedidoCompra itemPedido = movto.getItemPedidoCompra();
			
			// The total restarts at zero for each movement and is summed with 2 passed as the
			// final argument. Deliveries in fulfilment of 3.5 and 2.0 against an ordered 5.0 give
			// 5.5 > 5.0 and are reported; a total equal to the ordered quantity is not.
			Double qtEmAtendimento = 0d;
			for (EntregaPedidoCompra entregaPedidoCompra : itemPedido.getEntregasPedidosCompras()) {
				qtEmAtendimento = DecimalUtil.somar(qtEmAtendimento, entregaPedidoCompra.getQtEmAtendimento(), 2);
			}
			
			if (qtEmAtendimento > itemPedido.getQtPedido()) {
				// Both quantities in the text come from the order side, so the order item's unit
				// is printed after each of them.
				String cdUnidadePedido = itemPedido.getUnidadeMedida().getCdUnidadeMedida();				
				DivergenciaNotaFornecedor divergenciaNota = new DivergenciaNotaFornecedor();
				
				divergenciaNota.setDivergencia(divergencia);

				divergenciaNota.setTxDivergencia("SEQ ITEM NOTA: " + itemNota.getSqItemNota() + 
						" - PEDIDO: " + itemPedido.toFormattedString() + 
						" - QUANTIDADE EM ATENDIMENTO: " + qtEmAtendimento + " " + cdUnidadePedido + 
						" <> QUANTIDADE PEDIDO: " + itemPedido.getQtPedido() + " " + cdUnidadePedido);
				
				result.add(divergenciaNota);
			}
		}
	}

}
