/*
 * Stores, deletes, loads and queries CustoLogisticoDestino records through the injected
 * DaoManager. load and queryByExample both pass their results through initialize, which hands each
 * reference it reaches to dao.initialize: the company, the country, the optional state and its
 * country, and the optional city with its state and that state's country.
 */
package com.belrifen.antara.transporte.dao;

import com.belrifen.antara.transporte.domain.CustoLogisticoDestino;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CustoLogisticoDestinoDAO
{
	@Resource
	private DaoManager dao;

	/**
	 * Persiste <code>CustoLogisticoDestino</code>. 
	 *
	 * @param custoLogisticoDestino
	 */
	public void save(CustoLogisticoDestino custoLogisticoDestino)
	{
		dao.save(custoLogisticoDestino);
	}

	/**
	 * Remove um <code>CustoLogisticoDestino</code>. 
	 *
	 * @param custoLogisticoDestino
	 */
	public void delete(CustoLogisticoDestino custoLogisticoDestino)
	{
		dao.delete(custoLogisticoDestino);
	}

	/**
	 * Carrega <code>CustoLogisticoDestino</code>. 
	 *
	 * @param id
	 */
	public CustoLogisticoDestino load(Integer id)
	{
		CustoLogisticoDestino custoLogisticoDestino = (CustoLogisticoDestino) dao.load(CustoLogisticoDestino.class, id);
		initialize(custoLogisticoDestino);
		return custoLogisticoDestino;
	}

	/**
	 * Inicializar <code>CustoLogisticoDestino</code>. 
	 *
	 * @param custoLogisticoDestino
	 */
	public void initialize(CustoLogisticoDestino custoLogisticoDestino)
	{
		// Returns at once on null, so load and queryByExample can hand over whatever the
		// DaoManager gave them without checking it first.
		if (custoLogisticoDestino == null)
			return;
		// Company and country are passed without a null check, unlike the state and city below,
		// which are treated as optional.
		dao.initialize(custoLogisticoDestino.getEmpresa());
		dao.initialize(custoLogisticoDestino.getPais());
		if (custoLogisticoDestino.getUnidadeFederativa() != null)
		{
			dao.initialize(custoLogisticoDestino.getUnidadeFederativa());
			dao.initialize(custoLogisticoDestino.getUnidadeFederativa().getPais());
		}
		// When a city is set, its state is dereferenced without a check, so every city reached
		// here must have a state.
		if (custoLogisticoDestino.getCidade() != null)
		{
			dao.initialize(custoLogisticoDestino.getCidade());
			dao.initialize(custoLogisticoDestino.getCidade().getUnidadeFederativa());
			dao.initialize(custoLogisticoDestino.getCidade().getUnidadeFederativa().getPais());
		}
	}
	
	public List<CustoLogisticoDestino> queryByExample(CustoLogisticoDestino example)
	{
		List<CustoLogisticoDestino> result = dao.queryByExample(CustoLogisticoDestino.class, example);
		// Each row is initialized in place, and the same list the DaoManager returned is handed
		// back.
		for (CustoLogisticoDestino custoLogisticoDestino : result)
			initialize(custoLogisticoDestino);
		return result;
	}
}
