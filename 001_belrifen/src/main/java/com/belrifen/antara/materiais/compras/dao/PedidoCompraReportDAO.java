/*
 * Builds and runs the HQL queries behind a purchase-order report. reportEmissaoPedidoCompra
 * assembles one large query from fixed joins plus conditions picked from a
 * PedidoCompraReportFilter. It returns one row per indexed item price, delivery and kept supplier
 * phone, carrying company, supplier, buyer, payment and freight data. It asks IndiceEconomicoBO
 * for the company's economic index to decide how orders with no index of their own are filtered.
 * The three create* methods take a set of order ids and fetch extra lists for those orders:
 * transporters, supplier phones and free texts. They go through SessionQueryHelperService, which
 * receives the ids alongside a query holding a "<set>" marker.
 */
package com.belrifen.antara.materiais.compras.dao;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.compras.report.PedidoCompraReportView;
import com.belrifen.antara.materiais.compras.report.PedidoCompraSubReportView;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
@SuppressWarnings("unchecked")
public class PedidoCompraReportDAO {

	@Resource
	private DaoManager dao;

	@Resource(name = "IndiceEconomicoBO")
	private IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Appends the select list, then the joins, then the filter conditions, then group by and order
	 * by, and runs the text with the named parameters collected in params. The filter's
	 * getEmpresa() must be non-null. It is always passed to indiceEconomicoBO.get, and when no
	 * idPedidoCompra is given its code is read directly. Each filter field left null adds no
	 * condition. Row count per order is items × matching index rows × deliveries (at least one).
	 */
	public List<PedidoCompraReportView> reportEmissaoPedidoCompra(PedidoCompraReportFilter pedidoCompraReportFilter) throws Exception {
		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select peco.idPedidoCompra as pecoIdPedidoCompra ");
		hql.append("      ,peco.dtEmissao as pecoDtEmissao ");
		hql.append("      ,peco.nrPedidoCompra as pecoNrPedidoCompra ");

		// empresa
		hql.append("      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append("      ,empr.nmRazaoSocial as emprNmRazaoSocial ");
		hql.append("      ,empr.txEndereco as emprTxEndereco ");
		hql.append("      ,empr.dmCep as emprDmCep ");
		hql.append("      ,emprCida.nmCidade as emprCidaNmCidade ");
		hql.append("      ,emprUnfe.cdUnidadeFederativa as emprUnfeCdUnidadeFederativa ");
		hql.append("      ,empr.nrTelefone as emprNrTelefone ");
		hql.append("      ,empr.nrFax as emprNrFax ");
		hql.append("      ,empr.nrCnpjCpf as emprNrCnpjCpf ");
		hql.append("      ,empr.nrInscricaoEstadual as emprNrInscricaoEstadual ");
		hql.append("      ,empr.txSite as emprTxSite ");
		hql.append("      ,empr.txEmail as emprTxEmail ");

		// fornecedor
		hql.append("      ,pefo.cdPessoa as pefoCdPessoa ");
		hql.append("      ,pefo.nmFantasia as pefoNmFantasia ");
		hql.append("      ,pefo.nmEndereco as pefoNmEndereco ");
		hql.append("      ,pefo.nmRazaoSocial as pefoNmRazaoSocial ");
		hql.append("      ,pefoCida.nmCidade as pefoCidaNmCidade");
		hql.append("      ,pefoUnfe.cdUnidadeFederativa as pefoUnfeCdUnidadeFederativa ");

		hql.append("      ,copa.nmCondicaoPagamento as copaNmCondicaoPagamento ");
		hql.append("      ,mopa.nmModalidadePagamento as mopaNmModalidadePagamento ");
		hql.append("      ,peco.nmContato as pecoNmContato ");
		hql.append("      ,pefu.cdPessoa as pefuCdPessoa ");
		hql.append("      ,pefu.nmFantasia as pefuNmFantasia ");
		hql.append("      ,pefu.nmRazaoSocial as pefuNmRazaoSocial ");
		hql.append("      ,tifr.dmTipoFrete as tifrDmTipoFrete ");
		hql.append("      ,peco.txObservacao as pecoTxObservacao ");

		// itens
		hql.append("      ,itpc.sqItemPedidoCompra as itpcSqItemPedidoCompra ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,itpc.nmProduto as itpcNmProduto ");
		hql.append("      ,itpc.qtPedido as itpcQtPedido ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,itpcIdx.vlUnitario as itpcIdxVlUnitario ");
		hql.append("      ,itpc.peIcms as itpcPeIcms ");
		hql.append("      ,itpc.peIpi as itpcPeIpi ");
		hql.append("      ,itpcIdx.vlFrete as itpcIdxVlFrete ");
		hql.append("      ,itpcIdx.vlSeguro as itpcIdxVlSeguro ");
		hql.append("      ,itpcIdx.vlDespesasAcessorias as itpcIdxVlDespesasAcessorias ");

		// entregas
		hql.append("      ,enpc.sqEntregaPedidoCompra as enpcSqEntregaPedidoCompra ");
		hql.append("      ,peen.nmEndereco as peenNmEndereco ");
		hql.append("      ,peen.nrEndereco as peenNrEndereco ");
		hql.append("      ,cida.nmCidade as cidaNmCidade ");
		hql.append("      ,unfe.cdUnidadeFederativa as unfeCdUnidadeFederativa ");
		hql.append("      ,enpc.dtEntregaPrevista as enpcDtEntregaPrevista ");
		hql.append("      ,tepe.txTelefone as tepeTxTelefone ");
		hql.append("      ,copa.idCondicaoPagamento as copaIdCondicaoPagamento ");
		hql.append("      ,emprUnfe.nmUnidadeFederativa as emprUnfeNmUnidadeFederativa ");
		hql.append("      ,emprPais.nmPais as emprNmPais ");
		hql.append("      ,pefoUnfe.nmUnidadeFederativa as pefoUnfeNmUnidadeFederativa ");
		hql.append("      ,pefoPais.nmPais as pefoNmPais ");
		hql.append("      ,pefo.nrCaixaPostal as pefoNrCaixaPostal ");
		hql.append("      ,pefo.dmCep as pefoDmCep ");
		hql.append("      ,emba.nmEmbalagem as embaNmEmbalagem ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,itpc.qtPadrao as itpcQtPadrao ");
		hql.append("      ,itpc.txObservacao as itpcTxObservacao ");
		hql.append("      ,enpc.qtPedido as enpcQtPedido ");

		// Correlated subquery, so it adds no rows. It yields the lowest vlUltimaCompra stored for
		// this product in the same index as the item price row (iePI) and in the product's own
		// unit of measure. If no such record exists, the value is null.
		hql.append("      ,(select min(prvm.vlUltimaCompra) ");
		hql.append("        from ProdutoValorMoeda as prvm ");

		hql.append("        inner join prvm.parametroIndexador as painPrvm ");
		hql.append("        where prvm.produto.id = prod.id  ");
		hql.append("          and painPrvm.indiceEconomico.id = iePI.id");

		hql.append("          and prvm.unidadeMedida.id = prod.unidadeMedida.id ");
		hql.append("        ) as prvmVlUltimaCompra ");

		hql.append("      ,inec.nmIndiceEconomico as pecoNmIndiceEconomico ");
		hql.append("      ,iePI.nmIndiceEconomico as itpcIdxNmIndiceEconomico ");
		// The query starts from ItemPedidoCompraIdx, one priced row per item and index. Every
		// inner join below drops rows whose link is missing; for example, a supplier whose city
		// has no state or country never appears. The left joins keep the row and leave the joined
		// columns null instead.
		hql.append("from ItemPedidoCompraIdx as itpcIdx  ");
		hql.append("inner join itpcIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as iePI ");
		hql.append("inner join itpcIdx.itemPedidoCompra as itpc  ");
		hql.append("inner join itpc.pedidoCompra as peco ");
		hql.append("left join peco.indiceEconomico as inec ");
		hql.append("inner join peco.empresa as empr ");
		hql.append("left join peco.tipoPedidoCompra as tipc ");
		hql.append("inner join empr.cidade as emprCida ");
		hql.append("inner join emprCida.unidadeFederativa as emprUnfe ");
		hql.append("inner join emprUnfe.pais as emprPais ");
		hql.append("inner join peco.pessoaFornecedor as pefo ");
		hql.append("inner join pefo.cidade as pefoCida ");
		hql.append("inner join pefoCida.unidadeFederativa as pefoUnfe ");
		hql.append("inner join pefoUnfe.pais as pefoPais ");
		hql.append("inner join peco.tipoFrete as tifr ");
		hql.append("inner join itpc.unidadeMedida as unme ");
		hql.append("inner join itpc.produto as prod ");
		hql.append("left join itpc.embalagem as emba ");
		// A left join to deliveries gives one row per delivery. An item with no delivery still
		// gives one row, with the enpc, peen, cida and unfe columns null.
		hql.append("left join itpc.entregasPedidosCompras as enpc ");
		hql.append("left join peco.pessoaFuncionario as pefu ");
		hql.append("left join peco.condicaoPagamento as copa ");
		hql.append("left join peco.modalidadePagamento as mopa ");
		hql.append("left join enpc.pessoaEntrega     as peen ");
		hql.append("left join peen.cidade            as cida ");
		hql.append("left join cida.unidadeFederativa as unfe ");
		// Joining every supplier phone would multiply rows. The where clause therefore keeps only
		// the phone with the lowest sqTelefonePessoa for that supplier, or the null row when the
		// supplier has none. For example, with phones numbered 2 and 5, only the row for 2
		// survives.
		hql.append("left join pefo.telefonesPessoas  as tepe ");
		hql.append(" where (tepe is null or tepe.sqTelefonePessoa = (select min(tepe1.sqTelefonePessoa) ");
		hql.append("		                              from TelefonePessoa as tepe1  ");
		hql.append(" 									  inner join tepe1.pessoa as tppe ");
		hql.append("		                              where tppe.cdPessoa = pefo.cdPessoa)) ");

		// An order id overrides the other order filters: date, company, number, supplier, buyer,
		// product and type are all skipped. The index, printed, sent, status and report-type
		// conditions below still apply.
		if (pedidoCompraReportFilter.getIdPedidoCompra() != null) {
			hql.append("  and peco.idPedidoCompra = :idPedidoCompra ");
			params.put("idPedidoCompra", pedidoCompraReportFilter.getIdPedidoCompra());
		} else {
			// A start date alone matches that exact date. With both dates, between is inclusive on
			// both ends. An end date without a start date is ignored.
			if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
				params.put("nrEmissaoDe", pedidoCompraReportFilter.getDtEmissaoDe());
				if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
					hql.append("  and peco.dtEmissao between :nrEmissaoDe and :nrEmissaoAte ");
					params.put("nrEmissaoAte", pedidoCompraReportFilter.getDtEmissaoAte());
				} else {
					hql.append("  and peco.dtEmissao = :nrEmissaoDe ");
				}
			}

			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", pedidoCompraReportFilter.getEmpresa().getCdEmpresa());

			if (pedidoCompraReportFilter.getNrPedidoCompra() != null) {
				hql.append("  and peco.nrPedidoCompra = :nrPedidoCompra ");
				params.put("nrPedidoCompra", pedidoCompraReportFilter.getNrPedidoCompra());
			}

			if (pedidoCompraReportFilter.getCdFornecedor() != null) {
				hql.append("  and pefo.cdPessoa = :cdFornecedor ");
				params.put("cdFornecedor", pedidoCompraReportFilter.getCdFornecedor());
			}

			if (pedidoCompraReportFilter.getCdComprador() != null) {
				hql.append("  and pefu.cdPessoa = :cdComprador ");
				params.put("cdComprador", pedidoCompraReportFilter.getCdComprador());
			}

			if (pedidoCompraReportFilter.getCdProduto() != null) {
				hql.append("  and prod.cdProduto = :cdProduto ");
				params.put("cdProduto", pedidoCompraReportFilter.getCdProduto());
			}

			if (pedidoCompraReportFilter.getIdTipoPedidoCompra() != null) {
				hql.append(" and tipc.idTipoPedidoCompra = :idTipoPedidoCompra ");
				params.put("idTipoPedidoCompra", pedidoCompraReportFilter.getIdTipoPedidoCompra());
			}

		}

