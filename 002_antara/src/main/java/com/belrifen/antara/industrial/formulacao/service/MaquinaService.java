/*
 * Handles machine saving, deletion, lookup and reports, leaving persistence to MaquinaDAO. Save
 * and delete first pass a validation stack for the machine to the server validation handler, and
 * reach the DAO only after that call returns. Example queries come back sorted, and report filters
 * have their structure codes converted before the query runs.
 */
package com.belrifen.antara.industrial.formulacao.service;

import com.belrifen.antara.contabil.contabilidade.bo.EstruturaGerencialBO;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.dao.MaquinaDAO;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.formulacao.domain.MaquinaFilter;
import com.belrifen.antara.industrial.formulacao.domain.MaquinaRepView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.validation.AntaraValidationHandler;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MaquinaService {

	@Resource
	private MaquinaDAO maquinaDAO;

	@Resource(name = "antaraValidationServerHandler")
	private AntaraValidationHandler antaraValidationHandler;

	@Resource
	private EstruturaGerencialBO estruturaGerencialBO;

	/**
	 * Returns the same instance it was given, after the DAO save.
	 */
	public Maquina save(Maquina maquina) {
		this.antaraValidationHandler.handleValidation(new MaquinaSaveValidationStack(maquina));
		this.maquinaDAO.save(maquina);
		return maquina;
	}

	/**
	 * Sorts the DAO list in place by Maquina's natural ordering; an empty result is returned
	 * without sorting.
	 */
	public List<Maquina> queryByExample(Maquina example) throws AntaraException {
		List<Maquina> result = this.maquinaDAO.queryByExample(example);
		if (CollectionsUtil.isNotEmpty(result)) {
			Collections.sort(result);
		}
		return result;
	}

	public Maquina get(Integer id) throws AntaraException {
		return this.maquinaDAO.get(id);
	}

	public void delete(Maquina maquina) {
		this.antaraValidationHandler.handleValidation(new MaquinaDeleteValidationStack(maquina));
		this.maquinaDAO.delete(maquina);
	}

	/**
	 * Changes the caller's filter in place: a non-empty codes string is replaced by the result of
	 * geraIDsFromCDs before the query, and the caller sees that replaced value afterwards.
	 */
	public List<MaquinaRepView> reportQuery(MaquinaFilter filter) {
		if (StringUtils.isNotEmpty(filter.getCdsEstruturasGerenciaisSinteticas())) {
			filter.setCdsEstruturasGerenciaisSinteticas(
					this.estruturaGerencialBO.geraIDsFromCDs(filter.getCdsEstruturasGerenciaisSinteticas()));
		}
		List<MaquinaRepView> result = maquinaDAO.reportQuery(filter);
		return result;
	}

	public List<MaquinaRepView> reportQueryByExample(Maquina bean) {
		List<MaquinaRepView> result = maquinaDAO.reportQueryExemple(bean);
		return result;
	}

}
