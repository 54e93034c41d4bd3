/*
 * Exception for stock valuation failures that can carry the product which was not valued; the
 * message-only constructor leaves that product null, so getProduto may return null.
 */
package com.belrifen.antara.materiais.estoque.valorizacao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.domain.Produto;

public class ProdutoNaoValorizadoException extends AntaraException {
	
	private Produto produto;
	
	public ProdutoNaoValorizadoException(String message) {
		this(message, null);
	}
	
	public ProdutoNaoValorizadoException(String message, Produto produtoNaoValorizado) {
		super(message);
		this.produto = produtoNaoValorizado;
	}
	
	public Produto getProduto() {
		return produto;
	}
}
