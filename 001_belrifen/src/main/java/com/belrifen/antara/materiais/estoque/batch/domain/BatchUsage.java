package com.belrifen.antara.materiais.estoque.batch.domain;

/**
 * 
 * <p>
 * Title: BatchUsage
 * </p>
 * 
 * <p>
 * Description: Adicionalmente as {@link Batch}'es que implementam essa interface, 
 * podem implementar uma verificação especifica para definir se o determinado 
 * batch está em uso pelo módulo/classe/"aplicação".
 * </p>
 */
public interface BatchUsage {

	/** 
	* Verifica se o batch passado é utilizado, ou não, dentro do contexto
	* desse módulo/classe.
	* 
	* @param batch batch a ser analisado
	* @return true se estiver em uso e false se estiver livre.
	*
	*/
	boolean isInUse(Batch batch);
}
