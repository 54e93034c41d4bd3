/*
 * Saves, deletes and reads BaixaManualProgramacao records and their BaixaManualOperacional
 * entries. Before returning a record, it loads the record's order, sector and operator
 * associations through dao.initialize. query filters by optional order, operator, sector and
 * closing-date range. get by id initializes a wider graph, including the order's steps and
 * schedules. get by order and sector finds the record and then reuses get by id.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.BaixaManualOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.BaixaManualProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class BaixaManualOperacaoDAO {

	@Resource
	private DaoManager dao;

	public void save(BaixaManualProgramacao bean) {
		dao.save(bean);
	}

	/**
	 * Every criterion is optional: a null field on bean or a missing date skips its clause, and
	 * "where 1=1" lets each clause start with "and". The date range applies only when both dates
	 * are given. distinct is needed because the join to baixaManualOperacionais yields one row per
	 * entry. That inner join also leaves out records that have no entries.
	 */
	public List<BaixaManualProgramacao> query(BaixaManualProgramacao bean, LocalDate dtInicial, LocalDate dtFinal) {
		HQLBuilder builder = new HQLBuilder();

		builder.append(" select distinct bamp from BaixaManualProgramacao bamp ");
		builder.append(" inner join bamp.ordemProducao orpr ");
		builder.append(" inner join bamp.setor seto ");
		builder.append(" inner join bamp.baixaManualOperacionais bamo ");
		// Operator is left joined, so entries without an operator still match unless the operator
		// filter is set. With the filter set, a record matches when any one of its entries has
		// that operator.
		builder.append(" left join bamo.operador oper ");
		builder.append(" where 1=1 ");

		if (dtInicial != null && dtFinal != null) {
			// The between clause is split over two appends so that each call binds one of the two
			// dates.
			builder.append(" and bamo.dtEncerramento between :dtInicial ", dtInicial);
			builder.append(" and :dtFinal ", dtFinal);
		}

		if (bean.getOrdemProducao() != null) {
			builder.append("and orpr.idOrdemProducao = :idOrdemProducao ", bean.getOrdemProducao().getIdOrdemProducao());
		}

		if (bean.getOperador() != null) {
			builder.append("and oper.cdPessoa = :cdPessoa ", bean.getOperador().getCdPessoa());
		}

		if (bean.getSetor() != null) {
			builder.append("and seto.idOperacao = :idOperacao ", bean.getSetor().getIdOperacao());
		}

		List<BaixaManualProgramacao> result = dao.namedQuery(builder.toString(), builder.toNamedParameters());

		// Forces loading of the sector, the order and the order's letter-year, company and type
		// for each result, plus the operator of each entry, so the caller receives them populated.
		for (BaixaManualProgramacao baixaManualProgramacao : result) {
			dao.initialize(baixaManualProgramacao.getSetor());
			dao.initialize(baixaManualProgramacao.getOrdemProducao());
			dao.initialize(baixaManualProgramacao.getOrdemProducao().getLetraAno());
			dao.initialize(baixaManualProgramacao.getOrdemProducao().getEmpresa());
			dao.initialize(baixaManualProgramacao.getOrdemProducao().getTipoOrdemProducao());

			for (BaixaManualOperacional operacional : baixaManualProgramacao.getBaixaManualOperacionais()) {
				dao.initialize(operacional.getOperador());
			}
		}

		return result;
	}

	/**
	 * Loads by id and initializes more than query does: the order's operacionais with their
	 * operation and operation type, its programacoes with their operation, the animal base, and
	 * each entry's OpOperacional and operator.
	 */
	public BaixaManualProgramacao get(BaixaManualProgramacao bean) {
		BaixaManualProgramacao baixaOperacao = dao.get(BaixaManualProgramacao.class,
				bean.getIdBaixaManualProgramacao());

		dao.initialize(baixaOperacao.getSetor());

		dao.initialize(baixaOperacao.getOrdemProducao());

		dao.initialize(baixaOperacao.getOrdemProducao().getLetraAno());

		dao.initialize(baixaOperacao.getOrdemProducao().getEmpresa());

		dao.initialize(baixaOperacao.getOrdemProducao().getTipoOrdemProducao());

		dao.initialize(baixaOperacao.getOrdemProducao().getOperacionais());

		dao.initialize(baixaOperacao.getOrdemProducao().getProgramacoes());

		dao.initialize(baixaOperacao.getOrdemProducao().getAnimalBase());

		for (OpProgramacao opProgramacao : baixaOperacao.getOrdemProducao().getProgramacoes()) {
			dao.initialize(opProgramacao.getOperacao());
		}

		for (OpOperacional opOperacional : baixaOperacao.getOrdemProducao().getOperacionais()) {
			dao.initialize(opOperacional.getOperacao());
			dao.initialize(opOperacional.getOperacao().getTipoOperacao());
		}

		for (BaixaManualOperacional operacional : baixaOperacao.getBaixaManualOperacionais()) {
			dao.initialize(operacional.getOpOperacional());
			dao.initialize(operacional.getOperador());
		}

		return baixaOperacao;
	}

	public void delete(BaixaManualProgramacao bean) {
		dao.delete(bean);
	}

	public void deleteOperacional(BaixaManualOperacional baixaManualOperacional) {
		dao.delete(baixaManualOperacional);
	}

	/**
	 * Looks up the record for an order and sector and returns null when none exists. Otherwise it
	 * delegates to get(bean), which reloads the record by id and initializes the full graph.
	 */
	public BaixaManualProgramacao get(OrdemProducao op, Operacao setor) {
		HQLBuilder builder = new HQLBuilder();
		builder.append(" select bamp from BaixaManualProgramacao bamp ");
		builder.append(" inner join bamp.ordemProducao orpr ");
		builder.append(" inner join bamp.setor seto ");
		builder.append("where orpr.idOrdemProducao = :idOrdemProducao ", op.getIdOrdemProducao());
		builder.append("and seto.idOperacao = :idOperacao ", setor.getIdOperacao());

		BaixaManualProgramacao baixaManual = (BaixaManualProgramacao) dao.uniqueNamedQuery(builder.toString(),
				builder.toNamedParameters());

		if (baixaManual == null) {
			return null;
		}

		return get(baixaManual);
	}
}
