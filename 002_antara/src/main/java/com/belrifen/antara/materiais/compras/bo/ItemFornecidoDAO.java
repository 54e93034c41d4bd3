/*
 * Builds and runs an HQL report query over supplier invoice items, giving one ItemFornecido row
 * per matching item with supplier, product, tax, freight, index-adjusted values and payment data.
 * query builds the select, the joins and the fixed conditions, then adds optional filters. Each ?
 * is paired with a value appended to params in the same order. Code-list filters go to an
 * HQLRangeParser, whose fragment is appended last. After the main query the distinct item ids
 * drive a second lookup, buscaDadosPedidoCompraCouro, whose dates overwrite the planned delivery
 * date of the items it finds.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.enums.OpcaoDataEnum;
import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.materiais.compras.domain.ItemFornecido;
import com.belrifen.antara.materiais.compras.domain.ItemFornecidoFilter;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ItemFornecidoDAO {

	@Resource
	private DaoManager dao;

	@Resource
	private GrupoProdutoBO grupoProdutoBO;

	@Resource
	private SessionQueryHelperService sessionQuery;

	/**
	 * filter.getIndiceEconomico() and filter.getEmpresa() are read without checks, so either being
	 * null throws NullPointerException before any query runs.
	 */
	public List<ItemFornecido> query(ItemFornecidoFilter filter) {

		// Positional values for the ? placeholders, bound by position. Each add must follow its
		// own placeholder, or values bind to the wrong conditions. The order here is index,
		// operation, optional note index, company, then the two optional dates.
		List<Object> params = new ArrayList<>();
		// Collects the code-list restrictions and renders them as a single HQL fragment that
		// closes the where clause.
		HQLRangeParser parser = new HQLRangeParser();
		StringBuffer hql = new StringBuffer();

		hql.append("select tino.idTipoNota as                    tinoIdTipoNota ");
		hql.append("      ,tino.nmTipoNota as                    tinoNmTipoNota ");
		hql.append("      ,forn.cdPessoa as                      fornCdPessoa ");
		hql.append("      ,forn.nmRazaoSocial as                 fornNmRazaoSocial ");
		hql.append("      ,prod.cdProduto as                     prodCdProduto ");
		// Chooses the product name column. When the material parameter has
		// dmConsideraTxItemDoPedido 'S', the registered product name is used. Otherwise the item's
		// own text replaces it only for the parameter's product prodDive. For example, with flag
		// 'N' and prodDive code 999, an item of product 999 shows itnf.txItem and one of product
		// 100 shows prod.nmProduto.
		hql.append(",(CASE WHEN pama.dmConsideraTxItemDoPedido = 'S' ");
		hql.append(" \t\tTHEN  prod.nmProduto ");
		hql.append(" \t\tELSE (CASE WHEN prod.cdProduto = prodDive.cdProduto THEN itnf.txItem ELSE prod.nmProduto END) END) as prodNmProduto ");
		hql.append("      ,itnf.qtItem as                        itnfQtItem ");
		hql.append("      ,itnf.vlPrecoUnitario as               itnfVlPrecoUnitario ");
		hql.append("      ,itnf.peIcms as                        itnfPeIcms ");
		hql.append("      ,itnf.vlIcms as                        itnfVlIcms ");
		hql.append("      ,itnf.peIpi as                         itnfPeIpi ");
		hql.append("      ,itnf.vlIpi as                         itnfVlIpi ");
		hql.append("      ,nofo.dtRecebimento as                 nofoDtRecebimento ");
		hql.append("      ,nofo.nrNotaFiscalFornecedor as        nofoNrNotaFiscalFornecedor ");
		hql.append("      ,copa.nmCondicaoPagamento as           copaNmCondicaoPagamento ");
		hql.append("      ,itnf.idItemNotaFornecedor as          itnfIdItemNotaFornecedor ");
		hql.append("      ,itnf.vlDescontoAcrescimo as           itnfVlDescontoAcrescimo ");
		hql.append("      ,itnf.vlOutrasDespesas as              itnfVlOutrasDespesas ");
		hql.append("      ,itnf.vlFrete as                       itnfVlFrete ");
		hql.append("      ,itnf.vlSeguro as                      itnfVlSeguro ");
		hql.append("      ,grpe.cdGrupoPessoa as                 grpeCdGrupoPessoa ");
		hql.append("      ,grpe.nmGrupoPessoa as                 grpeNmGrupoPessoa ");
		hql.append("      ,nofo.idNotaFornecedor as              nofoIdNotaFornecedor ");
		hql.append("      ,itnfIdx.vlPrecoUnitario as            itnfIdxVlPrecoUnitario ");
		hql.append("      ,itnfIdx.vlIcms as                     itnfIdxVlIcms ");
		hql.append("      ,itnfIdx.vlIpi as                      itnfIdxVlIpi ");
		hql.append("      ,itnfIdx.vlDescontoAcrescimo as        itnfIdxVlDescontoAcrescimo ");
		hql.append("      ,itnfIdx.vlOutrasDespesas as           itnfIdxVlOutrasDespesas ");
		hql.append("      ,itnfIdx.vlFrete as                    itnfIdxVlFrete ");
		hql.append("      ,itnfIdx.vlSeguro as                   itnfIdxVlSeguro ");
		hql.append("      ,enpc.dtEntregaPrevista as             enpcDtEntregaPrevista ");
		hql.append("      ,nofo.dtEmissao as                     nofoDtEmissao ");
		hql.append("      ,itnf.vlPis as                         itnfVlPis ");
		hql.append("      ,itnfIdx.vlPis as                      itnfIdxVlPis ");
		hql.append("      ,itnf.vlCofins as                      itnfVlCofins ");
		hql.append("      ,itnfIdx.vlCofins as                   itnfIdxVlCofins ");
		hql.append("      ,nofo.vlPrevidenciaRural as            vlPrevidenciaRural ");
		hql.append("      ,tino.dmTipoNota as        \t\t     dmTipoNota ");
		hql.append("      ,itnf.unidadeMedida.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,itnfIdx.vlItem as                     vlItem ");
		hql.append("      ,forn.nmFantasia as                    nmFornecedor ");
		hql.append("      ,itnfIdx.vlBaseIcms as                 itnfIdxVlBaseIcms ");
		hql.append("\t  ,evfi.cdEventoFinanceiro as \t\t\t cdEventoFinanceiro ");
		hql.append("\t  ,evfi.nmEventoFinanceiro as \t\t\t nmEventoFinanceiro ");

		hql.append("from ItemNotaFornecedor as itnf ");
		hql.append("inner join itnf.notaFornecedor as nofo ");
		hql.append("inner join nofo.empresa empr ");
		hql.append("inner join nofo.emitente as forn ");
		hql.append("inner join nofo.tipoNota as tino ");
		hql.append("left join nofo.condicaoPagamento as copa ");
		hql.append("inner join forn.tiposPessoas as tipe ");
		hql.append("inner join tipe.grupoPessoa as grpe  ");
		hql.append("inner join itnf.produto as prod ");
		hql.append("inner join prod.grupoProduto as grpr ");
		// These left joins keep items that have no purchase order movement, index row or delivery;
		// the where clause below narrows mopc and enpc to one row each.
		hql.append("left join itnf.movtosPedidosCompras as mopc ");
		hql.append("left join nofo.eventoFinanceiro evfi ");
		hql.append("left join itnf.itensNotasFornecedoresIdx as itnfIdx ");
		hql.append("left join mopc.itemPedidoCompra as itpc ");
		hql.append("left join itnf.itemNaturezaOperacao as inop ");
		hql.append("left join itnfIdx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as inec ");
		hql.append("left join itpc.entregasPedidosCompras as enpc ");
		// ParametroMaterial joins as a cross product, limited to the note's company by
		// paem.cdEmpresa = empr.cdEmpresa in the where clause; its product prodDive feeds the name
		// choice above.
		hql.append(", ParametroMaterial pama ");
		hql.append("inner join pama.empresa paem ");
		hql.append("inner join pama.produto prodDive ");

		// Items with no index row pass, and items with index rows keep only rows for the requested
		// economic index.
		hql.append("where (itnfIdx is null or inec.idIndiceEconomico = ?) ");
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("and paem.cdEmpresa = empr.cdEmpresa ");
		// Ties the person-type row to the supplier itself. Together with dmTipoPessoa 'F' below,
		// this takes the group grpe from the supplier's 'F' type entry.
		hql.append("and tipe.pessoa.cdPessoa = forn.cdPessoa ");

		// FIXME: verificar essa constante
		hql.append(" and inop.dmOperacao = ? ");
		params.add(TipoOperacaoFiscal.COMPRA);

		hql.append("and tipe.dmTipoPessoa = 'F' ");
		hql.append("and nofo.nrNotaFiscalFornecedor is not null ");
		// Aceita somente as situações '0' e '1'
		hql.append("  and (nofo.dmSituacao = '0' or nofo.dmSituacao = '1') ");
		// Seleciona o menor ID de MovtoPedidoCompra referente ao item da nota
		// fiscal
		hql.append(
				"  and (mopc is null or mopc.idMovtoPedidoCompra = (select min(mopc1.idMovtoPedidoCompra) ");
		hql.append(
				"                        from MovtoPedidoCompra as mopc1 ");
		hql.append(
				"                        where mopc1.itemNotaFornecedor.idItemNotaFornecedor = itnf.idItemNotaFornecedor)) ");

		// Seleciona o menor ID de EntregaPedidoCompra referente ao item do
		// pedido de compra que está associado ao item da nota fiscal
		hql.append(
				"  and (enpc is null or enpc.idEntregaPedidoCompra = (select min(enpc1.idEntregaPedidoCompra) ");
		hql.append(
				"                        from EntregaPedidoCompra as enpc1 ");
		hql.append(
				"                        where enpc1.itemPedidoCompra.idItemPedidoCompra = itpc.idItemPedidoCompra)) ");

		// Index filter on the note header. When the chosen index equals the company's index, notes
		// with no index are also accepted; otherwise the note must carry exactly that index.
		if (filter.getIndiceFiltro() != null) {
			if (filter.getIndiceFiltro().equals(filter.getIndiceEmpresa())) {
				hql.append(" and (nofo.indiceEconomico is null or nofo.indiceEconomico.idIndiceEconomico = ? ) ");
			} else {
				hql.append(" and nofo.indiceEconomico.idIndiceEconomico = ? ");
			}
			params.add(filter.getIndiceFiltro().getIdIndiceEconomico());
		}

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		// The two date parameters are added only when the date option is EMISSAO or
		// RECEBIMENTO, together with their placeholders.
		if (OpcaoDataEnum.EMISSAO.equals(filter.getDmOpcaoData())) {
			hql.append("and nofo.dtEmissao between ? and ? ");
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		} else if (OpcaoDataEnum.RECEBIMENTO.equals(filter.getDmOpcaoData())) {
			hql.append("and nofo.dtRecebimento between ? and ? ");
			params.add(filter.getDtInicial());
			params.add(filter.getDtFinal());
		}

		// Product group codes go through grupoProdutoBO.geraIDs before parsing; blank input adds
		// no group restriction.
		if (StringUtils.isNotBlank(filter.getCdsGruposProdutos())) {
			String ids = grupoProdutoBO.geraIDs(filter.getCdsGruposProdutos());
			parser.parse("grpr.cdGrupoProduto", ids, true);
		}

		if (StringUtils.isNotBlank(filter.getEventosFinanceiros())) {
			parser.parse("evfi.cdEventoFinanceiro", filter.getEventosFinanceiros(), false);
		}

		// These three lists are parsed even when blank, unlike the group and event lists above.
		parser.parse("nofo.emitente.cdPessoa", filter.getCdsFornecedores(), true);
		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		parser.parse("tino.idTipoNota", filter.getIdsTiposNotas(), true);

		// The parser's combined fragment ends the where clause. The order by shapes only the raw
		// result, because rows are then moved into a HashSet.
		hql.append(" and ").append(parser.hql()).append(" ");
		hql.append("order by itnf.idItemNotaFornecedor ");

		List<ItemFornecido> result = dao.query(ItemFornecido.class, hql.toString(), params.toArray());

		// Rows are deduplicated by ItemFornecido's equals and hashCode, and itensNota gathers the
		// distinct item ids for the second lookup.
		Set<ItemFornecido> listRetorno = new HashSet<>();
		Set<Integer> itensNota = new HashSet<>();
		if (result != null && result.size() > 0) {
			listRetorno = new HashSet<>();
			for (ItemFornecido obj : result) {
				listRetorno.add(obj);
				itensNota.add(obj.getItnfIdItemNotaFornecedor());

			}
		}

		// For each item id the second lookup finds, the date from the first row of its group
		// replaces enpcDtEntregaPrevista. Such items then show itpc.dtPrevistaChegada instead of
		// the delivery schedule date. Example: item 10 with rows dated A then B gets A, and item
		// 11 with no row keeps the main query's date.
		List<ItemNotaEntrega> datasPrevistas = buscaDadosPedidoCompraCouro(itensNota);
		Map<Integer, List<ItemNotaEntrega>> map = datasPrevistas.stream().collect(Collectors.groupingBy(ItemNotaEntrega::getIdItemNotaFornecedor));

		listRetorno.forEach(item -> {
			if (map.containsKey(item.getItnfIdItemNotaFornecedor())) {
				item.setEnpcDtEntregaPrevista(map.get(item.getItnfIdItemNotaFornecedor()).get(0).getDtEntregaPrevista());
			}
		});

		// Copying into a new ArrayList gives the caller a mutable list, which ItemFornecidoService
		// sorts in place.
		return new ArrayList<ItemFornecido>(listRetorno);
	}

	/**
	 * Returns pairs of item id and dtPrevistaChegada by following each item's lot links to
	 * itemPedidoCompraCouro; an item with several lots yields several rows.
	 */
	private List<ItemNotaEntrega> buscaDadosPedidoCompraCouro(Set<Integer> itensNota) {
		// Empty input returns an immutable empty list without querying, so the in clause never
		// runs with no values.
		if (itensNota.isEmpty()) {
			return Collections.emptyList();
		}

		HQLBuilder hql = new HQLBuilder();
		hql.append("select itnf.idItemNotaFornecedor as idItemNotaFornecedor, itpc.dtPrevistaChegada as dtEntregaPrevista ");
		hql.append("from ItemNotaFornecedor itnf ");
		hql.append("inner join itnf.lotesExpedientesItensNotasFornecedores lenf ");
		hql.append("inner join lenf.loteExpediente loex ");
		hql.append("inner join loex.itemPedidoCompraCouro itpc ");
		// The whole id set is passed to sessionQuery.find as the value for the (<set>)
		// placeholder.
		hql.append("where itnf.idItemNotaFornecedor in (<set>) ");

		return sessionQuery.find(ItemNotaEntrega.class, hql.toString(), itensNota);
	}

}
