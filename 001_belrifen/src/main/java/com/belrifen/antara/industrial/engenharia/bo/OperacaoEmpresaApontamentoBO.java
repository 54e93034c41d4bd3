/*
 * Supplies ApontamentoBO with company-operation records of the given class, each fetched with its
 * operation, origin and company in one query filtered by date stamp.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AntaraService("OperacaoEmpresaApontamentoBO")
public class OperacaoEmpresaApontamentoBO extends ApontamentoBO {

	@Override
	public List getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append(" select opem ");
		// clazz needs operacao, operacaoOrigem and empresa associations; inner fetch joins drop
		// rows lacking operacao or empresa, the left join keeps rows with no origin.
		hql.append(" from " + clazz.getName() + " as opem ");
		hql.append(" inner join fetch opem.operacao  ");
		hql.append(" left join fetch opem.operacaoOrigem  ");
		hql.append(" inner join fetch opem.empresa  ");
		hql.append(" where 1=1 ");
		this.buildDataFilter(dataStamp, "opem", hql, params);
		return dao.query(hql.toString(), params.toArray());
	}

}
