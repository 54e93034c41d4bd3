/*
 * Reads and writes CDB financial applications through the injected DaoManager, and builds HQL
 * report queries over them. Save and delete are marked @AntaraTransactional; the reads are not.
 * Load and query pass selected associations to dao.initialize before returning the entities. The
 * three view queries build their HQL with HQLBuilder: the value given next to a :name fragment
 * goes in on the same append call, and toNamedParameters hands all of them to dao.namedQuery. The
 * factor query instead uses a plain StringBuffer with no parameters.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDB;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraCDBView;
import com.belrifen.antara.financeiro.domain.AplicacaoFinanceiraConsolidadaFilter;
import com.belrifen.antara.financeiro.domain.FatorIndiceCDBView;
import com.belrifen.antara.financeiro.dto.AplicacaoFinanceiraCDBReportFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraRepository
public class AplicacaoFinanceiraDAO {

	/**
	 * Injected DaoManager that does every load, save, delete, initialize and query in this class.
	 */
	@Resource private DaoManager dao;

	/** Método que deve ser usado para persistir um AplicacaoFinanceiraCDB */
	@AntaraTransactional
	public void save(AplicacaoFinanceiraCDB bean) {
		dao.save(bean);
	}

	/** Método que deve ser usado para recuperar uma lista de aplicações que atendam aos critérios do bean de exemplo */
	public List<AplicacaoFinanceiraCDB> query(AplicacaoFinanceiraCDB example) {
		List<AplicacaoFinanceiraCDB> result = dao.queryByExample(AplicacaoFinanceiraCDB.class, example);
		for (AplicacaoFinanceiraCDB aplicacao : result) {
			// Only the portador of each result goes through dao.initialize here. The other
			// associations that load initializes are left as queryByExample returned them.
			dao.initialize(aplicacao.getPortador());
		}
		return result;
	}

	/** Método que deve ser usado para recuperar uma aplicação através de sua chave primária */
	public AplicacaoFinanceiraCDB load(Integer idAplicacaoFinanceiraCDB) {
		AplicacaoFinanceiraCDB aplicacaoLoad = dao.load(AplicacaoFinanceiraCDB.class, idAplicacaoFinanceiraCDB);
		return initialize(aplicacaoLoad);
	}

	/**
	 * Passes the portador, empresa, the three accounting suggestions, the economic index and the
	 * fatoresIndices collection to dao.initialize, then returns the same instance.
	 */
	private AplicacaoFinanceiraCDB initialize(AplicacaoFinanceiraCDB aplicacaoLoad) {
		dao.initialize(aplicacaoLoad.getPortador());
		dao.initialize(aplicacaoLoad.getEmpresa());
		dao.initialize(aplicacaoLoad.getSugestaoContabilAplicacao());
		dao.initialize(aplicacaoLoad.getSugestaoContabilAtualizacaoTaxa());
		dao.initialize(aplicacaoLoad.getSugestaoContabilResgate());
		dao.initialize(aplicacaoLoad.getIndiceEconomico());
		dao.initialize(aplicacaoLoad.getFatoresIndices());
		return aplicacaoLoad;
	}

	/** Método que deve ser usado para remover uma aplicação existente */
	@AntaraTransactional
	public void delete(AplicacaoFinanceiraCDB bean) {
		dao.delete(bean);
	}

	/** Método para recuperar as aplicações financeiras que estão vigentes em determinado intervalo de datas. */
	@SuppressWarnings("all")
	public List<AplicacaoFinanceiraCDBView> getAplicacoesToView(AplicacaoFinanceiraCDBReportFilter filter) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select apcdb.idAplicacaoFinanceiraCDB as idAplicacaoCDB ");
		hql.append(     ", apcdb.cdAplicacaoCDB as cdAplicacaoCDB ");
		hql.append(     ", apcdb.nmAplicacaoCDB as nmAplicacaoCDB ");
		hql.append(     ", apcdb.nrContrato as nrContrato ");
		hql.append(     ", apcdb.nrDias as nrDias ");
		hql.append(     ", apcdb.dtAplicacao as dtAplicacao ");
		hql.append(     ", apcdb.dtVencimento as dtVencimento ");
		hql.append(     ", apcdb.nmIndice as nmIndice ");
		hql.append(     ", apcdb.vlAplicacao as vlAplicacao ");
		hql.append(     ", inec.idIndiceEconomico as idIndiceEconomico ");
		hql.append(     ", port.cdPortador as cdPortador ");
		hql.append(     ", port.nmRazaoSocial as nmPortador ");
		hql.append("from AplicacaoFinanceiraCDB apcdb ");
		hql.append("inner join apcdb.portador port ");
		hql.append("inner join apcdb.indiceEconomico inec ");
		// "where 1=1" lets each optional clause below start with "and" whether or not an earlier
		// clause was added.
		hql.append("where 1=1 ");

		// Applies only when an example is given and its code is non-empty. Because both joins
		// above are inner, an application without a portador or an economic index never appears,
		// even with no filters.
		if ( filter.getExample() != null && StringUtils.isNotEmpty(filter.getExample().getCdAplicacaoCDB()) ) {
			hql.append("and apcdb.cdAplicacaoCDB = :cdAplicacaoCDB ", filter.getExample().getCdAplicacaoCDB() );
		}
		// Applies only when both dates are set. An application passes if it was applied on or
		// before dtFinal, or if it has a movement dated between dtInicial and dtFinal. For a
		// January 1 to 31 range, an application made on January 10 passes through the first test
		// even with no movements. :dtFinal is appended twice with the same value.
		if ( filter.getDtInicial() != null && filter.getDtFinal() != null ) {
			hql.append("and (apcdb.dtAplicacao <= :dtFinal ", filter.getDtFinal() );
			hql.append("     or exists ( from MovimentoAplicacaoCDB movi ");
			hql.append("                 where movi.aplicacaoCDB = apcdb ");
			hql.append("                 and movi.dtMovimento between :dtInicial   ", filter.getDtInicial() );
			hql.append("                                          and :dtFinal ) ) ", filter.getDtFinal() );
		}
		if ( filter.getCdEmpresa() != null ) {
			hql.append(" and apcdb.empresa.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa() );
		}

		// The select aliases must match the properties of AplicacaoFinanceiraCDBView, the class
		// each row is returned as.
		return dao.namedQuery(AplicacaoFinanceiraCDBView.class, hql.toString(), hql.toNamedParameters());
	}

	/**
	 * Returns the index factor rows (percentage with starting and ending day counts) for the given
	 * application ids. Each row is tagged with its application id under idAplicacaoCDB, so callers
	 * can pair factors with rows from the view queries.
	 */
	public List<FatorIndiceCDBView> getFatoresIndicesToView(List<Integer> idsAplicacaoFinanceiraCDB) {
		StringBuffer hql = new StringBuffer();
		hql.append("select fain.percentualIndice as percentualIndice ");
		hql.append(     " ,fain.nrDiasInicial as nrDiasInicial ");
		hql.append(     " ,fain.nrDiasFinal as nrDiasFinal ");
		hql.append(     " ,apfi.idAplicacaoFinanceiraCDB as idAplicacaoCDB ");
		hql.append("from FatorIndiceCDB fain ");
		hql.append("inner join fain.aplicacaoFinanceiraCDB apfi ");
		hql.append("where 1=1 ");
		// HQLUtil.hugeInHQL writes the id restriction on apfi.idAplicacaoFinanceiraCDB straight
		// into the buffer after "where 1=1".
		HQLUtil.hugeInHQL(idsAplicacaoFinanceiraCDB, "apfi.idAplicacaoFinanceiraCDB", hql);
		return dao.query(FatorIndiceCDBView.class, hql.toString());
	}

	/**
	 * Lists the company's applications that are open on the consolidation date: at least one
	 * movement on or before that date, and a due date on or after it. filter.getEmpresa() and
	 * getDtConsolidado() are read unconditionally.
	 */
	public List<AplicacaoFinanceiraCDBView> getAplicacoesConsolidadoToView(AplicacaoFinanceiraConsolidadaFilter filter) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select apcdb.idAplicacaoFinanceiraCDB as idAplicacaoCDB ");
		hql.append(     ", apcdb.cdAplicacaoCDB as cdAplicacaoCDB ");
		hql.append(     ", apcdb.nmAplicacaoCDB as nmAplicacaoCDB ");
		hql.append(     ", apcdb.nrDias as nrDias ");
		hql.append(     ", apcdb.dtAplicacao as dtAplicacao ");
		hql.append(     ", apcdb.dtVencimento as dtVencimento ");
		hql.append(     ", apcdb.nmIndice as nmIndice ");
		hql.append(     ", apcdb.vlAplicacao as vlAplicacao ");
		hql.append(     ", port.nmRazaoSocial as nmPortador ");
		hql.append(     ", port.nmFantasia as nmFantasiaPortador ");
		hql.append("from AplicacaoFinanceiraCDB apcdb ");
		hql.append("inner join apcdb.portador port ");
		hql.append("inner join apcdb.empresa empr ");
		// The inner join on movements drops applications that have none, and yields one row per
		// qualifying movement before grouping.
		hql.append("inner join apcdb.movimentosAplicacaoCDB movi ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa() );
		hql.append("and movi.dtMovimento <= :dtMovimento ", filter.getDtConsolidado() );
		hql.append("and apcdb.dtVencimento >= :dtMovimento ", filter.getDtConsolidado() );
		// Grouping by every selected column collapses the per-movement rows. An application with
		// three movements up to the date comes back once instead of three times.
		hql.append("group by apcdb.idAplicacaoFinanceiraCDB ");
		hql.append(", apcdb.cdAplicacaoCDB ");
		hql.append(", apcdb.nmAplicacaoCDB ");
		hql.append(", apcdb.nrDias ");
		hql.append(", apcdb.dtAplicacao ");
		hql.append(", apcdb.dtVencimento ");
		hql.append(", apcdb.nmIndice ");
		hql.append(", apcdb.vlAplicacao ");
		hql.append(", port.nmRazaoSocial ");
		hql.append(", port.nmFantasia ");

		return dao.namedQuery(AplicacaoFinanceiraCDBView.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Lists the company's applications with any movement on or before ultimoDiaAnoAnterior, with
	 * no due-date test. It groups the same way, so each application returns a single row.
	 */
	public List<AplicacaoFinanceiraCDBView> getAplicacoesComMovimentoNoAno(AplicacaoFinanceiraConsolidadaFilter filter,
																		   LocalDate ultimoDiaAnoAnterior) {

		HQLBuilder hql = new HQLBuilder();

		hql.append("select apcdb.idAplicacaoFinanceiraCDB as idAplicacaoCDB ");
		hql.append(     ", apcdb.cdAplicacaoCDB as cdAplicacaoCDB ");
		hql.append(     ", apcdb.nmAplicacaoCDB as nmAplicacaoCDB ");
		hql.append(     ", apcdb.dtAplicacao as dtAplicacao ");
		hql.append(     ", apcdb.dtVencimento as dtVencimento ");
		hql.append(     ", apcdb.vlAplicacao as vlAplicacao ");
		hql.append("from AplicacaoFinanceiraCDB apcdb ");
		hql.append("inner join apcdb.empresa empr ");
		hql.append("inner join apcdb.movimentosAplicacaoCDB movi ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa() );
		hql.append("and movi.dtMovimento <= :ultimoDiaAnoAnterior ", ultimoDiaAnoAnterior );
		hql.append("group by apcdb.idAplicacaoFinanceiraCDB ");
		hql.append(", apcdb.cdAplicacaoCDB ");
		hql.append(", apcdb.nmAplicacaoCDB ");
		hql.append(", apcdb.dtAplicacao ");
		hql.append(", apcdb.dtVencimento ");
		hql.append(", apcdb.vlAplicacao ");

		return dao.namedQuery(AplicacaoFinanceiraCDBView.class, hql.toString(), hql.toNamedParameters());
	}
}
