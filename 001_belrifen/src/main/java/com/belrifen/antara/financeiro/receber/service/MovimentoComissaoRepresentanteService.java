/*
 * Applies a batch of edits to representative commission movements in one method marked
 * @AntaraTransactional. Changed entries are saved, deleted entries are deleted, and new entries
 * are saved, in that order.
 */
package com.belrifen.antara.financeiro.receber.service;

import com.belrifen.antara.financeiro.receber.dao.MovimentoComissaoRepresentanteDAO;
import com.belrifen.antara.financeiro.receber.domain.MovimentoComissaoRepresentante;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.domain.ListUnitOfWorkDiet;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class MovimentoComissaoRepresentanteService {
	
	@Resource
	private MovimentoComissaoRepresentanteDAO movimentoComissaoRepresentanteDAO;
	
	@AntaraTransactional
	public void atualizaMovimentos(ListUnitOfWorkDiet<MovimentoComissaoRepresentante> listUnitOfWork){
		for(MovimentoComissaoRepresentante movimento : listUnitOfWork.getChanges())
			movimentoComissaoRepresentanteDAO.save(movimento);
		
		for(MovimentoComissaoRepresentante movimento : listUnitOfWork.getDeletes())
			movimentoComissaoRepresentanteDAO.delete(movimento);
		
		// Inserts go through the same save call as changes; the DAO gets no separate insert call.
		for(MovimentoComissaoRepresentante movimento : listUnitOfWork.getInserts())
			movimentoComissaoRepresentanteDAO.save(movimento);
	}

}
