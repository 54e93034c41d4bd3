/*
 * Supplies machine records to the ApontamentoBO flow through an HQL query over Maquina that
 * fetches each machine's company in the same query. The results are narrowed by the date filter
 * the parent class builds.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MaquinaApontamentoBO extends ApontamentoBO {

	@Override
	public List<Maquina> getRegisters(Class clazz, Date dataStamp) throws AntaraException {

		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();

		hql.append(" select maq ");
		hql.append(" from Maquina as maq ");
		hql.append(" inner join fetch maq.empresa ");
		// The constant condition gives buildDataFilter a where clause to extend, and the
		// parameters it collects in params are bound positionally in order.
		hql.append(" where 1=1 ");

		buildDataFilter(dataStamp, "maq", hql, params);

		return dao.query(hql.toString(), params.toArray());
	}

}
