package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;

/**
 * Access to the production order closing parameters, one row per company.
 */
public interface ParametroEncerramentoOPDAO {

	/**
	 * Throws a business error when the company has no parameters.
	 */
	ParametroEncerramentoOP getParametroEncerramentoOP(Empresa empresa);

	ParametroEncerramentoOP getParametroEncerramentoOP(Empresa empresa, boolean throwException);

	void saveOrUpdate(ParametroEncerramentoOP bean);
}
