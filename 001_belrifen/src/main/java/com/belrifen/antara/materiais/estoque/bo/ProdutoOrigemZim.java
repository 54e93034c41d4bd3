/*
 * Resolves a product by its Zim code through a ProdutoBO taken from ServerFacade at construction.
 * If no product matches, it throws a business exception instead of returning null.
 */
package com.belrifen.antara.materiais.estoque.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.system.ServerFacade;

public class ProdutoOrigemZim implements ProdutoOrigem {

	private ProdutoBO produtoBO;

	public ProdutoOrigemZim() {
		produtoBO = ServerFacade.getBo("ProdutoBO", ProdutoBO.class);
	}

	@Override
	public Produto getProduto(String cdProduto) {
		// Searches by the Zim code rather than by the product's own key, unlike
		// ProdutoOrigemAntara.
		Produto produto = produtoBO.getProdutoByCdProdutoZim(cdProduto);
		
		if(produto == null){			
			I18nMessage message = I18nMessage.create();
			// The message uses the CODIGO_PRODUTO_ZIM label, so the error shows which kind of code
			// was not found.
			message.concatI18n("CODIGO_PRODUTO_ZIM").concat("(").concat(cdProduto).concat(")").concat(" \n ");
			message.concatI18n("REGISTRO_NAO_EXISTENTE");			
		
			throw new BusinessRuntimeInternationalizedException(message);
		}

		return produto;

	}

}