		// When the requested order index equals the company's own index, orders with no index
		// (inec null) are also accepted, so they count as being in the company's index. For
		// example, with company index 3 and filter 3, orders with null or 3 match; with filter 7,
		// only orders in 7 match.
		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(pedidoCompraReportFilter.getEmpresa());
		if (pedidoCompraReportFilter.getIdIndiceEconomicoPedCompra() != null) {
			if (indiceEmpresa.getIdIndiceEconomico().equals(pedidoCompraReportFilter.getIdIndiceEconomicoPedCompra())) {
				hql.append(" and (inec.idIndiceEconomico is null or inec.idIndiceEconomico = :idIndiceEconomicoFiltro)");
			} else {
				hql.append(" and inec.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", pedidoCompraReportFilter.getIdIndiceEconomicoPedCompra());
		}

		// This chooses which indexed price row of each item is shown. With no explicit index, the
		// price row must be in the order's own index. Orders whose inec is null then produce no
		// rows, since the equality with null is never true.
		if (pedidoCompraReportFilter.getIdIndiceEconomico() != null) {
			hql.append(" and iePI.idIndiceEconomico = :idIndiceEconomicoApresentacao ");
			params.put("idIndiceEconomicoApresentacao", pedidoCompraReportFilter.getIdIndiceEconomico());
		} else {
			hql.append(" and iePI.idIndiceEconomico = inec.idIndiceEconomico ");
		}

		if (pedidoCompraReportFilter.getDmImpresso() != null) {
			hql.append("  and peco.dmImpresso = :dmImpresso ");
			params.put("dmImpresso", pedidoCompraReportFilter.getDmImpresso());
		}

		if (pedidoCompraReportFilter.getDmEnviado() != null) {
			hql.append("  and peco.dmEnviado = :dmEnviado ");
			params.put("dmEnviado", pedidoCompraReportFilter.getDmEnviado());
		}

		if (pedidoCompraReportFilter.getDmSituacao() != null) {
			hql.append("  and peco.dmSituacao = :dmSituacao ");
			params.put("dmSituacao", pedidoCompraReportFilter.getDmSituacao());
		}
		
		// Report type "2" keeps only items whose dmSituacao is '0'. Any other value, including
		// null, keeps items of every status.
		if("2".equals(pedidoCompraReportFilter.getDmTipoReport())){
			hql.append("  and itpc.dmSituacao = '0' ");
		}

		// Uma parte dos elementos está no subselect
		hql.append("group by peco.idPedidoCompra ");
		hql.append("        ,peco.dtEmissao ");
		hql.append("        ,peco.nrPedidoCompra ");
		hql.append("        ,empr.cdEmpresa ");
		hql.append("        ,empr.nmRazaoSocial ");
		hql.append("        ,empr.txEndereco ");
		hql.append("        ,empr.dmCep ");
		hql.append("        ,emprCida.nmCidade ");
		hql.append("        ,emprUnfe.cdUnidadeFederativa ");
		hql.append("        ,empr.nrTelefone ");
		hql.append("        ,empr.nrFax ");
		hql.append("        ,empr.nrCnpjCpf ");
		hql.append("        ,empr.nrInscricaoEstadual ");
		hql.append("        ,empr.txSite ");
		hql.append("        ,empr.txEmail ");
		hql.append("        ,pefo.cdPessoa ");
		hql.append("        ,pefo.nmFantasia ");
		hql.append("        ,pefo.nmRazaoSocial ");
		hql.append("        ,pefo.nmEndereco ");
		hql.append("        ,pefoCida.nmCidade ");
		hql.append("        ,pefoUnfe.cdUnidadeFederativa ");
		hql.append("        ,copa.nmCondicaoPagamento ");
		hql.append("        ,mopa.nmModalidadePagamento ");
		hql.append("        ,peco.nmContato ");
		hql.append("        ,pefu.cdPessoa ");
		hql.append("        ,pefu.nmFantasia ");
		hql.append("        ,pefu.nmRazaoSocial ");
		hql.append("        ,tifr.dmTipoFrete ");
		hql.append("        ,peco.txObservacao ");
		hql.append("        ,itpc.sqItemPedidoCompra ");
		hql.append("        ,prod.cdProduto ");
		hql.append("        , prod.unidadeMedida.id ");
		hql.append("        ,itpc.nmProduto ");
		hql.append("        ,itpc.qtPedido ");
		hql.append("        ,unme.cdUnidadeMedida ");
		hql.append("        ,itpcIdx.vlUnitario ");
		hql.append("        ,itpc.peIcms ");
		hql.append("        ,itpc.peIpi ");
		hql.append("        ,itpcIdx.vlFrete ");
		hql.append("        ,itpcIdx.vlSeguro ");
		hql.append("        ,itpcIdx.vlDespesasAcessorias ");
		hql.append("        ,enpc.sqEntregaPedidoCompra ");
		hql.append("        ,peen.nmEndereco ");
		hql.append("        ,peen.nrEndereco ");
		hql.append("        ,cida.nmCidade ");
		hql.append("        ,unfe.cdUnidadeFederativa ");
		hql.append("        ,enpc.dtEntregaPrevista ");
		hql.append("        ,tepe.txTelefone ");
		hql.append("        ,copa.idCondicaoPagamento ");
		hql.append("        ,emprUnfe.nmUnidadeFederativa ");
		hql.append("        ,emprPais.nmPais ");
		hql.append("        ,pefoUnfe.nmUnidadeFederativa ");
		hql.append("        ,pefoPais.nmPais ");
		hql.append("        ,pefo.nrCaixaPostal ");
		hql.append("        ,pefo.dmCep ");
		hql.append("        ,emba.nmEmbalagem ");
		hql.append("        ,unme.cdUnidadeMedida ");
		hql.append("        ,itpc.qtPadrao ");
		hql.append("        ,itpc.txObservacao ");
		hql.append("        ,enpc.qtPedido ");
		hql.append("        ,iePI.idIndiceEconomico ");
		hql.append("        ,inec.nmIndiceEconomico ");
		hql.append("        ,iePI.nmIndiceEconomico ");

		// Sorting by order number, then item sequence, then delivery sequence keeps each order's
		// items and their deliveries next to each other.
		hql.append(" order by peco.nrPedidoCompra, itpc.sqItemPedidoCompra, enpc.sqEntregaPedidoCompra ");

		List<PedidoCompraReportView> result = dao.namedQuery(PedidoCompraReportView.class, hql.toString(), params);
		return result;
	}

