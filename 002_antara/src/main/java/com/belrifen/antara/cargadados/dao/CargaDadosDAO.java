/*
 * Thin repository for CargaDados records that hands save, delete, query-by-example and load
 * straight to the injected DaoManager.
 */
package com.belrifen.antara.cargadados.dao;

import com.belrifen.antara.cargadados.domain.CargaDados;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository 
public class CargaDadosDAO {

	@Resource
	private DaoManager dao;
	
	public void save(CargaDados cargaDados) {
		this.dao.save(cargaDados);
	}
	
	public void delete(CargaDados cargaDados) {
		this.dao.delete(cargaDados);
	}
	
	public List<CargaDados> queryByExample(CargaDados cargaDados) throws AntaraException {
		return this.dao.queryByExample(CargaDados.class, cargaDados);
	}

	/**
	 * Before returning, each ProgramaIdioma of the loaded record's Programa is passed to
	 * dao.initialize. If load yields null, or the Programa is null, the loop throws
	 * NullPointerException.
	 */
	public CargaDados load(Integer id) throws AntaraException {
		CargaDados result = this.dao.load(CargaDados.class, id);
		for (ProgramaIdioma pi: result.getPrograma().getProgramasIdiomas())
			this.dao.initialize(pi);
		return result;
	}
	
}
