/*
 * Answers whether any issued check is joined to a given bank movement, by running an HQL count
 * keyed on the movement's id and testing the result for being above zero.
 */
package com.belrifen.antara.financeiro.service;

import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ValidadorDeEstornoDeLiquidacoesDAO {
	
	@Resource
	protected DaoManager dao;

	public Boolean existeChequeEmitidoParaMovimentoBancario(MovimentoBancario movimentoBancario) {
		Map<String, Object> parameters = new HashMap<>();
		StringBuilder hql = new StringBuilder();
		hql.append("select count(cheq) ");
		hql.append("from MovimentoBancario moba ");
		// The inner join leaves no rows for a movement without a check, so the count is 0 and the
		// method returns false.
		hql.append("inner join moba.chequeEmitido cheq ");
		hql.append("where moba.idMovimentoBancario = :idMovimentoBancario ");
		parameters.put("idMovimentoBancario", movimentoBancario.getIdMovimentoBancario());
		// Casting to Number and using longValue works whatever numeric type the count comes back
		// as.
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), parameters);
		return (count.longValue() > 0L);
	}
}
