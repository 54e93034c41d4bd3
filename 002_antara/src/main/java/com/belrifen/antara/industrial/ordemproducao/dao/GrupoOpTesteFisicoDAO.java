/*
 * Persists and queries the groups that tie a production order to a physical-test group. Saving is
 * transactional: the group is written and flushed, then the approval service is applied to it and
 * to each of its additional orders. The query methods build HQL either with HQLBuilder named
 * parameters, with positional '?' lists, or with a Hibernate DetachedCriteria. They filter by
 * order, test group, collection date and status, and one method lists the tests already approved.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.SituacaoTesteFisico;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.antara.industrial.qualidade.domain.GrupoOpTesteFisico;
import com.belrifen.antara.industrial.qualidade.service.AprovacaoInspecaoManagementService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class GrupoOpTesteFisicoDAO {
	@Resource
	private DaoManager dao;
	@Resource
	private AprovacaoInspecaoManagementService aprovacaoInspecaoManagementService;

	@AntaraTransactional
	public void save(final GrupoOpTesteFisico grupoOpTesteFisico) {
		this.dao.save(grupoOpTesteFisico);
		// The flush pushes the pending insert or update to the database before the approval
		// service runs, so the service works against the stored group.
		this.dao.flush();
		this.applyAprovacoes(grupoOpTesteFisico);
	}

	/**
	 * Approval is applied first to the group itself, then once per additional order. An empty or
	 * null list of additional orders skips the second step.
	 */
	private void applyAprovacoes(final GrupoOpTesteFisico grupoOpTesteFisico) {
		this.aprovacaoInspecaoManagementService.apply(grupoOpTesteFisico);
		if (CollectionsUtil.isNotEmpty(grupoOpTesteFisico.getListOpAdicional())) {
			grupoOpTesteFisico.getListOpAdicional().forEach(opAdicional -> this.aprovacaoInspecaoManagementService.apply(opAdicional));
		}
	}

	public void delete(final GrupoOpTesteFisico bean) {
		dao.delete(bean);
	}

	public List<GrupoOpTesteFisico> query(final GrupoOpTesteFisico bean) {
		// Passing null for both dates means no collection-date bound is added.
		return this.query(bean, null, null);
	}

	/**
	 * The bean acts as an example and must not be null. Only its non-null order and test group are
	 * used, each adding an equality on the joined id. "where 1=1" lets every optional filter start
	 * with "and". Both date bounds are inclusive and independent, so either one can be given
	 * alone.
	 */
	public List<GrupoOpTesteFisico> query(final GrupoOpTesteFisico bean, final LocalDate dtInicial, final LocalDate dtFinal) {
		final HQLBuilder hql = new HQLBuilder();

		hql.append(" select gotf from GrupoOpTesteFisico gotf ");
		hql.append(" inner join gotf.ordemProducao orpr ");
		hql.append(" inner join gotf.grupoTeste grte ");
		hql.append(" where 1=1 ");

		if (bean.getOrdemProducao() != null) {
			hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ", bean.getOrdemProducao().getIdOrdemProducao());
		}

		if (bean.getGrupoTeste() != null) {
			hql.append(" and grte.idGrupoTeste = :idGrupoTeste ", bean.getGrupoTeste().getIdGrupoTeste());
		}

		if (dtInicial != null) {
			hql.append(" and gotf.dataColeta >= :dtInicial ", dtInicial);
		}

		if (dtFinal != null) {
			hql.append(" and gotf.dataColeta <= :dtFinal ", dtFinal);
		}

		hql.append(" order by orpr.nrOrdemProducao ");
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	public GrupoOpTesteFisico load(Integer idGrupoOpTesteFisico) {
		return dao.load(GrupoOpTesteFisico.class, idGrupoOpTesteFisico);
	}

	public List<GrupoOpTesteFisico> getGruposOpTesteFisicodByOrdemProducao(Integer idOrdemProducao) {
		final HQLBuilder hql = new HQLBuilder();

		hql.append("select gotf ");
		hql.append("from GrupoOpTesteFisico gotf ");
		hql.append("inner join gotf.ordemProducao orpr ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ", idOrdemProducao);

		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Matches on the order, the test group and the AGUARDANDO_APROVACAO status, and returns a
	 * single group, so groups in any other status for the same pair are ignored.
	 */
	public GrupoOpTesteFisico loadByOpGrupoTeste(GrupoOpTesteFisico bean) {
		final DetachedCriteria criteria = DetachedCriteria.forClass(GrupoOpTesteFisico.class, "gotf");
		criteria.add(Restrictions.eq("gotf.ordemProducao", bean.getOrdemProducao()));
		criteria.add(Restrictions.eq("gotf.grupoTeste", bean.getGrupoTeste()));
		criteria.add(Restrictions.eq("gotf.situacao", SituacaoTesteFisico.AGUARDANDO_APROVACAO));
		return (GrupoOpTesteFisico) dao.uniqueResultByDetachedCriteria(criteria);
	}

	public List<GrupoOpTesteFisico> getByHql(final GrupoOpTesteFisico obj, final LocalDate dtInicial, final LocalDate dtFinal) throws AntaraException {
		// The collection date is cleared on the caller's object before createWhere reads it, so
		// the example never adds its own date equality. This changes the passed object.
		obj.setDataColeta(null);

		final List<Object> params = new ArrayList<Object>();

		final StringBuffer hql = new StringBuffer();
		hql.append("select gotf ");
		hql.append("from GrupoOpTesteFisico as gotf ");
		hql.append("inner join gotf.empresa as empr ");
		hql.append(dao.createWhere(GrupoOpTesteFisico.class, obj, "gotf", params));

		// With both dates the range is inclusive. With only one date, rows must match exactly that
		// day, so only dtFinal given finds rows collected on that single date. With neither date,
		// there is no date condition.
		if ((dtInicial != null) && (dtFinal != null)) {
			hql.append(" and gotf.dataColeta between ? and ? ");
			params.add(dtInicial);
			params.add(dtFinal);
		} else if ((dtInicial != null) && (dtFinal == null)) {
			hql.append(" and gotf.dataColeta = ? ");
			params.add(dtInicial);
		} else if ((dtInicial == null) && (dtFinal != null)) {
			hql.append(" and gotf.dataColeta = ? ");
			params.add(dtFinal);
		}

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Selects the tests of this group's order and test group whose per-order status is APROVADO or
	 * APROVADO_SUPERIOR. The four parameters are added in the same order as the '?' marks. The
	 * order and test group must not be null.
	 */
	public List<TesteFisico> getTestesFisicosJaRealizadosAprovados(final GrupoOpTesteFisico grupoOpTesteFisico) {
		final StringBuffer hql = new StringBuffer();

		final List<Object> params = new ArrayList<Object>();

		hql.append("select tefi ");
		hql.append("from GrupoOpTesteFisico gotf ");
		hql.append("inner join gotf.listOpTesteFisico lotf ");
		hql.append("inner join gotf.grupoTeste grte  ");
		hql.append("inner join lotf.testeFisico tefi  ");
		hql.append("inner join gotf.ordemProducao orpr  ");
		hql.append("where orpr.idOrdemProducao = ? ");
		params.add(grupoOpTesteFisico.getOrdemProducao().getIdOrdemProducao());
		hql.append("and grte.idGrupoTeste = ? ");
		params.add(grupoOpTesteFisico.getGrupoTeste().getIdGrupoTeste());
		hql.append("and (lotf.situacao = ? or lotf.situacao = ?) ");
		params.add(SituacaoTesteFisico.APROVADO);
		params.add(SituacaoTesteFisico.APROVADO_SUPERIOR);

		return dao.query(hql.toString(), params.toArray());
	}
}