	/**
	 * Lists the transporter of each delivery for the given orders. The "<set>" marker is filled
	 * from idsPedidosCompras by the helper service, so params stays empty. One row is produced per
	 * delivery, so a transporter used on several deliveries of an order appears once per delivery.
	 * Deliveries without a transporter are dropped by the inner join.
	 */
	public List<PedidoCompraSubReportView> createPedCompraTranspQuery(Set<Integer> idsPedidosCompras) {
		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select peco.idPedidoCompra as pecoIdPedidoCompra ");
		hql.append("      ,petr.cdPessoa as petrCdPessoa ");
		hql.append("	  ,petr.nmFantasia as petrNmFantasia ");
		hql.append("from EntregaPedidoCompra as enpc ");
		hql.append("inner join enpc.itemPedidoCompra as itpc ");
		hql.append("inner join itpc.pedidoCompra as peco ");
		hql.append("inner join enpc.pessoaTransportadora as petr ");

		hql.append("where peco.idPedidoCompra in (<set>) ");
		hql.append("  and petr.cdPessoa is not null ");

		hql.append("order by peco.idPedidoCompra, petr.cdPessoa ");

		List<PedidoCompraSubReportView> result = sessionQueryHelperService.find(PedidoCompraSubReportView.class, hql.toString(), params,
				idsPedidosCompras);

		return result;
	}

