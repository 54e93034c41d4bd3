/*
 * Implements the GrupoEstoque operations on top of the inherited HibernateDaoManager methods,
 * passing GrupoEstoque.class wherever the base method needs the entity type. Only getNextId builds
 * its own HQL query.
 */
package com.belrifen.antara.materiais.estoque.facade;

import com.belrifen.antara.materiais.estoque.domain.GrupoEstoque;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

@AntaraRepository
public class GrupoEstoqueFacadeImp extends HibernateDaoManager implements GrupoEstoqueFacade {

	@Override
	public GrupoEstoque load(final Integer idGrupoEstoque) {
		return load(GrupoEstoque.class, idGrupoEstoque);
	}

	@Override
	public void save(final GrupoEstoque grupoEstoque) {
		super.save(grupoEstoque);
	}

	@Override
	public void delete(final GrupoEstoque grupoEstoque) {
		super.delete(grupoEstoque);
	}

	@Override
	public List<GrupoEstoque> queryByExample(final GrupoEstoque example) {
		return super.queryByExample(GrupoEstoque.class, example);
	}
	
	@Override
	public Integer getNextId() {
		// Starts at 0 so that an empty or null result yields 1. Otherwise the largest id found
		// plus one is returned, so ids 1, 2 and 5 give 6.
		Integer retorno = 0;
		final StringBuffer hql = new StringBuffer();
		final List<Object> params = new ArrayList<>();
		hql.append("select   gres.idGrupoEstoque as idGrupoEstoque ");
		hql.append("from     GrupoEstoque        as gres           ");
		hql.append("order by gres.idGrupoEstoque                   ");
		// The query takes no parameters, so the empty list becomes an empty array. The query reads
		// every stored id on each call.
		final List<GrupoEstoque> gres = query(GrupoEstoque.class, hql.toString(), params.toArray());
		if (gres != null) {
			for (final GrupoEstoque gre : gres) {
				if(gre.getIdGrupoEstoque().intValue() > retorno.intValue()) {
					retorno = gre.getIdGrupoEstoque();
				}
			}
		}
		return retorno.intValue() + 1;
	}
	
}
