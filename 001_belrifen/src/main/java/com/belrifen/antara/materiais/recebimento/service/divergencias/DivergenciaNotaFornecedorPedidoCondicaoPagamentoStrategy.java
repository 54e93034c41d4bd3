/*
 * Checks a supplier note's payment condition against the condition of each purchase order in the
 * set. It returns one DivergenciaNotaFornecedor for each order whose condition is not equal,
 * linked to the given Divergencia and carrying a text that names the order and both conditions.
 * The note and the order set are fixed at construction and read on every call to
 * gerarDivergencias, so the result reflects their state at the time of the call.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DivergenciaNotaFornecedorPedidoCondicaoPagamentoStrategy implements DivergenciaNotaFornecedorStrategy {

	private final NotaFornecedor notaFornecedor;
	private final Set<PedidoCompra> pedidosCompras;
	
	public DivergenciaNotaFornecedorPedidoCondicaoPagamentoStrategy(NotaFornecedor notaFornecedor, Set<PedidoCompra> pedidosCompras) {		
		this.notaFornecedor = notaFornecedor;
		this.pedidosCompras = pedidosCompras;
	}
	
	@Override
	public DivergenciaEnum getTipoDivergencia() {		
		return DivergenciaEnum.CONDICAO_PAGAMENTO;
	}

	@Override
	public NotaFornecedor getNotaFornecedor() {		
		return notaFornecedor;
	}

	@Override
	public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
		List<DivergenciaNotaFornecedor> result = new ArrayList<>();
		
		CondicaoPagamento condicaoPagamentoNota = this.notaFornecedor.getCondicaoPagamento();
		
		// A note without a payment condition yields an empty list and no order is compared; this
		// guard also keeps the equals call below from running on null.
		if (condicaoPagamentoNota == null) {
			return result;
		}
		
		// Orders are checked independently, in the set's iteration order: with three orders of
		// which two match the note, exactly one divergence is returned.
		for (PedidoCompra pedidoCompra : this.pedidosCompras) {			
			CondicaoPagamento condicaoPagamentoPedido = pedidoCompra.getCondicaoPagamento();			
			
			// An order with a null condition counts as divergent here, and the message text below
			// then shows its condition name as empty.
			if (!condicaoPagamentoNota.equals(condicaoPagamentoPedido)) {				
				DivergenciaNotaFornecedor divergenciaNotaFornecedor = new DivergenciaNotaFornecedor();
			    
				divergenciaNotaFornecedor.setDivergencia(divergencia);
			    
			    divergenciaNotaFornecedor.setTxDivergencia("PEDIDO: "+ pedidoCompra.toFormattedString() +
			    		" - CONDICAO PAGAMENTO NOTA: " + condicaoPagamentoNota.getNmCondicaoPagamento() +
			    		" <> CONDICAO PAGAMENTO PEDIDO: " + (condicaoPagamentoPedido == null ? "" : condicaoPagamentoPedido.getNmCondicaoPagamento()));
			    
			    result.add(divergenciaNotaFornecedor);
			}
		}
		
		return result;
	}

}
