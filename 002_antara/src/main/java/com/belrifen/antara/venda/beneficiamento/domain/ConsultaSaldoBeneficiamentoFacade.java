/*
 * Service facade whose only work is to pass the filter to ConsutlaSaldoBeneficiamentoDAO and
 * return its SaldoBeneficiamentoView rows unchanged.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaSaldoBeneficiamentoFacade {

	@Resource
	private ConsutlaSaldoBeneficiamentoDAO consultaSaldoBeneficiamentoDAO;

	public List<SaldoBeneficiamentoView> query(ConsultaSaldoBeneficiamentoFilter filter) {
		return consultaSaldoBeneficiamentoDAO.query(filter);
	}

}
