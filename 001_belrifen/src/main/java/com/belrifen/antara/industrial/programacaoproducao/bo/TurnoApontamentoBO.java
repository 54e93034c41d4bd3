/*
 * Registers the "TurnoApontamentoBO" service, which loads shift records changed relative to a
 * timestamp, with their items and company fetched in the same query.
 */
package com.belrifen.antara.industrial.programacaoproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AntaraService("TurnoApontamentoBO")
public class TurnoApontamentoBO extends ApontamentoBO {

	@Override
	public List getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		
		// distinct removes the repeated root rows that the collection fetch join on turnosItens
		// produces, one per item.
		hql.append(" select distinct turn ");
		hql.append(" from " + clazz.getName() + " as turn ");
		hql.append(" left join fetch turn.turnosItens ");
		hql.append(" left join fetch turn.empresa ");
		// The always-true 1=1 gives buildDataFilter a where clause to extend, along with the
		// alias, the builder and the parameter list it fills.
		hql.append(" where 1=1 ");
		
		buildDataFilter(dataStamp, "turn", hql, params);
		
		return dao.query(hql.toString(), params.toArray());
	}
}
