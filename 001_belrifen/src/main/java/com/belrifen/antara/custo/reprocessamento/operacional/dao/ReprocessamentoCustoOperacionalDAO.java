/*
 * Stores and reads cost-reprocessing requests and finds the Informe IDs a new request must cover,
 * using HQLBuilder queries through the shared DaoManager. The service calls
 * queryIdsInformesParaReprocessar before save, the fila listener reads open requests through
 * getReprocessamentosEmAberto, and load and queryByExample initialize associations before
 * returning.
 */
package com.belrifen.antara.custo.reprocessamento.operacional.dao;

import com.belrifen.antara.custo.reprocessamento.operacional.domain.ReprocessamentoCustoOperacional;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class ReprocessamentoCustoOperacionalDAO {

	@Resource
	private DaoManager dao;

	public void save(ReprocessamentoCustoOperacional reprocessamento) {
		// Flushes straight after saving so the insert or update reaches the database within the
		// caller's transaction, before the service starts the background thread.
		dao.save(reprocessamento);
		dao.flush();
	}

	public ReprocessamentoCustoOperacional load(Integer id) {
		ReprocessamentoCustoOperacional reprocessamento = dao.load(ReprocessamentoCustoOperacional.class, id);

		// Initializes the company and the responsible user before returning, so callers can read
		// them from the loaded entity.
		dao.initialize(reprocessamento.getEmpresa());
		dao.initialize(reprocessamento.getResponsavel());

		return reprocessamento;
	}

	public List<ReprocessamentoCustoOperacional> queryByExample(ReprocessamentoCustoOperacional example) {
		List<ReprocessamentoCustoOperacional> result = dao.queryByExample(ReprocessamentoCustoOperacional.class, example);

		for (ReprocessamentoCustoOperacional reprocessamento : result) {
			// Only the company is initialized for each result; the responsible user is left as
			// loaded.
			dao.initialize(reprocessamento.getEmpresa());
		}

		return result;
	}

	/**
	 * Busca os IDs dos informes que devem ser reprocessados para gerar o custo operacional.
	 */
	public List<Integer> queryIdsInformesParaReprocessar(Empresa empresa, LocalDate dtPeriodoInicial, LocalDate dtPeriodoFinal) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select info.id from Informe info ");
		hql.append(" where info.empresa.id = :cdEmpresa", empresa.getCdEmpresa());
		hql.append(" and info.dtInforme >= :dtInicial ", DateUtils.convertLocalDateToDate(dtPeriodoInicial));
		// The end bound is exclusive at the start of the day after dtPeriodoFinal, so every time
		// on the final day counts; for a final day D the filter is dtInforme < D+1 at midnight.
		hql.append(" and info.dtInforme < :dtFinal ", DateUtils.convertLocalDateToDate(dtPeriodoFinal.plusDays(1)));
		// Keeps only informes that have an operation and no stop event.
		hql.append(" and info.operacao.id is not null ");
		hql.append(" and info.eventoParada.id is null ");
		hql.append(" order by info.id ");

		// A null company or null period date throws before the query runs; no matching informes
		// gives an empty list.
		List<Integer> ids = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		return ids;
	}

	/**
	 * Busca reprocessamentos em aberto (sem data/hora de fim).
	 */
	public List<ReprocessamentoCustoOperacional> getReprocessamentosEmAberto() {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select rcop from ReprocessamentoCustoOperacional rcop ");
		// A request stays open until the fila listener sets its end timestamp.
		hql.append(" where rcop.dtHrFimProcessamento is null ");

		List<ReprocessamentoCustoOperacional> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		return result;
	}

}
