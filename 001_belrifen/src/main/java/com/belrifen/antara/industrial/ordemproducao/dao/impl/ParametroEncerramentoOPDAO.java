package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroEncerramentoOP;

public interface ParametroEncerramentoOPDAO {

	/**
	 * Persiste o objeto
	 * @param parametroEncerramentoOP
	 */
	public void saveOrUpdate(ParametroEncerramentoOP parametroEncerramentoOP);
	
	/**
	 * Retorna o objeto da empresa na situacao ativo
	 * @param empresa
	 */
	public ParametroEncerramentoOP getParametroEncerramentoOP(Empresa empresa, boolean ativo);
	
	/**
	 * Overload of the lookup above without the active flag.
	 */
	public ParametroEncerramentoOP getParametroEncerramentoOP(Empresa empresa);
}
