/*
 * Supplies the ApontamentoBO sync query for OpOperacional. It fetches each item with its
 * production order, that order's letraAno, tipoOrdemProducao and empresa, and the item's operacao
 * in one HQL query. It keeps only items whose order has dmSituacao '0' and adds the inherited date
 * filter on the opop alias. Rows come back in ascending dataStamp order.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AntaraService(value="OpOperacionalApontamentoBO")
public class OpOperacionalApontamentoBO extends ApontamentoBO {
	@SuppressWarnings("unchecked")
	@Override
	public List<OpOperacional> getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		final List<Object> params = new ArrayList<Object>();
		final StringBuilder hql = new StringBuilder();
		
		hql.append(" select opop ");
		hql.append(" from OpOperacional as opop ");
		hql.append(" left join fetch opop.ordemProducao as orpr ");
		hql.append(" left join fetch orpr.letraAno ");		
		hql.append(" left join fetch orpr.tipoOrdemProducao ");		
		hql.append(" left join fetch orpr.empresa ");
		hql.append(" left join fetch opop.operacao ");

		// The constant 1=1 gives a fixed where clause, so each following condition can be appended
		// starting with and.
		hql.append(" where 1=1 ");
		hql.append(" and orpr.dmSituacao = '0' "); //OP's somente em aberto
		
		buildDataFilter(dataStamp, "opop", hql, params);
		
		hql.append(" order by opop.dataStamp asc ");
		
		return this.dao.query(hql.toString(), params.toArray());
	}
}
