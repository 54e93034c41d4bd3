/*
 * Manages links between an operation and its variants, each link carrying a sequence number within
 * its operation. Queries filter by the operation's id through HQLBuilder named parameters, so
 * every method taking an Operacao needs a non-null one. getUltimaSequencia, exists and getVinculo
 * support numbering, duplicate checks and lookup by position.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.engenharia.domain.OperacaoVarianteOperacao;
import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VinculoOperacaoVarianteDAO {

	@Resource
	private DaoManager dao;

	public void save(OperacaoVarianteOperacao bean) {
		dao.save(bean);
	}

	public void delete(OperacaoVarianteOperacao bean) {
		dao.delete(bean);
	}

	public List<OperacaoVarianteOperacao> query(OperacaoVarianteOperacao bean) {
		// Results come ordered by operation and then by sequence.
		return dao.queryByExample(OperacaoVarianteOperacao.class, bean, "operacao", "sequencia");
	}

	/**
	 * max over no rows is null, so an operation without links gives 0, as does a non-positive
	 * maximum. With sequences 1, 2 and 4 it gives 4, and adding 1 yields 5.
	 */
	public Integer getUltimaSequencia(Operacao operacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select max(opvo.sequencia) ");
		hql.append(" from OperacaoVarianteOperacao opvo ");
		hql.append(" where opvo.operacao.idOperacao = :idOperacao ", operacao.getIdOperacao());
		Number sequencia = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return sequencia != null && sequencia.intValue() > 0 ? sequencia.intValue() : 0;
	}

	public List<OperacaoVarianteOperacao> getPorOperacao(Operacao operacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select opvo ");
		hql.append(" from OperacaoVarianteOperacao opvo ");
		hql.append(" where opvo.operacao.idOperacao = :idOperacao ", operacao.getIdOperacao());
		// Sorting by sequence returns the links in their position order.
		hql.append(" order by opvo.sequencia ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * With a null variant only the operation filter applies, so the method reports whether the
	 * operation has any link at all.
	 */
	public boolean exists(Operacao operacao, VarianteOperacao varianteOperacao) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(opvo) ");
		hql.append(" from OperacaoVarianteOperacao opvo ");
		hql.append(" where opvo.operacao.idOperacao = :idOperacao ", operacao.getIdOperacao());
		if (varianteOperacao != null) {
			hql.append(" and opvo.varianteOperacao.idVarianteOperacao = :idVarianteOperacao ", varianteOperacao.getIdVarianteOperacao());
		}
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return count.intValue() > 0;
	}

	public OperacaoVarianteOperacao load(Integer idOperacaoVarianteOperacao) {
		return dao.load(OperacaoVarianteOperacao.class, idOperacaoVarianteOperacao);
	}

	/**
	 * Finds the link at one position of an operation; the query expects at most one row per
	 * operation and sequence pair.
	 */
	public OperacaoVarianteOperacao getVinculo(Operacao operacao, Integer seq) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select opvo ");
		hql.append(" from OperacaoVarianteOperacao opvo ");
		hql.append(" where opvo.operacao.idOperacao = :idOperacao ", operacao.getIdOperacao());
		hql.append(" and opvo.sequencia = :sequencia ", seq);

		OperacaoVarianteOperacao operacaoVarianteOperacao = (OperacaoVarianteOperacao) dao
				.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return operacaoVarianteOperacao;
	}
}
