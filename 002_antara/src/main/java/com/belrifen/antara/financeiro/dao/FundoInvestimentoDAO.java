/*
 * Data access for investment funds (FundoInvestimento), built on the shared DaoManager. Writes and
 * deletes go straight to it, while load and queryByExample also initialize selected associations
 * before returning the entities. The three view queries assemble HQL with named parameters in a
 * HashMap and map each row onto FundoInvestimentoView through the column aliases. Every view query
 * is scoped to one company through cdEmpresa, so the caller must always provide a company.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraConsolidadaFilter;
import com.belrifen.antara.financeiro.domain.FundoInvestimento;
import com.belrifen.antara.financeiro.domain.FundoInvestimentoView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class FundoInvestimentoDAO {

	/**
	 * Injected manager that every method here delegates persistence, initialization and querying
	 * to.
	 */
	@Resource private DaoManager dao;

	public void save(FundoInvestimento bean) {
		dao.save(bean);
	}

	/**
	 * Loads by id and then runs initialize, so the company, holder and accounting suggestion come
	 * back initialized. The loaded fund must be non-null, because initialize calls its getters
	 * directly.
	 */
	public FundoInvestimento load(Integer idFundoInvestimento) {
		FundoInvestimento fundo = dao.load(FundoInvestimento.class, idFundoInvestimento);
		initialize(fundo);
		return fundo;
	}
	
	private void initialize(FundoInvestimento fundo) {
		dao.initialize(fundo.getEmpresa());
		dao.initialize(fundo.getPortador());
		dao.initialize(fundo.getSugestaoContabilAplicacao());
	}

	/**
	 * Query by example that initializes only each result's holder (portador), a lighter set than
	 * load initializes.
	 */
	public List<FundoInvestimento> queryByExample(FundoInvestimento example) {
		List<FundoInvestimento> result = dao.queryByExample(FundoInvestimento.class, example);
		for (FundoInvestimento fundoInvestimento : result) {
			dao.initialize(fundoInvestimento.getPortador());
		}
		return result;
	}

	public void delete(FundoInvestimento bean) {
		dao.delete(bean);
	}

	/**
	 * Projects fund and holder columns into FundoInvestimentoView. Each alias must match a view
	 * property name. bean.getEmpresa() must be non-null because the company filter is always
	 * applied. The code and holder clauses are appended only when those fields are set, and each
	 * clause adds its own named parameter.
	 */
	@SuppressWarnings("unchecked")
	public List<FundoInvestimentoView> getFundoToView(FundoInvestimento bean) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append(" select fuin.idFundoInvestimento as idFundoInvestimento ");
		hql.append(" ,fuin.cdFundoInvestimento as cdFundoInvestimento ");
		hql.append(" ,fuin.nmFundoInvestimento  as nmFundoInvestimento ");
		hql.append(" ,port.cdPortador  as cdPortador ");
		hql.append(" ,port.nmRazaoSocial  as nmPortador ");
		hql.append(" ,fuin.vlTaxaAdministracao  as vlTaxaAdministracao ");
		hql.append(" ,fuin.nrContrato  as nrContrato ");
		hql.append(" from FundoInvestimento fuin ");
		hql.append(" inner join fuin.empresa empr ");
		hql.append(" inner join fuin.portador port ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		if (bean.getCdFundoInvestimento() != null) {
			hql.append(" and fuin.cdFundoInvestimento = :codigo ");
			params.put("codigo", bean.getCdFundoInvestimento());			
		}

		if (bean.getPortador() != null) {
			hql.append(" and port.cdPortador = :cdPortador ");
			params.put("cdPortador", bean.getPortador().getCdPortador());
		}

		List<FundoInvestimentoView> result = dao.namedQuery(FundoInvestimentoView.class, hql.toString(), params);
		return result;
	}

	/**
	 * Returns one row per company fund that has at least one movement dated on or before
	 * filter.getDtConsolidado(). The inner join on movimentosFundo drops funds without such a
	 * movement. The group by then collapses the many movement rows of a fund back into a single
	 * row. For example, a fund with three qualifying movements yields one view row.
	 */
	@SuppressWarnings("unchecked")
	public List<FundoInvestimentoView> getFundoToConsolidadoView(AplicacaoFinanceiraConsolidadaFilter filter) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append(" select fuin.idFundoInvestimento as idFundoInvestimento ");
		hql.append(" ,fuin.cdFundoInvestimento as cdFundoInvestimento ");
		hql.append(" ,fuin.nmFundoInvestimento  as nmFundoInvestimento ");
		hql.append(" ,port.nmRazaoSocial  as nmPortador ");
		hql.append(" ,port.nmFantasia as nmFantasiaPortador ");
		hql.append(" ,fuin.vlTaxaAdministracao  as vlTaxaAdministracao ");
		hql.append(" ,fuin.nrContrato  as nrContrato ");
		hql.append(" from FundoInvestimento fuin ");
		hql.append(" inner join fuin.empresa empr ");
		hql.append(" inner join fuin.portador port ");
		hql.append(" inner join fuin.movimentosFundo mofu ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append(" and mofu.dtMovimento <= :dtMovimento ");
		params.put("dtMovimento", filter.getDtConsolidado());

		// The group by repeats exactly the selected columns. Adding a column to the select without
		// adding it here makes the grouping invalid.
		hql.append("group by fuin.idFundoInvestimento, fuin.cdFundoInvestimento, fuin.nmFundoInvestimento, port.nmRazaoSocial,  "
				+ " port.nmFantasia, fuin.vlTaxaAdministracao, fuin.nrContrato ");

		List<FundoInvestimentoView> result = dao.namedQuery(FundoInvestimentoView.class, hql.toString(), params);
		return result;
	}

	/**
	 * Uses the same join and date cut as getFundoToConsolidadoView, but selects only
	 * idFundoInvestimento. The result is the ids of company funds with any movement on or before
	 * ultimoDiaAnoAnterior, with one row per fund because of the group by.
	 */
	@SuppressWarnings("unchecked")
	public List<FundoInvestimentoView> getFundoComAplicacoesNoAno(AplicacaoFinanceiraConsolidadaFilter filter, LocalDate ultimoDiaAnoAnterior) {
		StringBuilder hql = new StringBuilder();
		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append(" select fuin.idFundoInvestimento as idFundoInvestimento ");
		hql.append(" from FundoInvestimento fuin ");
		hql.append(" inner join fuin.empresa empr ");
		hql.append(" inner join fuin.movimentosFundo mofu ");
		hql.append(" where empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append(" and mofu.dtMovimento <= :dtMovimento ");
		params.put("dtMovimento", ultimoDiaAnoAnterior);

		hql.append(" group by fuin.idFundoInvestimento ");

		List<FundoInvestimentoView> result = dao.namedQuery(FundoInvestimentoView.class, hql.toString(), params);
		return result;
	}

}
