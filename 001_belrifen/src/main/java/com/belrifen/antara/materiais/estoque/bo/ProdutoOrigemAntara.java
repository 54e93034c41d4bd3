/*
 * Resolves a product by its main code through a ProdutoBO taken from ServerFacade at construction.
 * A missing product is never returned: it raises a business exception whose message is built from
 * i18n keys and the code.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.system.ServerFacade;

public class ProdutoOrigemAntara implements ProdutoOrigem {

	private ProdutoBO produtoBO;

	public ProdutoOrigemAntara() {
		// The business object is fetched once, when this instance is created, and reused for every
		// lookup.
		produtoBO = ServerFacade.getBo("ProdutoBO", ProdutoBO.class);
	}

	@Override
	public Produto getProduto(String cdProduto) {
		Produto produto = produtoBO.get(cdProduto);
		
		// The message joins the CODIGO_PRODUTO label, the code in parentheses, a line break and
		// REGISTRO_NAO_EXISTENTE.
		if(produto == null){
			I18nMessage message = I18nMessage.create();
			message.concatI18n("CODIGO_PRODUTO").concat("(").concat(cdProduto).concat(")").concat(" \n ");
			message.concatI18n("REGISTRO_NAO_EXISTENTE");			
			throw new BusinessRuntimeInternationalizedException(message);
		}

		return produto;

	}

}
