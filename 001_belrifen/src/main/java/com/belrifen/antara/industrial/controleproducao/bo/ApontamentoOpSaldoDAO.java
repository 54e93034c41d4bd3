package com.belrifen.antara.industrial.controleproducao.bo;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import javax.annotation.Resource;

/**
 * Sum queries over posted reports used to work out order balances.
 */
@AntaraRepository
public class ApontamentoOpSaldoDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Retorna a qtde apontada/produzida pela soma do campo qtPeles nos informes
	 * da ordem de produção e do operacional informados.
	 * 
	 * @param ordemProducao ordem de produção
	 * @param opOperacional operacional da ordem de produção
	 * @return Double quantidade
	 */
	public Double getQtdeProduzida(OrdemProducao ordemProducao, OpOperacional opOperacional) {

		HQLBuilder hql = new HQLBuilder();

		// There is no trailing space before "from"; the query relies on HQLBuilder or the HQL
		// parser tolerating "qtPeles)from".
		hql.append("select sum(info.qtPeles)");
		hql.append("from Informe info ");
		hql.append("inner join info.ordemProducao orpr ");
		hql.append("inner join info.opOperacional opop ");

		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		hql.append("and opop.idOpOperacional = :idOpOperacional ", opOperacional.getIdOpOperacional());

		Double sum = (Double) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		// With no matching reports the sum is null, and zero is returned instead.
		return sum == null ? 0.00 : sum.doubleValue();
	}

	/**
	 * Retorna a soma do campo qtPeles nos informes da ordem de produção
	 * na operação de controle de apontamento.
	 * 
	 * @param ordemProducao ordem de produção
	 * @param operacaoControleApontamento operação de controle de apontamento
	 * @return Double quantidade inicial
	 */
	public Double getQtdeInicialClassificada(OrdemProducao ordemProducao, Operacao operacaoControleApontamento) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select sum(info.qtPeles)");
		hql.append("from Informe info ");
		hql.append("inner join info.ordemProducao orpr ");
		hql.append("inner join info.operacao oper ");

		// Filters by operation rather than operational, so it covers every operational of the
		// order that uses that operation.
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		hql.append("and oper.idOperacao = :idOperacao ", operacaoControleApontamento.getIdOperacao());

		Double qtInicial = (Double) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		return qtInicial == null ? 0.00 : qtInicial.doubleValue();
	}
}
