/*
 * Exposes save, delete, query and get for VarianteOperacao, each delegating to the injected DAO;
 * only save adds a business rule, and only save and delete run under AntaraTransactional.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.dao.VarianteOperacaoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VarianteOperacaoService{
	@Resource
	private VarianteOperacaoDAO varianteOperacaoDAO;

	@AntaraTransactional
	public void save(VarianteOperacao bean){
		// The code-in-use check runs before the write inside the same transactional method, and a
		// true result throws BusinessRuleException keyed CODIGO_JA_UTILIZADO so nothing is saved.
		if (varianteOperacaoDAO.existsCode(bean))
			throw new BusinessRuleException(I18nMessage.create().concatI18n("CODIGO_JA_UTILIZADO").end());
		varianteOperacaoDAO.save(bean);
	}
	
	@AntaraTransactional
	public void delete(VarianteOperacao bean){
		varianteOperacaoDAO.delete(bean);
	}

	public List<VarianteOperacao> query(VarianteOperacao bean){
		return varianteOperacaoDAO.query(bean);
	}

	public VarianteOperacao get(Integer idVarianteOperacao){
		return varianteOperacaoDAO.get(idVarianteOperacao);
	}
}
