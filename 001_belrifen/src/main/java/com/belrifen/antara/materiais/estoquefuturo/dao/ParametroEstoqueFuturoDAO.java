/*
 * Declares saving a company's ParametroEstoqueFuturo and fetching it, either with a translated
 * error when absent or with a null result.
 */
package com.belrifen.antara.materiais.estoquefuturo.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquefuturo.domain.ParametroEstoqueFuturo;

public interface ParametroEstoqueFuturoDAO 
{

	public void saveOrUpdate(ParametroEstoqueFuturo parametroEstoqueFuturo);
	

	public ParametroEstoqueFuturo getParametroEstoqueFuturo(Empresa empresa);
	
	public ParametroEstoqueFuturo getParametroEstoqueFuturoSemI18nMessage(Empresa empresa);
}
