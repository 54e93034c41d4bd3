package com.belrifen.antara.industrial.custo.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.custo.domain.HabilitacaoPeriodo;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class HabilitacaoPeriodoService {

	@Resource
	private HabilitacaoPeriodoDAO habilitacaoPeriodoDAO;

	/**
	 * Saving fails when the company already has another record for the period; the record's own
	 * id is excluded, so editing an existing record passes this check.
	 */
	public void save(HabilitacaoPeriodo bean) {
		verificaRegistroParaPeriodo(bean);
		habilitacaoPeriodoDAO.save(bean);
	}

	public List<HabilitacaoPeriodo> query(HabilitacaoPeriodo bean) {
		return habilitacaoPeriodoDAO.query(bean);
	}

	public void delete(HabilitacaoPeriodo bean) {
		habilitacaoPeriodoDAO.delete(bean);
	}

	private void verificaRegistroParaPeriodo(HabilitacaoPeriodo bean) {
		if (habilitacaoPeriodoDAO.verificaJaPossuiPeriodo(bean)) {
			throw new BusinessRuleException("PERIODO_INVALIDO_VERIFIQUE_OUTROS_PERIODOS_JA_CADASTRADOS", true);
		}		
	}
}
