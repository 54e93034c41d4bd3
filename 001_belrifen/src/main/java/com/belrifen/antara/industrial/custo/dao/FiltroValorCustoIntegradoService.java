/*
 * A thin front for FiltroValorCustoIntegradoDAO. save first asks verificaExistenciaNoPeriodo and
 * throws a BusinessRuleException when another record of the same order type overlaps the date
 * range. The other calls pass straight through.
 */
package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.custo.domain.FiltroValorCustoIntegrado;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FiltroValorCustoIntegradoService {

	@Resource
	private FiltroValorCustoIntegradoDAO filtroValorCustoIntegradoDAO;

	public List<FiltroValorCustoIntegrado> query(FiltroValorCustoIntegrado bean) {
		return filtroValorCustoIntegradoDAO.query(bean);
	}

	/**
	 * The check runs before the write, so a record that overlaps another never reaches dao.save.
	 */
	public void save(FiltroValorCustoIntegrado bean) {
		validaOutroRegistroNoPeriodo(bean);
		this.filtroValorCustoIntegradoDAO.save(bean);
	}

	public void delete(FiltroValorCustoIntegrado bean) {
		this.filtroValorCustoIntegradoDAO.delete(bean);
	}

	public FiltroValorCustoIntegrado load(FiltroValorCustoIntegrado selection) {
		return this.filtroValorCustoIntegradoDAO.load(selection);
	}

	private void validaOutroRegistroNoPeriodo(FiltroValorCustoIntegrado bean) {
		boolean existOtherRegistry = this.filtroValorCustoIntegradoDAO.verificaExistenciaNoPeriodo(bean);
		if (existOtherRegistry) {
			throw new BusinessRuleException("PERIODO_INVALIDO_VERIFIQUE_OUTROS_PERIODOS_JA_CADASTRADOS", true);
		}
	}
}
