/*
 * Holds persistence for the operational instructions of production orders. It saves single
 * OpOperInstrucao entities and lists the instructions flagged dmValorRealProducao 'S' as
 * ManutencaoOPOperacionalInstrucaoItem rows, for one production order or for all orders.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.ManutencaoOPOperacionalInstrucaoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperInstrucao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ManutecaoOPOperacionalInstrucaoDAO {

	@Resource
	private DaoManager dao;

	public void save(OpOperInstrucao instrucao) {
		dao.save(instrucao);
	}

	/**
	 * The fetch joins load each instruction's operacaoInstrucao, opOperacional, operacao and
	 * ordemProducao in the same query. A null ordemProducao skips the order filter and returns
	 * matching instructions of every order. Rows are sorted by operational sequence and then by
	 * instruction sequence.
	 */
	public List<ManutencaoOPOperacionalInstrucaoItem> pesquisaInstrucoesParaManutencao( OrdemProducao ordemProducao ) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select inst as instrucao ");

		hql.append("from OpOperInstrucao inst ");
		hql.append("inner join fetch inst.operacaoInstrucao opin ");
		hql.append("inner join fetch inst.opOperacional opop ");
		hql.append("inner join fetch opop.operacao oper ");
		hql.append("inner join fetch opop.ordemProducao orpr ");

		hql.append("where 1=1 ");
		hql.append("and inst.dmValorRealProducao = 'S' ");
		if ( ordemProducao != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
		}

		hql.append("order by opop.sqOpOperacional, inst.sqOpOperInstrucao ");

		List< ManutencaoOPOperacionalInstrucaoItem > result = dao.namedQuery( ManutencaoOPOperacionalInstrucaoItem.class, hql.toString(), hql.toNamedParameters());
		// The agrupamentoOperacaoInstrucao is not fetch-joined, so it is initialized once for each
		// row here.
		result.forEach( item -> {
			dao.initialize( item.getInstrucao().getAgrupamentoOperacaoInstrucao() );
		});
		return result;
	}
}