	/**
	 * Returns every phone of each order's supplier, unlike the main report, which keeps only the
	 * lowest-numbered one. Phones with null text are excluded. Rows are sorted by order and then
	 * by phone text, so they come out in text order, not in sequence order.
	 */
	public List<PedidoCompraSubReportView> createPedCompraFornQuery(Set<Integer> idsPedidosCompras) {
		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select peco.idPedidoCompra as pecoIdPedidoCompra ");
		hql.append("      ,tepe.txTelefone as tepeTxTelefone ");
		hql.append("      ,tepe.dmTipoTelefone as tepeDmTipoTelefone ");
		hql.append("from PedidoCompra as peco ");
		hql.append("inner join peco.pessoaFornecedor as forn ");
		hql.append("inner join forn.telefonesPessoas tepe ");

		hql.append("where peco.idPedidoCompra in (<set>) ");
		hql.append("  and tepe.txTelefone is not null ");

		hql.append("order by peco.idPedidoCompra, tepe.txTelefone ");

		List<PedidoCompraSubReportView> result = sessionQueryHelperService.find(PedidoCompraSubReportView.class, hql.toString(), params,
				idsPedidosCompras);

		return result;
	}

	/**
	 * Returns the free texts of each order. They are ordered by idPedidoCompraTexto, which keeps
	 * each order's texts in the order of their ids. Orders without texts produce no rows.
	 */
	public List<PedidoCompraSubReportView> createPedCompraTextosQuery(Set<Integer> idsPedidosCompras) {
		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();

		hql.append("select peco.idPedidoCompra as pecoIdPedidoCompra ");
		hql.append("      ,pcte.txTexto as pcteTxTexto ");
		hql.append("from PedidoCompraTexto as pcte ");
		hql.append("inner join pcte.pedidoCompra as peco ");

		hql.append("where peco.idPedidoCompra in (<set>) ");

		hql.append("order by peco.idPedidoCompra, pcte.idPedidoCompraTexto ");

		List<PedidoCompraSubReportView> result = sessionQueryHelperService.find(PedidoCompraSubReportView.class, hql.toString(), params,
				idsPedidosCompras);

		return result;
	}

}
