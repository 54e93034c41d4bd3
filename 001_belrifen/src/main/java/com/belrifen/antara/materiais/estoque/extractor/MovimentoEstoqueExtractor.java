package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.List;

/**
 * Turns a business object into the MovimentoEstoque list it produced; T is the type accepted once
 * canExtract returns true.
 */
public interface MovimentoEstoqueExtractor<T> {
	
	/**
	 * Verifica se o objeto é instancia do objeto suportado para extração
	 * 
	 * @param object
	 * @return
	 */
	boolean canExtract(Object object);
	
	/**
	 * Extrai a lista de MovimentoEstoque de um objeto de negócio
	 * @param dto
	 * @return
	 */
	List<MovimentoEstoque> extractMovimentosEstoque( T dto );

}
