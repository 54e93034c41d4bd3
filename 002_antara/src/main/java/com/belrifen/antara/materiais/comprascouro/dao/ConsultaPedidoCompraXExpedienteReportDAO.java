/*
 * Lists purchase-order items next to the expediente lotes that reference them, for an order date
 * range, one economic index and one company. Each row pairs order, supplier and item data and
 * item-index values with the lote's number, product, quantities, lote-index values and the units
 * of both sides. Optional supplier, agent and product code strings have their spaces removed and
 * are turned into conditions by HQLRangeParser. Named parameters in a map and the view class go to
 * dao.namedQuery.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.materiais.compras.report.ConsultaPedidoCompraXExpedienteFilter;
import com.belrifen.antara.materiais.compras.report.ConsultaPedidoCompraXExpedienteRepView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class ConsultaPedidoCompraXExpedienteReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * The filter's economic index and company must be non-null, since both are dereferenced
	 * without a check.
	 */
	@SuppressWarnings("unchecked")
	public List<ConsultaPedidoCompraXExpedienteRepView> consultaPedidoCompraXExpediente(ConsultaPedidoCompraXExpedienteFilter filter) {

		HQLRangeParser parser = new HQLRangeParser();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select pecc.idPedidoCompraCouro as idPedido ");
		hql.append("      ,pecc.nrPedidoCompraCouro as nrPedido ");
		hql.append("      ,forn.cdPessoa as cdFornecedor ");
		hql.append("      ,forn.nmFantasia as nmFornecedor ");
		hql.append("      ,ipcc.sqItemPedidoCompraCouro as sqItemPedido ");
		hql.append("      ,ippr.cdProduto as cdProdutoItemPedido ");
		hql.append("      ,ippr.nmProduto as nmProdutoItemPedido ");
		hql.append("      ,ipcc.qtItemPedidoCompraCouro as qtPrincipalItemPedido ");
		hql.append("      ,iidx.vlUnitario as vlUnitarioItemPedido ");
		hql.append("      ,iidx.vlTotal as vlTotalItemPedido ");

		hql.append("      ,expe.nrExpediente as nrExpediente ");
		hql.append("      ,expe.nrAno as nrAnoExpediente ");
		hql.append("      ,empr.cdLetraEmpresa as cdEmpresaExpediente ");

		hql.append("      ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("      ,lopr.cdProduto as cdProdutoLoteExpediente ");
		hql.append("      ,lopr.nmProduto as nmProdutoLoteExpediente ");
		hql.append("      ,loex.qtPrincipal as qtPrincipalLoteExpediente ");
		hql.append("      ,lidx.vlUnitario as vlUnitarioLoteExpediente ");
		hql.append("      ,lidx.vlTotal as vlTotalLoteExpediente ");

		hql.append("      ,ipcc.idItemPedidoCompraCouro as idItemPedido ");
		hql.append("      ,ipum.cdUnidadeMedida as cdUnidadeMedidaItem ");
		hql.append("      ,ipumg.cdUnidadeMedida as cdUnidadeMedidaGerItem ");
		hql.append("      ,ipcc.qtPesQuadrados as qtGerencialItemPedido ");
		hql.append("      ,loex.qtGerencial as qtGerencialLoteExpediente ");
		hql.append("      ,loum.cdUnidadeMedida as cdUnidadeMedidaLote ");
        hql.append("      ,loumg.cdUnidadeMedida as cdUnidadeMedidaGerLote ");

		// Starting from Batch gives one row per batch, so a lote split into several batches
		// repeats its order and expediente columns. The lote product shown is the batch's product.
		hql.append("from Batch as loba ");
		hql.append("inner join loba.loteExpediente as loex ");
		hql.append("inner join loex.expediente as expe ");
		hql.append("inner join expe.empresa as empr ");
		hql.append("inner join loex.lotesExpedientesIdx lidx ");
		hql.append("inner join lidx.parametroIndexador lpai ");
		hql.append("inner join lpai.indiceEconomico lide ");
		hql.append("inner join loba.produto as lopr ");
		hql.append("inner join loex.unidadeMedidaEst as loum ");
		hql.append("inner join loex.unidadeMedidaEstGer as loumg ");

		hql.append("inner join loex.itemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.itensPedidosComprasCourosIdx iidx ");
		hql.append("inner join iidx.parametroIndexador ipai ");
		hql.append("inner join ipai.indiceEconomico as iide ");
		hql.append("inner join ipcc.pedidoCompraCouro as pecc ");
		// Agenciador is an inner join here, so orders without an agent never appear, even when no
		// agent filter is given.
		hql.append("inner join pecc.agenciador as agen ");
		hql.append("inner join pecc.fornecedor as forn ");
		hql.append("inner join ipcc.produto as ippr ");
		hql.append("inner join ipcc.unidadeMedida as ipum ");
		hql.append("inner join ippr.unidadeMedidaGerencial as ipumg ");

		hql.append("where 1 = 1 ");
		hql.append("and pecc.dtPedidoCompraCouro between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());

		// The same named parameter is used twice, so the item-index and lote-index values both
		// come from the requested index. This gives one value pair per row rather than one for
		// each combination of indexes.
		hql.append("and iide.idIndiceEconomico = :idIndiceEconomico ");
		hql.append("and lide.idIndiceEconomico = :idIndiceEconomico ");
		parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

		// The company is always applied, and it is matched against the expediente's company, not
		// the order's.
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		if (StringUtils.isNotEmpty(filter.getCdsFornecedor())) {
			parser = new HQLRangeParser();
			// Spaces are removed before parsing, so " 12 , 15 " reaches the parser as "12,15".
			parser.parse("forn.cdPessoa", filter.getCdsFornecedor().replace(" ", ""), true);
			hql.append(" and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsAgenciador())) {
			parser = new HQLRangeParser();
			parser.parse("agen.idAgenciador", filter.getCdsAgenciador().replace(" ", ""), true);
			hql.append(" and " + parser.hql());
		}

		if (StringUtils.isNotEmpty(filter.getCdsProduto())) {
			parser = new HQLRangeParser();
			parser.parse("ippr.cdProduto", filter.getCdsProduto().replace(" ", ""), false);
			hql.append(" and " + parser.hql());
		}

		// Sorting by order id, item sequence and lote sequence keeps all lotes of one order item
		// together, in lote order.
		hql.append(" order by pecc.idPedidoCompraCouro, ipcc.sqItemPedidoCompraCouro, loex.sqLoteExpediente ");

		return dao.namedQuery(ConsultaPedidoCompraXExpedienteRepView.class, hql.toString(), parameters);
	}

}
