/*
 * Builds and runs two HQL report queries over accounting suggestions: one returns SugestaoContabil
 * headers, the other returns their SugestaoContabilConta lines with related entities fetched. Both
 * methods share one skeleton. Each non-null filter field appends an "and" condition and puts its
 * value under the matching parameter name, the ordering choice picks the sort, and the built query
 * goes to the injected DaoManager. Afterwards the associations of each result are passed to
 * dao.initialize; the line query does this through a private helper that walks the nested graph.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.BaseRateio;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.contabil.contabilidade.report.SugestaoContabilReportFilter;
import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SugestaoContabilReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Filters by any combination of id, origin system code, situation and posting flag; with all
	 * four null it returns every suggestion that has an origin system. The filter itself must not
	 * be null, since its getters are called directly.
	 */
	public List<SugestaoContabil> sugestaoContabilReport(
			final SugestaoContabilReportFilter filter) throws AntaraException {

		final HashMap<String, Object> params = new HashMap<String, Object>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select suco ");
		hql.append("from SugestaoContabil as suco ");
		// The inner join drops suggestions without an origin system, and the fetch loads that
		// origin in the same query.
		hql.append("inner join fetch suco.origemSistema as orsi ");
		// The always-true predicate lets every optional condition below begin with "and",
		// whichever of them are present.
		hql.append("where 1 = 1 ");

		if (null != filter.getSugestaoContabil()) {
			hql.append("  and suco.idSugestaoContabil = :idSugestaoContabil ");
			params.put("idSugestaoContabil", filter.getSugestaoContabil()
					.getIdSugestaoContabil());
		}

		if (null != filter.getOrigemSistema()) {
			hql.append("  and orsi.cdOrigemSistema = :cdOrigemSistema ");
			params.put("cdOrigemSistema", filter.getOrigemSistema()
					.getCdOrigemSistema());
		}

		if (null != filter.getDmSituacao()) {
			hql.append("  and suco.dmSituacao = :dmSituacao ");
			// Enum filters are bound by getValue() rather than as the enum itself.
			params.put("dmSituacao", filter.getDmSituacao().getValue());
		}

		if (null != filter.getDmLancaContabilidade()) {
			hql.append("  and suco.dmLancaContabilidade = :dmLancaContabilidade ");
			params.put("dmLancaContabilidade", filter
					.getDmLancaContabilidade().getValue());
		}

		// Only NUMERICA sorts by id within each origin; any other value, including null, sorts by
		// name.
		if (AlfabeticaNumerica.NUMERICA == filter.getDmOrdenacao()) {
			hql.append("order by orsi.cdOrigemSistema, suco.idSugestaoContabil ");
		} else {
			hql.append("order by orsi.cdOrigemSistema, suco.nmSugestao ");
		}

		final List<SugestaoContabil> result = this.dao
				.namedQuery(hql.toString(), params);

		// An empty result skips initialization and is returned as it came from the query.
		if (CollectionsUtil.isNotEmpty(result)) {

			for (final SugestaoContabil sugestao : result) {
				this.dao.initialize(sugestao.getOrigemSistema());
			}

		}

		return result;

	}

	/**
	 * Applies the same four optional conditions, but to the parent suggestion and its origin, and
	 * returns the matching account lines.
	 */
	public List<SugestaoContabilConta> sugestaoContabilAnaliticoReport(
			final SugestaoContabilReportFilter filter) throws AntaraException {

		final HashMap<String, Object> params = new HashMap<String, Object>();

		final StringBuffer hql = new StringBuffer();

		hql.append("select succ ");
		hql.append("from SugestaoContabilConta as succ ");
		// Inner fetch joins keep only lines that have a suggestion, origin, company, standard
		// history and value, while the left fetch joins below keep lines whose rateio type,
		// account or origin line is absent.
		hql.append("inner join fetch succ.sugestaoContabil as suco ");
		hql.append("inner join fetch suco.origemSistema as orsi ");
		hql.append("inner join fetch succ.empresa ");
		hql.append("inner join fetch succ.historicoPadrao ");
		hql.append("inner join fetch succ.valorContabil ");
		hql.append("left join fetch succ.tipoRateio ");
		hql.append("left join fetch succ.contaContabil ");
		hql.append("left join fetch succ.sugContContaOrigem as scco ");
		hql.append("left join fetch scco.contaContabil ");
		hql.append("where 1 = 1 ");

		if (null != filter.getSugestaoContabil()) {
			hql.append("  and suco.idSugestaoContabil = :idSugestaoContabil ");
			params.put("idSugestaoContabil", filter.getSugestaoContabil()
					.getIdSugestaoContabil());
		}

		if (null != filter.getOrigemSistema()) {
			hql.append("  and orsi.cdOrigemSistema = :cdOrigemSistema ");
			params.put("cdOrigemSistema", filter.getOrigemSistema()
					.getCdOrigemSistema());
		}

		if (null != filter.getDmSituacao()) {
			hql.append("  and suco.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", filter.getDmSituacao().getValue());
		}

		if (null != filter.getDmLancaContabilidade()) {
			hql.append("  and suco.dmLancaContabilidade = :dmLancaContabilidade ");
			params.put("dmLancaContabilidade", filter
					.getDmLancaContabilidade().getValue());
		}

		if (AlfabeticaNumerica.NUMERICA == filter.getDmOrdenacao()) {
			hql.append("order by orsi.cdOrigemSistema, suco.idSugestaoContabil, "
					+ "succ.seqSugContConta ");
		} else {
			hql.append("order by orsi.cdOrigemSistema, suco.nmSugestao, "
					+ "succ.seqSugContConta ");
		}

		final List<SugestaoContabilConta> result = this.dao
				.namedQuery(hql.toString(), params);

		if (CollectionsUtil.isNotEmpty(result)) {

			for (final SugestaoContabilConta conta : result) {
				this.initializeSugestaoContabilConta(conta);
			}

		}

		return result;

	}

	/**
	 * Passes to dao.initialize every association a report reader may reach, including ones the
	 * query did not fetch, such as the rateio criteria and bases and the account's equivalences,
	 * plan and company links.
	 */
	private void initializeSugestaoContabilConta(
			final SugestaoContabilConta conta) {

		this.dao.initialize(conta.getEmpresa());
		this.dao.initialize(conta.getHistoricoPadrao());
		// Used without a null check because the inner join in the line query guarantees every line
		// has a suggestion.
		this.dao.initialize(conta.getSugestaoContabil());
		this.dao.initialize(conta.getSugestaoContabil().getOrigemSistema());
		this.dao.initialize(conta.getValorContabil());
		this.dao.initialize(conta.getContaContabil());

		// Optional parts are guarded because the left joins can leave them null; the bases
		// collection is walked to reach each base's management structure.
		if (null != conta.getTipoRateio()) {
			this.dao.initialize(conta.getTipoRateio());
			this.dao.initialize(conta.getTipoRateio().getTipoEstrutura());
			this.dao.initialize(conta.getTipoRateio().getMlcCriterioRateio());
			this.dao.initialize(conta.getTipoRateio().getBasesRateios());

			if (null != conta.getTipoRateio().getBasesRateios()) {
				for (BaseRateio baseRateio : conta.getTipoRateio()
						.getBasesRateios()) {
					this.dao.initialize(baseRateio.getEstruturaGerencial());
				}
			}
		}

		if (null != conta.getContaContabil()) {
			this.dao.initialize(conta.getContaContabil()
					.getContaContabilEquivalencia());
			this.dao.initialize(conta.getContaContabil()
					.getContaContabilOrigem());
			this.dao.initialize(conta.getContaContabil()
					.getContaContabilReferencial());
			this.dao.initialize(conta.getContaContabil()
					.getContasContabeisDePara());
			this.dao.initialize(conta.getContaContabil()
					.getContasContabeisPessoas());
			this.dao.initialize(conta.getContaContabil().getContasEmpresas());
			this.dao.initialize(conta.getContaContabil().getEspecieGerencial());
			this.dao.initialize(conta.getContaContabil().getTipoPlano());
		}

		// Both the origin line and its account may be missing, so both are checked before
		// initializing.
		if (null != conta.getSugContContaOrigem()
				&& null != conta.getSugContContaOrigem().getContaContabil()) {
			this.dao.initialize(conta.getSugContContaOrigem().getContaContabil());
		}

	}

}
