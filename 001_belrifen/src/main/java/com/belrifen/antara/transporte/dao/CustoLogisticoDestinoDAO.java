/*
 * Persists, deletes and loads logistic destination cost records through the shared DaoManager.
 * Each record that load or queryByExample returns is made ready to navigate by initializing its
 * company, country, economic index and its optional state or city chain.
 */
package com.belrifen.antara.transporte.dao;

import com.belrifen.antara.transporte.domain.CustoLogisticoDestino;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CustoLogisticoDestinoDAO {

	@Resource
	private DaoManager dao;

	public void save(CustoLogisticoDestino custoLogisticoDestino) {
		dao.save(custoLogisticoDestino);
	}

	public void delete(CustoLogisticoDestino custoLogisticoDestino) {
		dao.delete(custoLogisticoDestino);
	}

	public CustoLogisticoDestino load(Integer id) {
		CustoLogisticoDestino custoLogisticoDestino = dao.load(CustoLogisticoDestino.class, id);
		initialize(custoLogisticoDestino);
		return custoLogisticoDestino;
	}

	/**
	 * Null input returns at once, so load can pass its result straight through. State and city are
	 * optional, and each present one is followed up its parent chain to the country; a city's
	 * state is dereferenced directly, so a city must carry one.
	 */
	public void initialize(CustoLogisticoDestino custoLogisticoDestino) {
		if (custoLogisticoDestino == null) {
			return;
		}
		dao.initialize(custoLogisticoDestino.getEmpresa());
		dao.initialize(custoLogisticoDestino.getPais());
		dao.initialize(custoLogisticoDestino.getIndiceEconomico());
		if (custoLogisticoDestino.getUnidadeFederativa() != null) {
			dao.initialize(custoLogisticoDestino.getUnidadeFederativa());
			dao.initialize(custoLogisticoDestino.getUnidadeFederativa().getPais());
		}
		if (custoLogisticoDestino.getCidade() != null) {
			dao.initialize(custoLogisticoDestino.getCidade());
			dao.initialize(custoLogisticoDestino.getCidade().getUnidadeFederativa());
			dao.initialize(custoLogisticoDestino.getCidade().getUnidadeFederativa().getPais());
		}
	}

	public List<CustoLogisticoDestino> queryByExample(CustoLogisticoDestino example) {
		List<CustoLogisticoDestino> result = dao.queryByExample(CustoLogisticoDestino.class, example);
		for (CustoLogisticoDestino custoLogisticoDestino : result) {
			initialize(custoLogisticoDestino);
		}
		return result;
	}

}
