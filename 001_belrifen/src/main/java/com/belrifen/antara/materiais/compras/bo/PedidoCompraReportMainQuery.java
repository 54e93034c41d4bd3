/*
 * Builds the text of an HQL report query over purchase orders and the map of named parameters that
 * goes with it. A caller runs buildList with a filter and then reads getHql and getParams. Each
 * result row is one indexed value of an order item, joined to one of its deliveries, with data
 * from the company, supplier, payment, freight and index. The where clause always requires the
 * company and applies the other filter fields only when they are set. Subclasses add their own
 * conditions through getAditionalWhere, which runs in the middle of the where clause.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;

import java.util.HashMap;

abstract class PedidoCompraReportMainQuery {

	/**
	 * Both fields are replaced on every buildList call, so the getters return what the latest
	 * build produced and are empty before the first build.
	 */
	private StringBuilder hql = new StringBuilder();
	private HashMap<String, Object> params = new HashMap<String, Object>();

	/**
	 * Returns the live builder, not a copy, so text a caller appends changes the stored query.
	 */
	public StringBuilder getHql() {
		return hql;
	}

	public HashMap<String, Object> getParams() {
		return params;		
	}

	/**
	 * Steps run in a fixed order: reset state, then select, from and joins, then the where
	 * conditions, the subclass hook, group by and order by. The filter's getEmpresa() must be
	 * non-null because the company condition is always added.
	 */
	public void buildList(PedidoCompraReportFilter pedidoCompraReportFilter) {

		// Fresh instances stop a second call from appending to the previous query or keeping
		// parameters that no longer have a placeholder.
		hql = new StringBuilder();
		params = new HashMap<String, Object>();

		// Each column gets an alias made of the entity alias prefix plus the field name, so every
		// column of the result tuple has a distinct name.
		hql.append("select peco.idPedidoCompra as pecoIdPedidoCompra ");
		hql.append("      ,peco.dtEmissao as pecoDtEmissao ");
		hql.append("      ,peco.nrPedidoCompra as pecoNrPedidoCompra ");
		hql.append("      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append("      ,empr.nmRazaoSocial as emprNmRazaoSocial ");
		hql.append("      ,empr.txEndereco as emprTxEndereco ");
		hql.append("      ,empr.dmCep as emprDmCep ");
		hql.append("      ,emprCida.nmCidade as emprCidaNmCidade ");
		hql.append("      ,emprUnfe.cdUnidadeFederativa as emprUnfeCdUnidadeFederativa ");
		hql.append("      ,empr.nrTelefone as emprNrTelefone ");
		hql.append("      ,empr.nrFax as emprNrFax ");
		hql.append("      ,empr.nrEndereco as emprNrEndereco ");
		hql.append("      ,empr.nmBairro as emprNmBairro");
		hql.append("      ,empr.nrCnpjCpf as emprNrCnpjCpf ");
		hql.append("      ,empr.nrInscricaoEstadual as emprNrInscricaoEstadual ");
		hql.append("      ,empr.txSite as emprTxSite ");
		hql.append("      ,empr.txEmail as emprTxEmail ");
		hql.append("      ,pefo.cdPessoa as pefoCdPessoa ");
		hql.append("      ,pefo.nmRazaoSocial as pefoNmRazaoSocial ");
		hql.append("      ,pefo.nmFantasia as pefoNmFantasia ");
		hql.append("      ,pefo.nmEndereco as pefoNmEndereco ");
		hql.append("      ,pefo.dmCep as pefoDmCep ");
		hql.append("      ,pefo.dmCnpjCpf as pefoDmCnpjCpf ");
		hql.append("      ,pefo.nrEndereco as pefoNrEndereco ");
		hql.append("      ,pefo.nmBairro as pefoNmBairro ");
		hql.append("      ,pefoCida.nmCidade as pefoCidaNmCidade ");
		hql.append("      ,pefo.nrCaixaPostal as pefoNrCaixaPostal ");
		hql.append("      ,pefoUnfe.cdUnidadeFederativa as pefoUnfeCdUnidadeFederativa ");
		hql.append("      ,pefoUnfe.nmUnidadeFederativa as pefoUnfeNmUnidadeFederativa ");
		hql.append("      ,pefoPais.nmPais as pefoNmPais ");
		hql.append("      ,copa.nmCondicaoPagamento as copaNmCondicaoPagamento ");
		hql.append("      ,mopa.nmModalidadePagamento as mopaNmModalidadePagamento ");
		hql.append("      ,peco.nmContato as pecoNmContato ");
		hql.append("      ,pefu.cdPessoa as pefuCdPessoa ");
		hql.append("      ,pefu.nmFantasia as pefuNmFantasia ");
		hql.append("      ,pefu.txEmail    as pefuTxEmail ");
		hql.append("      ,tifr.dmTipoFrete as tifrDmTipoFrete ");
		hql.append("      ,peco.txObservacao as pecoTxObservacao ");
		hql.append("      ,itpc.sqItemPedidoCompra as itpcSqItemPedidoCompra ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,itpc.nmProduto as itpcNmProduto ");
		hql.append("      ,itpc.qtPedido as itpcQtPedido ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,itpcIdx.vlUnitario as itpcIdxVlUnitario ");
		hql.append("      ,itpc.peIcms as itpcPeIcms ");
		hql.append("      ,itpc.peIpi as itpcPeIpi ");
		hql.append("      ,itpc.peFrete as itpcPeFrete ");
		hql.append("      ,itpcIdx.vlIndEconomico as itpcVlIndEconomico ");
		hql.append("      ,itpcIdx.vlFrete as itpcIdxVlFrete ");
		hql.append("      ,itpcIdx.vlSeguro as itpcIdxVlSeguro ");
		hql.append("      ,itpcIdx.vlDespesasAcessorias as itpcIdxVlDespesasAcessorias ");
		hql.append("      ,enpc.sqEntregaPedidoCompra as enpcSqEntregaPedidoCompra ");
		hql.append("      ,enpc.qtPedido as enpcQtPedido ");
		hql.append("      ,peen.nmEndereco as peenNmEndereco ");
		hql.append("      ,cida.nmCidade as cidaNmCidade ");
		hql.append("      ,unfe.cdUnidadeFederativa as unfeCdUnidadeFederativa ");
		hql.append("      ,enpc.dtEntregaPrevista as enpcDtEntregaPrevista ");
		hql.append("      ,tepe.txTelefone as tepeTxTelefone ");
		hql.append("      ,copa.idCondicaoPagamento as copaIdCondicaoPagamento ");
		hql.append("	  ,itpc.txObservacao as itpcTxObservacao ");
		hql.append("      ,emba.nmEmbalagem as embaNmEmbalagem ");
		hql.append("      ,itpc.qtPadrao as itpcQtPadrao ");
		hql.append("      ,peco.peTaxaVendor as pecoPeTaxaVendor ");
		hql.append("      ,emprUnfe.nmUnidadeFederativa as emprUnfeNmUnidadeFederativa ");
		hql.append("      ,emprPais.nmPais as emprNmPais ");
		hql.append("      ,itpc.pePisCofins as itpcPePisCofins ");
		hql.append("      ,tifr.dmSiglaFrete as dmSiglaFrete ");
		hql.append("      ,tifr.nmTipoFrete as nmTipoFrete ");
		hql.append("      ,peentr.nmFantasia as nmTransportadora ");
		hql.append("	  ,inecPeco.nmIndiceEconomico as pecoNmIndiceEconomico ");
		hql.append("	  ,inec.nmSiglaIndiceEconomico as pecoCdIndiceEconomico ");
		// Inner joins drop any indexed item that lacks one of these required links. The left joins
		// further down keep the row and yield nulls when the optional entity is missing.
		hql.append("from ItemPedidoCompraIdx                as itpcIdx  ");
		hql.append("inner join itpcIdx.parametroIndexador   as pain ");
		hql.append("inner join pain.indiceEconomico         as inec ");
		hql.append("inner join itpcIdx.itemPedidoCompra     as itpc  ");
		hql.append("inner join itpc.pedidoCompra            as peco ");
		hql.append("inner join peco.empresa                 as empr ");
		hql.append("inner join peco.tipoPedidoCompra        as tipc ");
		hql.append("inner join empr.cidade                  as emprCida ");
		hql.append("inner join emprCida.unidadeFederativa   as emprUnfe ");
		hql.append("inner join emprUnfe.pais                as emprPais ");
		hql.append("inner join peco.pessoaFornecedor        as pefo ");
		hql.append("inner join pefo.cidade                  as pefoCida ");
		hql.append("inner join pefoCida.unidadeFederativa   as pefoUnfe ");
		hql.append("inner join pefoUnfe.pais                as pefoPais ");
		hql.append("inner join peco.tipoFrete               as tifr ");
		hql.append("inner join itpc.unidadeMedida           as unme ");
		hql.append("inner join itpc.produto                 as prod ");
		hql.append("left  join itpc.embalagem               as emba ");
		// An inner join on the delivery collection gives one row per delivery, so items with no
		// delivery do not appear at all.
		hql.append("inner join itpc.entregasPedidosCompras  as enpc ");
		hql.append("left  join peco.pessoaFuncionario       as pefu ");
		hql.append("left  join peco.condicaoPagamento       as copa ");
		hql.append("left  join peco.modalidadePagamento     as mopa ");
		hql.append("left  join enpc.pessoaEntrega           as peen ");
		hql.append("left  join enpc.pessoaTransportadora    as peentr ");
		hql.append("left  join peen.cidade                  as cida ");
		hql.append("left  join cida.unidadeFederativa       as unfe ");
		// Joining the supplier's phone collection would repeat each row once per phone; the first
		// where condition keeps only one of them.
		hql.append("left  join pefo.telefonesPessoas        as tepe ");
		hql.append("left  join peco.indiceEconomico 		as inecPeco ");
		
		// Keeps rows where the supplier has no phone, or else only the phone with the lowest
		// sequence among all of that supplier's phones. Example: phones with sequences 3 and 5
		// leave only the row with 3.
		hql.append("where (tepe is null or tepe.sqTelefonePessoa = (select min(tepe1.sqTelefonePessoa) ");
		hql.append("							                  from TelefonePessoa as tepe1  ");
		hql.append(" 							                  inner join tepe1.pessoa as tppe ");
		hql.append("						                      where tppe.cdPessoa = pefo.cdPessoa)) ");
		// The company condition is always present, so every other condition below can begin with
		// "and".
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		params.put("cdEmpresa",pedidoCompraReportFilter.getEmpresa().getCdEmpresa());
		
		// Picks which index row of each item is reported. With an explicit index id, only rows for
		// that index remain.
		if(pedidoCompraReportFilter.getIdIndiceEconomico() != null){
			hql.append("  and inec.idIndiceEconomico = :idIndiceEconomico ");
			params.put("idIndiceEconomico",pedidoCompraReportFilter.getIdIndiceEconomico());
		}else{
			// These two lines act together. An order that has its own index keeps only the item
			// index rows for that index. An order without one keeps only the rows for the
			// company's index. Example: if the order has index X, the first line requires inec = X
			// and the second is already true. If the order has no index, the first line is true
			// and the second requires the company index. If the company index value is null, the
			// SQL equality is never true and those orders drop out.
			hql.append("  and (peco.indiceEconomico is null or inec = peco.indiceEconomico)");
			hql.append("  and (peco.indiceEconomico is not null or inec.idIndiceEconomico = :idIndiceEconomicoEmpresa)");
			
			params.put("idIndiceEconomicoEmpresa",pedidoCompraReportFilter.getIdIndiceEconomicoEmpresa());
		}
		
		// inecPeco comes from a left join, so this filter also excludes orders that have no index
		// of their own.
		if(pedidoCompraReportFilter.getIdIndiceEconomicoPedCompra() != null){
			hql.append("  and inecPeco.idIndiceEconomico = :idIndiceEconomicoPedCompra ");
			params.put("idIndiceEconomicoPedCompra",pedidoCompraReportFilter.getIdIndiceEconomicoPedCompra());
		}
		
		if(pedidoCompraReportFilter.getIdTipoPedidoCompra() != null){
			hql.append("  and tipc.idTipoPedidoCompra = :idTipoPedidoCompra ");
			params.put("idTipoPedidoCompra",pedidoCompraReportFilter.getIdTipoPedidoCompra());
		}
						
		// Called after the fixed conditions but before the date and other filters, on the same
		// builder and map. Appended text must start with "and", and its parameter names must not
		// reuse the names used here, because a repeated key overwrites the earlier value in the
		// map.
		getAditionalWhere(hql,params);
		
		// A start date alone means an exact match on the emission date. A start and an end date
		// give an inclusive between. An end date without a start date is ignored.
		if (pedidoCompraReportFilter.getDtEmissaoDe() != null) {
			params.put("nrEmissaoDe",pedidoCompraReportFilter.getDtEmissaoDe());
			if (pedidoCompraReportFilter.getDtEmissaoAte() != null) {
				hql.append("  and peco.dtEmissao between :nrEmissaoDe and :nrEmissaoAte ");
				params.put("nrEmissaoAte",pedidoCompraReportFilter.getDtEmissaoAte());
			} else {
				hql.append("  and peco.dtEmissao = :nrEmissaoDe ");
			}
		}
		if (pedidoCompraReportFilter.getIdPedidoCompra() != null) {
			hql.append("  and peco.idPedidoCompra = :idPedidoCompra ");			
			params.put("idPedidoCompra",pedidoCompraReportFilter.getIdPedidoCompra());
		}		
		if (pedidoCompraReportFilter.getNrPedidoCompra() != null) {
			hql.append("  and peco.nrPedidoCompra = :nrPedidoCompra ");
			params.put("nrPedidoCompra",pedidoCompraReportFilter.getNrPedidoCompra());
		}
		if (pedidoCompraReportFilter.getCdFornecedor() != null) {
			hql.append("  and pefo.cdPessoa = :cdFornecedor ");
			params.put("cdFornecedor",pedidoCompraReportFilter.getCdFornecedor());
		}
		if (pedidoCompraReportFilter.getCdComprador() != null) {
			hql.append("  and pefu.cdPessoa = :cdComprador ");
			params.put("cdComprador",pedidoCompraReportFilter.getCdComprador());
		}
		if (pedidoCompraReportFilter.getCdProduto() != null) {
			hql.append("  and prod.cdProduto = :cdProduto ");
			params.put("cdProduto",pedidoCompraReportFilter.getCdProduto());
		}
		if (pedidoCompraReportFilter.getDmImpresso() != null) {
			hql.append("  and peco.dmImpresso = :dmImpresso ");
			params.put("dmImpresso",pedidoCompraReportFilter.getDmImpresso());
		}
		if (pedidoCompraReportFilter.getDmSituacao() != null) {
			hql.append("  and peco.dmSituacao = :dmSituacao ");
			params.put("dmSituacao",pedidoCompraReportFilter.getDmSituacao());
		}
		// Report type "2" keeps only items whose situation is '0'. The value is a literal in the
		// query, not a bound parameter. Calling equals on the constant means a null report type
		// just skips this filter.
		if ("2".equals(pedidoCompraReportFilter.getDmTipoReport())) {
			hql.append("  and itpc.dmSituacao = '0' ");
		}
		
		// Groups by every selected column and uses no aggregate, so identical rows collapse into
		// one. A column added to the select list must also be added here.
		hql.append(" group by peco.idPedidoCompra ");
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
		hql.append("        ,empr.nrEndereco");
		hql.append("        ,empr.nmBairro");
		hql.append("        ,empr.nrCnpjCpf ");
		hql.append("        ,empr.nrInscricaoEstadual ");
		hql.append("        ,empr.txSite ");
		hql.append("        ,empr.txEmail ");
		hql.append("        ,pefo.cdPessoa ");
		hql.append("        ,pefo.nmRazaoSocial ");
		hql.append("        ,pefo.nmFantasia ");
		hql.append("        ,pefo.nmEndereco ");
		hql.append("        ,pefo.dmCep ");
		hql.append("        ,pefo.dmCnpjCpf ");
		hql.append("        ,pefo.nrEndereco ");
		hql.append("        ,pefo.nmBairro ");
		hql.append("        ,pefoCida.nmCidade ");
		hql.append("        ,pefo.nrCaixaPostal ");
		hql.append("        ,pefoUnfe.cdUnidadeFederativa ");
		hql.append("        ,pefoUnfe.nmUnidadeFederativa ");
		hql.append("        ,pefoPais.nmPais ");
		hql.append("        ,copa.nmCondicaoPagamento ");
		hql.append("        ,mopa.nmModalidadePagamento ");
		hql.append("        ,peco.nmContato ");
		hql.append("        ,pefu.cdPessoa ");
		hql.append("        ,pefu.nmFantasia ");
		hql.append("        ,pefu.txEmail ");
		hql.append("        ,tifr.dmTipoFrete ");
		hql.append("        ,peco.txObservacao ");
		hql.append("        ,itpc.sqItemPedidoCompra ");
		hql.append("        ,prod.cdProduto ");
		hql.append("        ,itpc.nmProduto ");
		hql.append("        ,itpc.qtPedido ");
		hql.append("        ,unme.cdUnidadeMedida ");
		hql.append("        ,itpcIdx.vlUnitario ");
		hql.append("        ,itpc.peIcms ");
		hql.append("        ,itpc.peIpi ");
		hql.append("        ,itpc.peFrete ");
		hql.append("        ,itpcIdx.vlFrete ");
		hql.append("        ,itpcIdx.vlSeguro ");
		hql.append("        ,itpcIdx.vlDespesasAcessorias ");
		hql.append("        ,enpc.sqEntregaPedidoCompra ");
		hql.append("        ,enpc.qtPedido ");
		hql.append("        ,peen.nmEndereco ");
		hql.append("        ,cida.nmCidade ");
		hql.append("        ,unfe.cdUnidadeFederativa ");
		hql.append("        ,enpc.dtEntregaPrevista ");
		hql.append("        ,tepe.txTelefone ");
		hql.append("        ,copa.idCondicaoPagamento ");
		hql.append("	    ,itpc.txObservacao ");
		hql.append("        ,emba.nmEmbalagem ");
		hql.append("        ,itpc.qtPadrao ");
		hql.append("        ,peco.peTaxaVendor ");
		hql.append("      	,emprUnfe.nmUnidadeFederativa ");
		hql.append("      	,emprPais.nmPais ");
		hql.append("      	,itpc.pePisCofins ");
		hql.append("      	,tifr.dmSiglaFrete ");
		hql.append("      	,peentr.nmFantasia ");
		hql.append("      	,inecPeco.nmIndiceEconomico ");
		hql.append("	    ,inec.nmSiglaIndiceEconomico ");

		hql.append("        ,itpcIdx.vlIndEconomico ");
		hql.append("        ,tifr.nmTipoFrete ");
		// Sorting by order number, then item sequence, then delivery sequence keeps each order's
		// rows together, with items in sequence and each item's deliveries in sequence.
		hql.append(" order by peco.nrPedidoCompra, itpc.sqItemPedidoCompra, enpc.sqEntregaPedidoCompra ");

	}

	/**
	 * Subclass hook that appends extra "and" conditions to the query being built and puts their
	 * named values into the given map.
	 */
	protected abstract void getAditionalWhere(StringBuilder hql,HashMap<String, Object> params);
	
}
