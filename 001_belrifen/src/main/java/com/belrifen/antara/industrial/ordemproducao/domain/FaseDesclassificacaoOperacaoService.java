/*
 * Passes query and delete straight to the DAO, but a save goes through validate first. validate
 * refuses the save when the DAO's find already returns a record for the given bean, throwing
 * BusinessRuleException with a message key.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.FaseDesclassificacaoOperacaoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FaseDesclassificacaoOperacaoService {

	@Resource
	private FaseDesclassificacaoOperacaoDAO faseDesclassificacaoOperacaoDAO;

	public void delete(FaseDesclassificacaoOperacao bean) {
		faseDesclassificacaoOperacaoDAO.delete(bean);
	}
	
	public List<FaseDesclassificacaoOperacao> query(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		return faseDesclassificacaoOperacaoDAO.query(faseDesclassificacaoOperacao);
	}

	public void save(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		// Validation runs before the DAO save, so a bean that find reports as already existing
		// never reaches the DAO. How a match is decided is left to find.
		validate(faseDesclassificacaoOperacao);
		faseDesclassificacaoOperacaoDAO.save(faseDesclassificacaoOperacao);
	}
	
	
	private void validate(FaseDesclassificacaoOperacao faseDesclassificacaoOperacao) {
		FaseDesclassificacaoOperacao result = faseDesclassificacaoOperacaoDAO.find(faseDesclassificacaoOperacao);
		
		// Any non-null result throws, which aborts the save.
		if(result != null) {
			throw new BusinessRuleException("JA_EXISTE_FASE_DESCLASSIFICACAO_PARA_OPERACAO", true);
		}
	}
	
}
