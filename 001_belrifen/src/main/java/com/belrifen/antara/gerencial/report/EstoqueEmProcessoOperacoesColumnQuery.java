/*
 * Fills a management-report column with daily work-in-process balances of production orders whose
 * starting operation is done but whose final operation is still open on each date. It follows the
 * same path as the machine-based column query: create helper date rows, run one HQL query over
 * movements for those dates, delete the rows, then merge the per-unit results into converted
 * per-date values. The stage test works differently: here an order must have a final-operation
 * record that is unrealized or dated after the balance date. An order with no such record is
 * excluded.
 */
package com.belrifen.antara.gerencial.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.query.service.SessionQueryDateHelperService;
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

public class EstoqueEmProcessoOperacoesColumnQuery implements ColumnQuery {
	private final DaoManager dao;
	private final FatorConversaoBO fatorConversaoBO;
	private final SessionQueryDateHelperService sessionQueryDateHelperService;

	public EstoqueEmProcessoOperacoesColumnQuery(DaoManager dao, FatorConversaoBO fatorConversaoBO, SessionQueryDateHelperService sessionQueryDateHelperService) {
		this.dao = dao;
		this.fatorConversaoBO = fatorConversaoBO;
		this.sessionQueryDateHelperService = sessionQueryDateHelperService;
	}

