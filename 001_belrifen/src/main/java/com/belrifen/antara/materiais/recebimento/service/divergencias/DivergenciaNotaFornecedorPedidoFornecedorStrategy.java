/*
 * Compares the emitter of a supplier note with the supplier of each purchase order in the set. It
 * returns one divergence record for each order whose supplier is not equal, linked to the given
 * Divergencia. The record's text gives the formatted order and each supplier's code and corporate
 * name, note side first.
 */
package com.belrifen.antara.materiais.recebimento.service.divergencias;

import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DivergenciaNotaFornecedorPedidoFornecedorStrategy implements DivergenciaNotaFornecedorStrategy {

	private final NotaFornecedor notaFornecedor;
	private final Set<PedidoCompra> pedidosCompras;
	
	public DivergenciaNotaFornecedorPedidoFornecedorStrategy(NotaFornecedor notaFornecedor, Set<PedidoCompra> pedidosCompras) {		
		this.notaFornecedor = notaFornecedor;
		this.pedidosCompras = pedidosCompras;
	}
	
	@Override
	public DivergenciaEnum getTipoDivergencia() {		
		return DivergenciaEnum.FORNECEDOR;
	}

	@Override
	public NotaFornecedor getNotaFornecedor() {		
		return notaFornecedor;
	}

	@Override
	public List<DivergenciaNotaFornecedor> gerarDivergencias(Divergencia divergencia) {
		List<DivergenciaNotaFornecedor> result = new ArrayList<>();
		
		// The emitter is read once and reused for every order; matching depends entirely on
		// Pessoa.equals, so two distinct objects for the same supplier match only if that method
		// says they do.
		Pessoa fornecedorNota = this.notaFornecedor.getEmitente();
		
		for (PedidoCompra pedidoCompra : this.pedidosCompras) {			
			Pessoa fornecedorPedido = pedidoCompra.getPessoaFornecedor();			
			
			if (!fornecedorNota.equals(fornecedorPedido)) {				
				DivergenciaNotaFornecedor divergenciaNotaFornecedor = new DivergenciaNotaFornecedor();
			    
				divergenciaNotaFornecedor.setDivergencia(divergencia);
			    
			    // The resulting text reads as "PEDIDO: <order> - FORNECEDOR NOTA: <code>-<name> ->
			    // FORNECEDOR PEDIDO: <code>-<name>".
			    divergenciaNotaFornecedor.setTxDivergencia("PEDIDO: "+ pedidoCompra.toFormattedString() +
			    		" - FORNECEDOR NOTA: " + fornecedorNota.getCdPessoa() + "-" + fornecedorNota.getNmRazaoSocial() +
			    		" -> FORNECEDOR PEDIDO: " + fornecedorPedido.getCdPessoa() + "-" + fornecedorPedido.getNmRazaoSocial());				
			    result.add(divergenciaNotaFornecedor);
			}
		}
		
		return result;
	}

}
