/*
 * Thin service over the fund-movement DAO: save and delete run under the project's transactional
 * annotation, while load, query and the two figure lookups pass straight through to the DAO
 * without it.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.financeiro.dao.MovimentoFundoInvestimentoDAO;
import com.belrifen.antara.financeiro.domain.MovimentoFundoInvestimento;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoFundoInvestimentoFacade {

	@Resource
	private MovimentoFundoInvestimentoDAO movimentoFundoInvestimentoDAO;

	@AntaraTransactional
	public void save(MovimentoFundoInvestimento bean) {
		movimentoFundoInvestimentoDAO.save(bean);
	}

	@AntaraTransactional
	public void delete(MovimentoFundoInvestimento bean) {
		movimentoFundoInvestimentoDAO.delete(bean);
	}

	/**
	 * Only the bean's movement id is used; its other fields are ignored and the DAO's loaded
	 * instance is returned.
	 */
	public MovimentoFundoInvestimento load(MovimentoFundoInvestimento bean) {
		return movimentoFundoInvestimentoDAO.load(bean.getIdMovimentoFundo());
	}

	public List<MovimentoFundoInvestimento> query(MovimentoFundoInvestimento example) {
		return movimentoFundoInvestimentoDAO.queryByExample(example);
	}

	public Double getVlUnitAnterior(MovimentoFundoInvestimento movimento) {
		return movimentoFundoInvestimentoDAO.getVlUnitAnterior(movimento);
	}

	/**
	 * Delegates to the DAO's getNrCotasTotal for the given movement.
	 */
	public Double getNrCotasSaldo(MovimentoFundoInvestimento movimento) {
		return movimentoFundoInvestimentoDAO.getNrCotasTotal(movimento);
	}
}