	@Override
	public void fillColumn(Empresa empresa, Interval periodo, ManagementColumn column) {
		String cdsTipoOp = column.getDataFor("Parameter-Tipo-Ordem-Producao");
		String cdsAnimalBase = column.getDataFor("Parameter-DC-Animal-Base");
		String cdsOperacaoInicial = column.getDataFor("Parameter-Operacao-Inicial");
		String cdsOperacaoFinal = column.getDataFor("Parameter-Operacao-Final");
		String tipoQuantidade = column.getDataFor("Parameter-Principal-Gerencial");

		String idSessionQueryDateHelper = this.sessionQueryDateHelperService
				.createIdentifierBetweenDates(periodo.getStart().toLocalDate(), periodo.getEnd().toLocalDate());

		HQLBuilder hql = new HQLBuilder();

		// The choice between "Gerencial" and the primary quantity must stay in step with the unit
		// alias in the group-by below.
		if ("Gerencial".equals(tipoQuantidade)) {
			hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimentoGer ");
			hql.append("        WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimentoGer  ");
			hql.append("		ELSE 0 END) as qtSaldoEstoque ");
			hql.append(" 		,unge.idUnidadeMedida as idUnidadeMedida ");
		} else {
			hql.append(" select sum(CASE WHEN (moes.dmMovimento = 'E' AND moes.dmAtualizaQtde = 'S') THEN moes.qtMovimento ");
			hql.append("        WHEN (moes.dmMovimento = 'S' AND moes.dmAtualizaQtde = 'S') THEN - moes.qtMovimento  ");
			hql.append("		ELSE 0 END) as qtSaldoEstoque ");
			hql.append(" 		,unme.idUnidadeMedida as idUnidadeMedida ");
		}
		hql.append("		,sqdh.identifierDate as dtSaldo ");

		hql.append("from AberturaOP abop, MovimentoEstoque moes, SessionQueryDateHelper sqdh ");
		hql.append("inner join moes.batch batc ");
		hql.append("inner join abop.ordemProducao orpr ");
		hql.append("inner join orpr.unidadeMedida unme  ");
		hql.append("inner join orpr.unidadeMedidaGer unge ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join abop.ordemProducaoBatch orba ");
		hql.append("left join orpr.animalBase anba ");
		hql.append("where batc.idBatch = orba.idBatch ");
		hql.append(" and moes.dmSituacao = 'N' ");
		hql.append(" and moes.dtMovimento <= sqdh.identifierDate  ");
		// Each helper date gets the signed sum of movements up to that day, counted only while the
		// order is still open on that date.
		hql.append(" and (orpr.dtEncerramento is null or orpr.dtEncerramento > sqdh.identifierDate) ");

		// The starting operation must have been realized on or before the balance date, compared
		// by calendar day through year*10000 + month*100 + day.
		hql.append("and exists (from OpOperacional opop ");
		hql.append("			inner join opop.ordemProducao orpr2 ");
		hql.append("			inner join opop.operacao oper ");
		hql.append("			where orpr.idOrdemProducao = orpr2.idOrdemProducao ");
		hql.append("			and ").append(this.getFilterOperacoes(cdsOperacaoInicial));
		hql.append("			and (((year(opop.dtRealizado) * 10000) + (month(opop.dtRealizado) * 100) + day(opop.dtRealizado)) ");
		hql.append("				<= ((year(sqdh.identifierDate) * 10000) + (month(sqdh.identifierDate) * 100) + day(sqdh.identifierDate)))  ) ");

		// This is a positive exists. An order whose final-operation record was realized on or
		// before the date leaves the balance, and so does an order with no final-operation record
		// at all.
		hql.append("and exists (from OpOperacional opop ");
		hql.append("				inner join opop.ordemProducao orpr2 ");
		hql.append("				inner join opop.operacao oper ");
		hql.append("				where orpr.idOrdemProducao = orpr2.idOrdemProducao ");
		hql.append("				and ").append(this.getFilterOperacoes(cdsOperacaoFinal));
		hql.append(" 				and (opop.dtRealizado is null or ( ( (year(opop.dtRealizado) * 10000) + (month(opop.dtRealizado) * 100) + day(opop.dtRealizado) ) ");
		hql.append("     				> ( (year(sqdh.identifierDate) * 10000) + (month(sqdh.identifierDate) * 100) + day(sqdh.identifierDate)))) ) ");

		// Restricts sqdh to the rows created for this call, so other sessions' dates are not mixed
		// in.
		hql.append(" and sqdh.idSessionQueryDateHelper = :idSessionQueryDateHelper", idSessionQueryDateHelper);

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

		// One row per date and unit. Units are reconciled only after the query, in
		// agrupaPorDataConverteQtdes.
		hql.append(" group by sqdh.identifierDate ");
		if ("Gerencial".equals(tipoQuantidade)) {
			hql.append(",unge.idUnidadeMedida  ");
		} else {
			hql.append(",unme.idUnidadeMedida ");
		}
		hql.append(" order by sqdh.identifierDate ");

		List<EstoqueEmProcessoQueryView> resultPorUnme = dao.namedQuery(EstoqueEmProcessoQueryView.class, hql.toString(),
				hql.toNamedParameters());

		// Deleting the date rows must wait until the query has returned, because the query joins
		// them.
		this.sessionQueryDateHelperService.delete(idSessionQueryDateHelper);

		List<EstoqueEmProcessoQueryView> result = this.agrupaPorDataConverteQtdes(resultPorUnme, column, empresa);
		for (EstoqueEmProcessoQueryView view : result) {
			column.setValue(view.getDtSaldo(), new DoubleValue(view.getQtSaldoEstoque()));
		}

	}

	/**
	 * Cria o filtro de operacoes para as subqueries internas no HQL da query principal.
	 */
	private String getFilterOperacoes(String cdsOperacoes) {
		HQLRangeParser hqlRangeParser = new HQLRangeParser();
		// Unlike the machine filter, this one passes true as the third argument. The alias oper
		// must match both subqueries.
		hqlRangeParser.parse("oper.cdOperacao", cdsOperacoes, true);
		return hqlRangeParser.hql();
	}

	/**
	 * Sums the converted rows per dtSaldo into one view each; a date seen once keeps its single
	 * converted value. The returned list is in HashMap order.
	 */
	private List<EstoqueEmProcessoQueryView> agrupaPorDataConverteQtdes(List<EstoqueEmProcessoQueryView> result, ManagementColumn column, Empresa empresa) {
		// Fails with NumberFormatException when the column has no numeric display unit.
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
	 * A row whose unit has no factor to the display unit contributes 0, so it vanishes from that
	 * date's total.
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
