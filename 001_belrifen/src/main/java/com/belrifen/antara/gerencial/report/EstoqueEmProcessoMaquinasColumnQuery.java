/*
 * Fills a management-report column with one quantity per date: the work-in-process balance of
 * production orders that have reached a starting machine but not a final machine by that date.
 * fillColumn asks SessionQueryDateHelperService for a set of date rows covering the period and
 * builds one HQL query that cross-joins those dates with order movements. It runs the query,
 * deletes the date rows, and then merges the per-unit results into one converted figure per date
 * with agrupaPorDataConverteQtdes and converteUnidadeMedida. queryListOpsMaquinasFinaisApontadas
 * is a separate public query that pairs start and final machine reports.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.query.service.SessionQueryDateHelperService;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.Interval;
import org.joda.time.LocalDate;

public class EstoqueEmProcessoMaquinasColumnQuery implements ColumnQuery {
	private final DaoManager dao;
	private final FatorConversaoBO fatorConversaoBO;
	private final SessionQueryDateHelperService sessionQueryDateHelperService;

	public EstoqueEmProcessoMaquinasColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO, SessionQueryDateHelperService sessionQueryDateHelperService) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
		this.sessionQueryDateHelperService = sessionQueryDateHelperService;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		// These values are range expressions that HQLRangeParser turns into filters. The
		// animal-base and order-type filters are added only when non-empty, but both machine
		// parameters are always parsed into the subqueries.
		String cdsTipoOp = column.getDataFor("Parameter-Tipo-Ordem-Producao");
		String cdsAnimalBase = column.getDataFor("Parameter-DC-Animal-Base");
		String cdsMaquinaInicial = column.getDataFor("Parameter-Maquina-Inicial");
		String cdsMaquinaFinal = column.getDataFor("Parameter-Maquina-Final");
		String tipoQuantidade = column.getDataFor("Parameter-Principal-Gerencial");

		// Every date comes from the rows stored under this identifier, which is joined below as
		// sqdh. They must exist before the query runs and are removed only after it.
		String idSessionQueryDateHelper = this.sessionQueryDateHelperService
				.createIdentifierBetweenDates(periodo.getStart().toLocalDate(), periodo.getEnd().toLocalDate());

		HQLBuilder hql = new HQLBuilder();

		// "Gerencial" sums qtMovimentoGer in the order's unidadeMedidaGer (unge); any other value,
		// including null, sums qtMovimento in unidadeMedida (unme). The group-by below must use
		// the same unit alias.
		if ("Gerencial".equals(tipoQuantidade)) {
			// Entries add and exits subtract, and only when dmAtualizaQtde is 'S'. For example, an
			// entry of 100 and an exit of 30 give 70, and any other movement adds 0.
			hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E'  AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimentoGer ");
			hql.append("  WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimentoGer ");
			hql.append("  ELSE 0 END) as qtSaldoEstoque \t\t ");
			hql.append(",unge.idUnidadeMedida as idUnidadeMedida  ");
		} else {
			hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E'  AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimento ");
			hql.append("  WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimento ");
			hql.append("  ELSE 0 END) as qtSaldoEstoque \t\t ");
			hql.append(",unme.idUnidadeMedida as idUnidadeMedida  ");
		}
		hql.append(",sqdh.identifierDate as dtSaldo  \t\t ");
		hql.append("from AberturaOP abop, MovimentoEstoque moes, SessionQueryDateHelper sqdh  ");
		hql.append("inner join moes.batch batc  ");
		hql.append("inner join abop.ordemProducao orpr  ");
		hql.append("inner join orpr.unidadeMedida unme  ");
		hql.append("inner join orpr.unidadeMedidaGer unge  ");
		hql.append("inner join orpr.tipoOrdemProducao tiop  ");
		hql.append("inner join abop.ordemProducaoBatch orba  ");
		hql.append("left join orpr.animalBase anba  ");
		hql.append("where batc.idBatch = orba.idBatch   ");
		hql.append("and moes.dmSituacao = 'N'   ");
		// A movement counts for every helper date on or after it, so each date gets the running
		// balance up to that day. Orders closed on or before the date drop out.
		hql.append("and moes.dtMovimento <= sqdh.identifierDate    ");
		hql.append("and (orpr.dtEncerramento is null or orpr.dtEncerramento > sqdh.identifierDate)   ");

		// Só contabiliza OPs que têm apontamento na máquina inicial numa data <= sqdh, e que 
		// não possuem apontamento na máquina final numa data <= sqdh.
		hql.append("and exists (select info ");
		hql.append("			from Informe info ");
		hql.append("			inner join info.ordemProducao orpr2 ");
		hql.append("		    inner join info.maquina maqu2 ");
		hql.append("		    where orpr2.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("            and ").append(this.getFilterMaquinas(cdsMaquinaInicial));
		// Building year*10000 + month*100 + day compares calendar days only. Month 3, day 9 of
		// year y gives y*10000 + 309 on both sides, so a report later that same day still counts
		// as on or before the date.
		hql.append("		    and ( ((year(info.dtInforme) * 10000) + (month(info.dtInforme) * 100) + day(info.dtInforme)) ");
		hql.append("			 <= ((year(sqdh.identifierDate) * 10000) + (month(sqdh.identifierDate) * 100) + day(sqdh.identifierDate))  )) ");

		// An order with no report at all on the final machines stays in the balance, so only a
		// final-machine report dated up to the balance date removes it.
		hql.append("and not exists (select info  ");
		hql.append("		       from Informe info 	");
		hql.append("		       inner join info.ordemProducao orpr2 	");
		hql.append("		       inner join info.maquina maqu2 ");
		hql.append("		       where orpr2.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("            and ").append(this.getFilterMaquinas(cdsMaquinaFinal));
		hql.append("		       and ( ((year(info.dtInforme) * 10000) + (month(info.dtInforme) * 100) + day(info.dtInforme)) ");
		hql.append("			    <= ((year(sqdh.identifierDate) * 10000) + (month(sqdh.identifierDate) * 100) + day(sqdh.identifierDate))  ) ) ");

		hql.append("and sqdh.idSessionQueryDateHelper = :idSessionQueryDateHelper ", idSessionQueryDateHelper);

		if (StringUtils.isNotEmpty(cdsAnimalBase)) {
			HQLRangeParser hqlRangeParser = new HQLRangeParser();
			hqlRangeParser.parse("anba.cdDetalheCaracteristica", cdsAnimalBase, false);
			hql.append(" and " + hqlRangeParser.hql());
		}

		if (StringUtils.isNotEmpty(cdsTipoOp)) {
			HQLRangeParser hqlRangeParser = new HQLRangeParser();
			hqlRangeParser.parse("tiop.cdTipoOrdemProducao", cdsTipoOp, false);
			hql.append(" and " + hqlRangeParser.hql());
		}

		// Grouping by date and unit leaves one unit per row. Orders in different units therefore
		// come back as separate rows for the same date, which agrupaPorDataConverteQtdes merges.
		hql.append(" group by sqdh.identifierDate ");
		if ("Gerencial".equals(tipoQuantidade)) {
			hql.append(",unge.idUnidadeMedida  ");
		} else {
			hql.append(",unme.idUnidadeMedida ");
		}
		hql.append(" order by sqdh.identifierDate  ");

		List<EstoqueEmProcessoQueryView> resultPorUnme = dao.namedQuery(EstoqueEmProcessoQueryView.class, hql.toString(),
				hql.toNamedParameters());

		// The date rows are deleted only after the query has returned, because the query reads
		// them through the join.
		this.sessionQueryDateHelperService.delete(idSessionQueryDateHelper);

		List<EstoqueEmProcessoQueryView> result = this.agrupaPorDataConverteQtdes(resultPorUnme, column, empresa);
		for (EstoqueEmProcessoQueryView view : result) {
			column.setValue(view.getDtSaldo(), new DoubleValue(view.getQtSaldoEstoque()));
		}

	}

	/**
	 * Cria o filtro de máquinas para as subqueries internas no HQL da query principal.
	 */
	private String getFilterMaquinas(String cdsMaquina) {
		// The alias maqu2 must match the machine join that both subqueries declare.
		HQLRangeParser hqlRangeParser = new HQLRangeParser();
		hqlRangeParser.parse("maqu2.cdMaquina", cdsMaquina, false);
		return hqlRangeParser.hql();
	}

	/**
	 * Busca todas as ops que tem informe apontado na máquina inicial até o fim do período, porém não tem informe
	 * na máquina final após o início do período.
	 */
	@SuppressWarnings("unused")
	private List<EstoqueEmProcessoQueryView> queryListOpsMaquinasFinaisNaoApontadasSaldoInicial(Interval periodo, String cdMaquinaInicial,
			String cdMaquinaFinal) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("        ,info.dtInforme as dtInformeMaqInicial ");
		hql.append("		from Informe info ");
		hql.append(" inner join info.ordemProducao orpr ");
		hql.append(" inner join info.maquina maqu ");
		hql.append(" where maqu.cdMaquina = :cdMaquinaInicial ", cdMaquinaInicial);
		hql.append(" and info.dtInforme <= :dtFinal ", periodo.getEnd().toDate());
		hql.append(" and (orpr.dtEncerramento is null or orpr.dtEncerramento > :dtInicialEncerramento) ", periodo.getStart().toLocalDate());
		hql.append(" and not exists ( from Informe info2 ");
		hql.append(" 					inner join info2.ordemProducao orpr2 ");
		hql.append(" 					inner join info2.maquina maqu2 ");
		hql.append(" 					where orpr.idOrdemProducao = orpr2.idOrdemProducao ");
		hql.append(" 					and maqu2.cdMaquina = :cdMaquinaFinal ", cdMaquinaFinal);
		hql.append("					and info2.dtInforme > :dtInicial ) ", periodo.getStart().toDate());

		List<EstoqueEmProcessoQueryView> listOpsMaquinasFinaisNaoApontadasSaldoInicial = dao.namedQuery(
				EstoqueEmProcessoQueryView.class, hql.toString(), hql.toNamedParameters());

		return listOpsMaquinasFinaisNaoApontadasSaldoInicial;
	}

	/**
	 * Returns one row for each pair of reports on the same order: one on the initial machine
	 * before the period end, and one on the final machine after the period start and up to its
	 * end. An order with several such reports yields several rows. Only orders that are still open
	 * or were closed after the period start are included.
	 */
	public List<EstoqueEmProcessoQueryView> queryListOpsMaquinasFinaisApontadas(Interval periodo, String cdMaquinaInicial, String cdMaquinaFinal) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select orpr.idOrdemProducao as idOrdemProducao");
		hql.append("        , info.dtInforme as dtInformeMaqInicial ");
		hql.append("        , info2.dtInforme as dtInformeMaqFinal ");
		hql.append(" from Informe info, Informe info2 ");
		hql.append(" inner join info.ordemProducao orpr ");
		hql.append(" inner join info.maquina maqu ");
		hql.append(" inner join info2.ordemProducao orpr2 ");
		hql.append(" inner join info2.maquina maqu2 ");
		hql.append(" where orpr.idOrdemProducao = orpr2.idOrdemProducao ");
		hql.append(" and (orpr.dtEncerramento is null or orpr.dtEncerramento > :dtInicialPeriodo) ", DateUtils.convertDateToLocalDate(periodo.getStart().toDate()));
		hql.append(" and info.dtInforme < :dtFinal ", periodo.getEnd().toDate());
		hql.append(" and info2.dtInforme > :dtInicial ", periodo.getStart().toDate());
		hql.append(" and info2.dtInforme <= :dtFinal ", periodo.getEnd().toDate());
		hql.append(" and maqu.cdMaquina = :cdMaquinaInicial ", cdMaquinaInicial);
		hql.append(" and maqu2.cdMaquina = :cdMaquinaFinal ", cdMaquinaFinal);

		List<EstoqueEmProcessoQueryView> listOpsMaquinasFinaisApontadas = dao.namedQuery(EstoqueEmProcessoQueryView.class,
				hql.toString(), hql.toNamedParameters());

		return listOpsMaquinasFinaisApontadas;
	}

	/**
	 * Collapses rows that share a dtSaldo into one view, converting each row first. For example,
	 * 10 in the display unit plus 5 in a unit that converts to 2.5 gives 12.5 for that date. The
	 * order of the returned list follows the HashMap, not the query's order by.
	 */
	private List<EstoqueEmProcessoQueryView> agrupaPorDataConverteQtdes(List<EstoqueEmProcessoQueryView> result, ManagementColumn column, Empresa empresa) {
		// The constructor throws NumberFormatException when the column has no numeric value for
		// this key.
		Integer idUnidadeMedidaApresentacao = new Integer(column.getDataFor("Unidade-Medida-Apresentacao"));
		HashMap<LocalDate, EstoqueEmProcessoQueryView> hash = new HashMap<LocalDate, EstoqueEmProcessoQueryView>();

		for (EstoqueEmProcessoQueryView row : result) {
			if (!hash.containsKey(row.getDtSaldo())) {
				EstoqueEmProcessoQueryView newView = new EstoqueEmProcessoQueryView();
				newView.setDtSaldo(row.getDtSaldo());
				newView.setQtSaldoEstoque(converteUnidadeMedida(idUnidadeMedidaApresentacao, row));
				hash.put(row.getDtSaldo(), newView);
			} else {
				EstoqueEmProcessoQueryView view = hash.get(row.getDtSaldo());
				view.setQtSaldoEstoque(DecimalUtil.somar(view.getQtSaldoEstoque(), converteUnidadeMedida(idUnidadeMedidaApresentacao, row), 2));
			}
		}

		return new ArrayList<EstoqueEmProcessoQueryView>(hash.values());
	}

	/**
	 * Returns the quantity unchanged when the row's unit is already the display unit. Otherwise it
	 * converts through FatorConversaoBO when a factor exists, and with no factor the row adds 0 to
	 * its date.
	 */
	private Double converteUnidadeMedida(Integer idUnidadeMedidaApresentacao, EstoqueEmProcessoQueryView view) {
		if (idUnidadeMedidaApresentacao.equals(view.getIdUnidadeMedidaGer())) {
			return view.getQtSaldoEstoque();
		} else if (fatorConversaoBO.existsConversao(view.getIdUnidadeMedidaGer(), idUnidadeMedidaApresentacao)) {
			return fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGer(), idUnidadeMedidaApresentacao, view.getQtSaldoEstoque());
		}

		return 0d;
	}

}
