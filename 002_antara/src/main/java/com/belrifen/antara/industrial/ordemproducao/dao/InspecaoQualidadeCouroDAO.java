/*
 * Stores and looks up leather quality inspections. After each read it calls
 * InspecaoQualidadeCouroInitializer, so lazy associations are loaded before the data leaves the
 * session. Single loads get the full graph with items, measurements and variables. The list
 * queries, by example or by expediente date range with optional filters, get only the expediente
 * and test group.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeCouro;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class InspecaoQualidadeCouroDAO {
	@Resource
	private DaoManager dao;

	public void save(final InspecaoQualidadeCouro bean) {
		dao.save(bean);
	}

	public InspecaoQualidadeCouro loadById(final Long id) {
		final InspecaoQualidadeCouro bean = dao.load(InspecaoQualidadeCouro.class, id);
		InspecaoQualidadeCouroInitializer.initialize(bean);
		return bean;
	}

	public InspecaoQualidadeCouro findByExpediente(final Expediente expediente) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select iqco ");
		hql.append("from InspecaoQualidadeCouro iqco ");
		hql.append("inner join iqco.expediente expe ");
		hql.append("where expe.idExpediente = ? ");

		// uniqueResult may return null when no inspection matches. The initializer returns at once
		// for null, so null is passed back to the caller.
		final InspecaoQualidadeCouro inspecaoQualidadeCouro = (InspecaoQualidadeCouro) dao.uniqueResult(hql.toString(), new Object[] { expediente.getIdExpediente() });

		InspecaoQualidadeCouroInitializer.initialize(inspecaoQualidadeCouro);
		return inspecaoQualidadeCouro;
	}

	public void delete(final InspecaoQualidadeCouro bean) {
		dao.delete(bean);
	}

	/**
	 * List results get only the lighter formQueryInitialize, not the full item graph.
	 */
	public List<InspecaoQualidadeCouro> formQueryByExample(final InspecaoQualidadeCouro example) {
		final List<InspecaoQualidadeCouro> result = dao.queryByExample(InspecaoQualidadeCouro.class, example);

		result.forEach(bean -> InspecaoQualidadeCouroInitializer.formQueryInitialize(bean));

		return result;
	}

	public List<InspecaoQualidadeCouro> formQueryByExampleWithDateFilter(final InspecaoQualidadeCouro bean, final LocalDate dtInicial, final LocalDate dtFinal) {
		final HQLBuilder hql = new HQLBuilder();

		hql.append("select insp ");
		hql.append("from InspecaoQualidadeCouro insp ");
		hql.append("left join insp.expediente expe ");
		hql.append("left join insp.operacaoEstoqueSaida oesa ");
		hql.append("left join insp.operacaoEstoqueEntrada oeen ");
		hql.append("left join insp.grupoTeste grte ");
		// "1=1" lets every condition begin with "and". The date range is always added and split
		// over two appends so that each named parameter is bound with its own value.
		hql.append("where 1=1 ");
		hql.append("and expe.dtExpediente between :dtInicial ", dtInicial);
		hql.append("and :dtFinal ", dtFinal);
		if (bean.getSituacao() != null) {
			hql.append("and insp.situacao = :situacao ", bean.getSituacao());
		}

		if (bean.getExpediente() != null) {
			hql.append("and expe.idExpediente = :idExpediente ", bean.getExpediente().getIdExpediente());
		}

		if (bean.getGrupoTeste() != null) {
			hql.append("and grte.idGrupoTeste = :idGrupoTeste ", bean.getGrupoTeste().getIdGrupoTeste());
		}

		if (bean.getOperacaoEstoqueSaida() != null) {
			hql.append("and oesa.idOperacaoEstoque = :idOperacaoEstoqueSaida ", bean.getOperacaoEstoqueSaida().getIdOperacaoEstoque());
		}

		if (bean.getOperacaoEstoqueEntrada() != null) {
			hql.append("and oeen.idOperacaoEstoque = :idOperacaoEstoqueEntrada ", bean.getOperacaoEstoqueEntrada().getIdOperacaoEstoque());
		}

		hql.append("order by expe.dtExpediente ");

		final List<InspecaoQualidadeCouro> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		result.forEach(inspecao -> InspecaoQualidadeCouroInitializer.formQueryInitialize(inspecao));

		return result;
	}
}
