/*
 * Builds the taxable-quantity converter for a supplier note or a customer note. It wraps the note
 * in the matching QuantidadeTributavelNota adapter, and both overloads return a
 * QuantidadeTributavelDefaultConversor that shares the factory's FatorConversaoBO. The caller
 * still has to call convert on the result.
 */
package com.belrifen.antara.fiscal.nota.util;

import com.belrifen.antara.fiscal.nota.domain.QuantidadeTributavelNotaCliente;
import com.belrifen.antara.fiscal.nota.domain.QuantidadeTributavelNotaFornecedor;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

public class QuantidadeTributavelFactory {
	
	private FatorConversaoBO fatorConversaoBO;

	public QuantidadeTributavelFactory(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}

	public QuantidadeTributavelConversor create(NotaFornecedor notaFornecedor) {
		QuantidadeTributavelNotaFornecedor quantidadeTributavelNotaFornecedor = new QuantidadeTributavelNotaFornecedor(notaFornecedor);
		return new QuantidadeTributavelDefaultConversor(quantidadeTributavelNotaFornecedor, fatorConversaoBO);
	}

	public QuantidadeTributavelConversor create(NotaCliente notaCliente) {
		QuantidadeTributavelNotaCliente quantidadeTributavelNotaCliente = new QuantidadeTributavelNotaCliente(notaCliente);
		return new QuantidadeTributavelDefaultConversor(quantidadeTributavelNotaCliente, fatorConversaoBO);
	}


}
