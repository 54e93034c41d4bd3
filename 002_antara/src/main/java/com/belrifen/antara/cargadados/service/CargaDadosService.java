/*
 * Thin service over the data-load DAO: save, delete and query-by-example pass their argument
 * straight through, and load fetches the stored entity again by the id taken from the given
 * instance.
 */
package com.belrifen.antara.cargadados.service;

import com.belrifen.antara.cargadados.dao.CargaDadosDAO;
import com.belrifen.antara.cargadados.domain.CargaDados;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CargaDadosService {

	@Resource
	private CargaDadosDAO cargaDadosDAO;
	
	public void save(CargaDados cargaDados) {
		cargaDadosDAO.save(cargaDados);
	}
	public void delete(CargaDados cargaDados) {
		cargaDadosDAO.delete(cargaDados);
		
	}
	public List<CargaDados> queryByExample(CargaDados bean) {
		return cargaDadosDAO.queryByExample(bean);
	}

	/**
	 * Only the argument's id is read; a null argument fails on getIdCargaDados before the DAO is
	 * reached.
	 */
	public CargaDados load(CargaDados cargaDados) {
		CargaDados result = cargaDadosDAO.load(cargaDados.getIdCargaDados());
		return result;
	}
	

}
