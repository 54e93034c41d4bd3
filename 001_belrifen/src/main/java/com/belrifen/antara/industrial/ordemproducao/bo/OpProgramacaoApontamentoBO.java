/*
 * Supplies the ApontamentoBO sync query for OpProgramacao. It fetches each schedule with its
 * production order, that order's letraAno, empresa and tipoOrdemProducao, and the schedule's
 * operacao in one HQL query. It keeps only schedules whose order has dmSituacao '0' and applies
 * the inherited date filter on the oppr alias. Rows come back in ascending dataStamp order.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.formulacao.bo.ApontamentoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@AntaraService(value="OpProgramacaoApontamentoBO")
public class OpProgramacaoApontamentoBO extends ApontamentoBO {
	@SuppressWarnings("unchecked")
	@Override
	public List<OpProgramacao> getRegisters(Class clazz, Date dataStamp) throws AntaraException {
		final List<Object> params = new ArrayList<Object>();
		final StringBuilder hql = new StringBuilder();
		
		hql.append(" select oppr ");
		hql.append(" from OpProgramacao as oppr ");
		hql.append(" left join fetch oppr.ordemProducao as orpr ");
		hql.append(" left join fetch orpr.letraAno ");		
		hql.append(" left join fetch orpr.empresa ");
		hql.append(" left join fetch orpr.tipoOrdemProducao ");		
		hql.append(" left join fetch oppr.operacao ");

		// The constant 1=1 lets the situation clause and the date filter both be appended as and
		// conditions.
		hql.append(" where 1=1 ");
		hql.append(" and orpr.dmSituacao = '0' "); //OP's somente em aberto
		
		buildDataFilter(dataStamp, "oppr", hql, params);
		
		hql.append(" order by oppr.dataStamp asc ");
		
		return this.dao.query(hql.toString(), params.toArray());
	}
}
