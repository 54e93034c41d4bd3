/*
 * Builds and runs one HQL query that lists leather purchase order items with their movements, the
 * index-linked unit price, supplier, animal base, skin state, country and the shipment lot when
 * there is one. Each selected column is aliased so that dao.query can fill
 * CarteiraPedidoCompraCouro objects by property name. Conditions are appended in the same order as
 * their values are added to params, because the placeholders are positional.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.comprascouro.domain.CarteiraPedidoCompraCouro;
import com.belrifen.antara.materiais.comprascouro.dto.CarteiraPedidoCompraCouroFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CarteiraPedidoCompraCouroDAO {

	@Resource private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<CarteiraPedidoCompraCouro> queryCarteiraPedidoCompraCouro(CarteiraPedidoCompraCouroFilter filter) throws AntaraException {

		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("\t   ,ipcc.idItemPedidoCompraCouro as idItemPedidoCompraCouro ");
		hql.append("\t   ,ipcc.sqItemPedidoCompraCouro as sqItemPedidoCompraCouro ");
		hql.append("\t   ,pecc.idPedidoCompraCouro as idPedidoCompraCouro ");
		hql.append("\t   ,expe.nrExpediente as nrExpediente ");
		hql.append("\t   ,expe.nrAno as nrAno ");
		hql.append("\t   ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("\t   ,loex.sqLoteExpediente as sqLoteExpediente ");
		hql.append("\t   ,mpcc.dmTipoMovimento as dmTipoMovimento ");
		// Both branches use the alias vlUnitario, so the result property is the same whether the
		// price is per square foot or per unit.
		if (filter.apresentaPrecoPorP2()) {
			hql.append("\t   ,itpx.vlUnitarioPesQuad as vlUnitario ");
		} else {
			hql.append("\t   ,itpx.vlUnitario as vlUnitario ");
		}
		hql.append("\t   ,pecc.dtPedidoCompraCouro as dtPedidoCompraCouro ");
		hql.append("\t   ,pecc.dmSituacao as dmSituacao ");
		hql.append("\t   ,forn.nmRazaoSocial as fornecedor ");
		hql.append("\t   ,anba.nmDetalheCaracteristica as animalBase");
		hql.append("\t   ,espe.nmDetalheCaracteristica as tipoPele");
		hql.append("\t   ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("\t   ,ipcc.dtPrevistaChegada as\tdtPrevistaChegada ");
		hql.append("\t   ,pais.nmPais as nmPais ");
		hql.append("\t   ,mpcc.qtMovimento as qtMovimento ");
		hql.append("\t   ,mpcc.qtMovimentoPeles as qtMovimentoPeles ");
		hql.append("\t   ,mpcc.qtMovimentoPesQuadrados as qtMovimentoPesQuadrados ");
		hql.append("\t   ,inec.nmIndiceEconomico as nmIndiceEconomico ");
		hql.append("\t   ,sucp.nmDetalheCaracteristica as subCaracteristicaPele ");
		hql.append("\t   ,pecc.txObservacao as txObservacao ");
		hql.append("\t   ,pecc.txComercialInvoice as txComercialInvoice ");
		hql.append("\t   ,ipcc.qtItemPedidoCompraCouro as qtItemPedidoCompraCouro ");
		hql.append("\t   ,ipcc.dtPrevistaInspecao as dtPrevistaInspecao ");
		// The query returns one row per item and movement. The inner join to movements drops items
		// that have no movement, while the lot and expediente are left joins, so movements not yet
		// shipped stay.
		hql.append("from ItemPedidoCompraCouro as ipcc ");
		hql.append("inner join ipcc.pedidoCompraCouro as pecc ");
		hql.append("left join ipcc.itensPedidosComprasCourosIdx as itpx  ");
		hql.append("inner join ipcc.animalBase as anba ");
		hql.append("inner join ipcc.estadoPele as espe ");
		hql.append("inner join ipcc.subCaracteristicaPele as sucp ");
		hql.append("inner join ipcc.pais as pais ");
		hql.append("inner join ipcc.unidadeMedida as unme ");
		hql.append("inner join pecc.fornecedor as forn ");
		hql.append("inner join ipcc.movimentosPedidosComprasCouros as mpcc ");
		hql.append("inner join pecc.empresa as empr ");
		hql.append("inner join itpx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("left join mpcc.loteExpediente as loex ");
		hql.append("left join loex.expediente as expe ");
		// A movement with no expediente passes the null test, and one that has an expediente is
		// kept only when that expediente's situation is 'N'.
		hql.append("where (expe is null or expe.dmSituacao = 'N') ");

		// Company, order date range and economic index are always applied, so the filter must
		// carry a company, an index and both order dates.
		hql.append("  and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		hql.append("  and pecc.dtPedidoCompraCouro between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append("  and inec.idIndiceEconomico = ? ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());

		// The arrival range is used only when both dates are set, so a single date on its own is
		// ignored.
		if (filter.getDtPrevistaInicial() != null && filter.getDtPrevistaFinal() != null) {
			hql.append("  and ipcc.dtPrevistaChegada between ? and ? ");
			params.add(filter.getDtPrevistaInicial());
			params.add(filter.getDtPrevistaFinal());
		}

		// Each code filter gets a fresh parser, and its condition is written straight into the
		// text without adding anything to params.
		if (filter.possuiCdsAnimaisBase()) {
			parser = new HQLRangeParser();
			parser.parse("anba.cdDetalheCaracteristica", filter.getCdsAnimaisBase(), false);
			hql.append("  and ").append(parser.hql()).append(" ");
		}

		if (filter.possuiCdsPaises()) {
			parser = new HQLRangeParser();
			parser.parse("pais.cdPais", filter.getCdsPaises(), false);
			hql.append("  and ").append(parser.hql()).append(" ");
		}

		if (filter.possuiCdsEstadosPeles()) {
			parser = new HQLRangeParser();
			parser.parse("espe.cdDetalheCaracteristica", filter.getCdsEstadosPeles(), false);
			hql.append("  and ").append(parser.hql()).append(" ");
		}

		if (filter.possuiCdsFornecedores()) {
			parser = new HQLRangeParser();
			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), false);
			hql.append("  and ").append(parser.hql()).append(" ");
		}

		if (filter.getNrPedidoCompraCouro() != null) {
			hql.append("  and pecc.nrPedidoCompraCouro = ? ");
			params.add(filter.getNrPedidoCompraCouro());
		}

		// Only the exact value "ALL" skips this condition, so a null situation still adds it with
		// a null parameter.
		if (!("ALL".equals(filter.getDmSituacao()))) {
			hql.append("  and pecc.dmSituacao = ? ");
			params.add(filter.getDmSituacao());
		}

		// Sorting by order number, then item sequence, then movement sequence keeps each item's
		// movements together in entry order.
		hql.append("order by pecc.nrPedidoCompraCouro, ipcc.sqItemPedidoCompraCouro asc, mpcc.sqMovimentoPedidoCompraCouro asc ");

		// The values are passed in the order their placeholders appear: company, two order dates,
		// index, then the optional arrival dates, order number and situation.
		return dao.query(CarteiraPedidoCompraCouro.class, hql.toString(), params.toArray());

	}

}
