/*
 * Declares the operations on GrupoEstoque records: load by integer id, save, delete, query by
 * example and computing the next free id.
 */
package com.belrifen.antara.materiais.estoque.facade;

import com.belrifen.antara.materiais.estoque.domain.GrupoEstoque;

import java.util.List;

public interface GrupoEstoqueFacade {

	public GrupoEstoque load(final Integer idGrupoEstoque);

	public void save(final GrupoEstoque grupoEstoque);

	public void delete(final GrupoEstoque grupoEstoque);

	public List<GrupoEstoque> queryByExample(final GrupoEstoque example);
	
	public Integer getNextId();
	
}
