/*
 * Service for CDB investment movements that hands persistence to MovimentoAplicacaoDAO. Save and
 * delete run in a transaction. Delete first refuses a movement that already has a pre-posting
 * origin.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.financeiro.dao.MovimentoAplicacaoDAO;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDB;
import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoAplicacaoCDBFacade {
	@Resource
	private MovimentoAplicacaoDAO movimentoAplicacaoDAO;

	@AntaraTransactional
	public void save(MovimentoAplicacaoCDB bean) {
		this.movimentoAplicacaoDAO.save(bean);
	}

	@AntaraTransactional
	public void delete(MovimentoAplicacaoCDB bean) {
		AplicacaoCDBValidator.validateExlusaoMovimento(bean);
		this.movimentoAplicacaoDAO.delete(bean);
	}

	public MovimentoAplicacaoCDB load(MovimentoAplicacaoCDB selection) {
		// Only the selection's id is used, and the DAO loads the movement again.
		return this.movimentoAplicacaoDAO.load(selection.getIdMovimentoAplicacaoCDB());
	}

	public List<MovimentoAplicacaoCDB> query(MovimentoAplicacaoCDB example) {
		return this.movimentoAplicacaoDAO.query(example);
	}

	public Double sugerePercentIndice(AplicacaoFinanceiraCDB aplicacao) {
		// Takes the index percentage from the single movement the DAO returns for the investment.
		return this.movimentoAplicacaoDAO.getMovimento(aplicacao).getPercentIndice();
	}

}
