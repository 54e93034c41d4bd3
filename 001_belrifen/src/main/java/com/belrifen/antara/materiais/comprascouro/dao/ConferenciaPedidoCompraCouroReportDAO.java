/*
 * Builds and runs two HQL report queries for one company, both driven by a
 * ConferenciaPedidoCompraCouroReportFilter. One lists open ItemPedidoCompraCouro items whose
 * ordered quantity is not yet covered by lots. The other lists purchase deliveries that still have
 * a positive balance. Each method appends optional conditions to a StringBuffer while filling a
 * named-parameter map, so every placeholder added to the text needs a matching put. Product group
 * codes go through SessionQueryHelperService: a helper ID is taken, rows are stored under it only
 * when group codes are given, the query reads them in a subquery, and the ID is deleted after the
 * query returns.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.EntregaEmissao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.report.MailConferenciaPedidoCompraCouroDTO;
import com.belrifen.antara.materiais.compras.domain.CompraPendenteView;
import com.belrifen.antara.materiais.comprascouro.report.ConferenciaPedidoCompraCouroReportFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ConferenciaPedidoCompraCouroReportDAO {

	@Resource
	private DaoManager dao;
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Returns one DTO per item in situation '0' of an order in situation '0' for the filter's
	 * company. Only items with a positive remaining balance are kept, and the optional date,
	 * product, supplier, index, overdue and group filters are applied.
	 */
	public List<MailConferenciaPedidoCompraCouroDTO> reportMailConferenciaPedidoCompraCouro(ConferenciaPedidoCompraCouroReportFilter filter) {
		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select prod as produto ");
		hql.append(", pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append(", pecc.nrAno as nrAno ");
		hql.append(", pecc.idPedidoCompraCouro as idPedidoCompraCouro ");
		hql.append(", pecc.dmTipoMoeda as dmTipoMoeda ");
		hql.append(", ipcc as itemPedido ");
		hql.append(", pecc.dtPedidoCompraCouro as dtPedido ");
		hql.append(", forn.cdPessoa as cdFornecedor ");
		hql.append(", forn.nmFantasia as nmFornecedor ");
		hql.append(", inec as indiceEconomico ");
		hql.append("from ItemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.pedidoCompraCouro pecc ");
		hql.append("inner join ipcc.produto as prod ");
		hql.append("inner join pecc.empresa empr ");
		hql.append("inner join pecc.fornecedor as forn ");
		hql.append("left join pecc.indiceEconomico as inec ");
		hql.append("where pecc.dmSituacao = '0' ");
		hql.append("  and ipcc.dmSituacao = '0' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// Dates apply only when both ends are set. ENTREGA filters by the item's expected arrival
		// date and any other tipoPesquisa by the order date; both branches bind the same two
		// parameter names.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			if (EntregaEmissao.ENTREGA == filter.getTipoPesquisa()) {
				hql.append(" and ipcc.dtPrevistaChegada between :dtInicial and :dtFinal ");
			} else {
				hql.append(" and pecc.dtPedidoCompraCouro between :dtInicial and :dtFinal ");
			}
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}

		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
		// The parser output is joined with " and ", so it must yield a complete boolean expression
		// for the where clause.
		hql.append(" and " + parser.hql());

		if (filter.getIndiceEconomico() != null) {
			// When the chosen index equals the company's own index, orders with no index also
			// match, so they count as using the company index. Example: with company index 3,
			// filter index 3 matches null or 3, while filter index 5 matches only 5.
			if (filter.getIndiceEconomico().getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (pecc.indiceEconomico is null or pecc.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
			} else {
				hql.append(" and pecc.indiceEconomico.idIndiceEconomico = :idIndiceEconomico");
			}
			params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		// valida o saldo de pedidos.
		hql.append(" and ipcc.qtItemPedidoCompraCouro > (select coalesce(sum(loex.qtGerencial), 0) ");
		// Each item's ordered quantity must exceed the summed qtGerencial of its lots; an item
		// with no matching lot counts as nothing received.
		hql.append("   from LoteExpediente as loex  ");
		hql.append("   inner join loex.itemPedidoCompraCouro as ipcc2 ");
		hql.append("   inner join loex.expediente as expe ");
		// Only lots of expedientes in situation 'N' count. Example: an item ordered at 100 with
		// counted lots of 40 and 60 sums to 100, which is not greater, so it is dropped; with only
		// the 40 lot it stays.
		hql.append("   where expe.dmSituacao = 'N' and ipcc2 = ipcc ) ");

		if (filter.isApenasEmAtraso()) {
			// Today's date is compared strictly, so an item expected today is not yet overdue.
			// Items with a null expected date fail the SQL comparison and drop out.
			hql.append(" and :dtAtual > ipcc.dtPrevistaChegada ");
			params.put("dtAtual", new LocalDate());
		}

		// The helper ID is taken even when no group codes are given, and the delete after the
		// query runs with it in both cases.
		String idQueryGruposProdutos = sessionQueryHelperService.getSessionQueryHelperID();
		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			// The codes must be stored under this ID before namedQuery runs, because the IN
			// subquery reads them from SessionQueryHelper at query time.
			sessionQueryHelperService.createIdentifierString(idQueryGruposProdutos, filter.getCdsGruposProdutos());
			hql.append(" and prod.grupoProduto.cdGrupoProduto ");
			hql.append(" in ");
			hql.append(" ( ");
			hql.append( "select seqh.identifierString from SessionQueryHelper seqh where seqh.idSessionQueryHelper = :idQueryGruposProdutos ");
			hql.append(" ) ");
			params.put("idQueryGruposProdutos", idQueryGruposProdutos);
		}

  // Orders come out by number, then year, then item sequence, so the items of one order stay
  // together.
  hql.append(" order by pecc.nrPedidoCompraCouro, pecc.nrAno, ipcc.sqItemPedidoCompraCouro ");

		List<MailConferenciaPedidoCompraCouroDTO> result = dao.namedQuery(MailConferenciaPedidoCompraCouroDTO.class, hql.toString(), params);

		// Removes the helper rows for this ID once the result list is in hand.
		sessionQueryHelperService.delete(idQueryGruposProdutos);
		return result;
	}

	/**
	 * Returns pending purchase deliveries for the filter's company. Each row covers one emission
	 * date, order, supplier, product, unit, management structure and expected delivery date, and
	 * carries the summed open balance.
	 */
	public List<CompraPendenteView> reportComprasPendentes(ConferenciaPedidoCompraCouroReportFilter filter) throws AntaraException, JRException {

		Map<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select peco.dtEmissao as dtEmissao ");
		hql.append("      ,peco.nrPedidoCompra as nrPedidoCompra ");
		hql.append("      ,forn.cdPessoa as cdPessoa ");
		hql.append("      ,forn.nmRazaoSocial as nmRazaoSocial ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,itpc.nmProduto as nmProduto ");
		// The balance is ordered minus fulfilled minus in fulfilment. Example: 100 ordered, 60
		// fulfilled and 15 in progress gives 25.
		hql.append("      ,sum(etpc.qtPedido - etpc.qtAtendida - etpc.qtEmAtendimento) as qtSaldo ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,esge.dsEstruturaGerencial as dsEstruturaGerencial ");
		hql.append("      ,etpc.dtEntregaPrevista as dtEntregaPrevista ");
		hql.append("from EntregaPedidoCompra as etpc ");
		hql.append("inner join etpc.itemPedidoCompra as itpc ");
		hql.append("inner join itpc.pedidoCompra as peco ");
		hql.append("inner join peco.empresa as empr ");
		hql.append("inner join peco.pessoaFornecedor as forn ");
		hql.append("inner join itpc.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		// The left join keeps items without a management structure; their dsEstruturaGerencial is
		// null in the select.
		hql.append("left join itpc.estruturaGerencial as esge ");
		hql.append("where itpc.dmSituacao = '0' ");
		hql.append("  and peco.dmSituacao = '0' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");

		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		// The date filter applies only when both ends are set.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			if (EntregaEmissao.ENTREGA == filter.getTipoPesquisa()) {
				hql.append("and etpc.dtEntregaPrevista between :dtInicial and :dtFinal ");
			} else {
				hql.append("and peco.dtEmissao between :dtInicial and :dtFinal ");
			}
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}

		if (filter.getIndiceEconomico() != null) {
			if (filter.getIndiceEconomico().getIdIndiceEconomico().equals(filter.getIndiceEmpresa().getIdIndiceEconomico())) {
				hql.append(" and (peco.indiceEconomico is null or peco.indiceEconomico.idIndiceEconomico = :idIndiceEconomico) ");
			} else {
				hql.append(" and peco.indiceEconomico.idIndiceEconomico = :idIndiceEconomico ");
			}
			params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}

		HQLRangeParser parser = new HQLRangeParser();

		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);
		// Unlike the other report, this one also narrows by management structure codes.
		parser.parse("esge.cdEstruturaGerencial", filter.getCdsEstruturasGerenciais(), true);

		hql.append(" and ").append(parser.hql()).append(" ");
		String idQueryGruposProdutos = sessionQueryHelperService.getSessionQueryHelperID();

		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			sessionQueryHelperService.createIdentifierString(idQueryGruposProdutos, filter.getCdsGruposProdutos());
			hql.append(" and prod.grupoProduto.cdGrupoProduto ");
			hql.append(" in ");
			hql.append(" ( ");
			hql.append("select seqh.identifierString from SessionQueryHelper seqh where seqh.idSessionQueryHelper = :idQueryGruposProdutos ");
			hql.append(" ) ");
			params.put("idQueryGruposProdutos", idQueryGruposProdutos);
		}

		// The group by repeats every non-aggregated select column, so any column added to the
		// select list must be added here as well.
		hql.append("group by peco.dtEmissao ");
		hql.append("       , peco.nrPedidoCompra ");
		hql.append("       , forn.cdPessoa ");
		hql.append("       , forn.nmRazaoSocial ");
		hql.append("       , prod.cdProduto ");
		hql.append("       , itpc.nmProduto ");
		hql.append("       , unme.cdUnidadeMedida ");
		hql.append("       , esge.dsEstruturaGerencial ");
		hql.append("       , etpc.dtEntregaPrevista ");

		// Groups whose summed balance is zero or negative are dropped. Example: 100 - 60 - 40 = 0
		// is excluded.
		hql.append("having sum(etpc.qtPedido - etpc.qtAtendida - etpc.qtEmAtendimento) > 0 ");

		// The sort follows the date the search filters on: expected delivery for ENTREGA, emission
		// date otherwise.
		if (EntregaEmissao.ENTREGA == filter.getTipoPesquisa()) {
			hql.append(" order by etpc.dtEntregaPrevista ");
		} else {
			hql.append(" order by peco.dtEmissao ");
		}

		List<CompraPendenteView> listComprasPendentes = dao.namedQuery(CompraPendenteView.class, hql.toString(), params);

		sessionQueryHelperService.delete(idQueryGruposProdutos);

		return listComprasPendentes;
	}
}
