/*
 * Builds and runs one HQL report query that lists every open order item (order and item situation
 * '0') with its order header, customer, representative, payment, company and product details. Each
 * column gets an alias of the form entityAlias_field, and dao.namedQuery maps the rows to
 * PedidoSemLiberacaoReportView. Optional criteria from PedidoFilter are appended as named
 * parameters, and each parameter is put in the map only when its clause is appended. The release
 * type picks which step of the approval chain the order is still waiting on.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.dto.PedidoFilter;
import com.belrifen.antara.venda.pedido.report.PedidoSemLiberacaoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class PedidoSemLiberacaoReportDAO {

	/**
	 * Injected by the container; the only way the query reaches the database.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns one row per order item, not per order, so an order with three items yields three
	 * rows repeating its header columns.
	 */
	public List<PedidoSemLiberacaoReportView> reportQueryRep(PedidoFilter filter) throws AntaraException {
		
		// Holds named parameters keyed by the :name used in the HQL. Every clause that references
		// a name must put the same key here, or the query has an unbound parameter.
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select pedi.idPedido as pedi_idPedido ");
		hql.append("      ,empr.nmFantasia as empr_nmFantasia ");
		hql.append("      ,tipe.nmTipoPedido as tipe_nmTipoPedido ");
		hql.append("      ,pedi.nrPedido as pedi_nrPedido ");
		hql.append("      ,clie.nmFantasia as clie_nmFantasia ");
		hql.append("      ,repr.nmFantasia as repr_nmFantasia ");
		hql.append("      ,copa.nmCondicaoPagamento as copa_nmCondicaoPagamento ");
		hql.append("      ,mopa.cdModalidadePagamento as mopa_cdModalidadePagamento ");
		hql.append("      ,mopa.nmModalidadePagamento as mopa_nmModalidadePagamento ");
		hql.append("      ,inec.nmIndiceEconomico as inec_nmIndiceEconomico ");
		hql.append("      ,comp.nmCompanhia as comp_nmCompanhia ");
		hql.append("      ,grar.nmDetalheCaracteristica as grar_nmDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica as espe_nmDetalheCaracteristica ");
		hql.append("      ,pedi.dtEmissao as pedi_dtEmissao ");
		hql.append("      ,pedi.dtLiberacaoComercial as pedi_dtLiberacaoComercial ");
		hql.append("      ,pedi.txUsuarioLibComercial as pedi_txUsuarioLibComercial ");
		hql.append("      ,pedi.dtLiberacaoFinanceira as pedi_dtLiberacaoFinanceira ");
		hql.append("      ,pedi.txUsuarioLibFinanceira as pedi_txUsuarioLibFinanceira ");
		hql.append("      ,itpe.idItemPedido as itpe_idItemPedido ");
		hql.append("      ,itpe.sqItemPedido as itpe_sqItemPedido ");
		hql.append("      ,itpe.qtPedido as itpe_qtPedido ");
		hql.append("      ,itpe.dtEntrega as itpe_dtEntrega ");
		hql.append("      ,unme.cdUnidadeMedida as unme_cdUnidadeMedida ");
		hql.append("      ,itpe.txArtigoCliente as itpe_txArtigoCliente ");
		hql.append("      ,cor.nmDetalheCaracteristica as cor_nmDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as arti_nmDetalheCaracteristica ");
		hql.append("      ,itpx.vlUnitario as itpx_vlUnitario ");
		hql.append("      ,itpe.txCorCliente as itpe_txCorCliente ");
		hql.append("      ,itpe.nrPedidoCliente as itpe_nrPedidoCliente ");
		hql.append("      ,itpe.dmTipoAtendimento as itpe_dmTipoAtendimento ");
		// The query starts from ItemPedido and inner-joins the order, so orders with no items
		// never appear.
		hql.append("from ItemPedido as itpe ");
		hql.append("inner join itpe.pedido as pedi ");
		// The indexer chain is left-joined so items without index data still appear, with null
		// itpx_vlUnitario.
		hql.append("left join itpe.itensPedidosIdx as itpx ");
		hql.append("left join itpx.parametroIndexador as pain ");
		hql.append("left join pain.indiceEconomico as painInec ");
		hql.append("left join pedi.empresa as empr ");
		hql.append("left join pedi.tipoPedido as tipe ");
		hql.append("left join pedi.cliente as clie ");
		hql.append("left join pedi.modalidadePagamento as mopa ");
		hql.append("left join pedi.representante as repr ");
		hql.append("left join pedi.condicaoPagamento as copa ");
		hql.append("left join pedi.indiceEconomico as inec ");
		hql.append("left join pedi.companhia as comp ");
		hql.append("left join pedi.grupoArtigo as grar ");
		hql.append("left join itpe.estadoPele as espe ");
		hql.append("left join itpe.unidadeMedida as unme ");
		hql.append("left join itpe.cor as cor ");
		hql.append("left join itpe.artigo as arti ");
		// Only rows where both the order and the item have situation '0' appear.
		hql.append("where pedi.dmSituacao = '0' ");
		hql.append("and itpe.dmSituacao = '0' ");
		
		// The year filter is driven by the initial year. A final year given without an initial one
		// is ignored.
		if (filter.getNrAnoInicial() != null) {
			params.put("nrAnoDe", filter.getNrAnoInicial());
			
			if (filter.getNrAnoFinal() != null) {
				hql.append(" and pedi.nrAno between :nrAnoDe and :nrAnoAte ");
				params.put("nrAnoAte", filter.getNrAnoFinal());
			} else {
				// With no final year, the initial year is matched exactly, e.g. 2023 gives nrAno =
				// 2023 rather than a range.
				hql.append(" and pedi.nrAno = :nrAnoDe ");
			}
		}
		
		// This works like the year filter: an initial date alone means an exact match on
		// dtEmissao, and a final date alone is ignored.
		if (filter.getDtEmissaoInicial() != null) {
			params.put("nrEmissaoDe", filter.getDtEmissaoInicial());
			
			if (filter.getDtEmissaoFinal() != null) {
				hql.append(" and pedi.dtEmissao between :nrEmissaoDe and :nrEmissaoAte ");
				params.put("nrEmissaoAte", filter.getDtEmissaoFinal());
			} else {
				hql.append(" and pedi.dtEmissao = :nrEmissaoDe ");
			}
		}
		
		if (filter.getNrPedido() != null) {
			hql.append(" and pedi.nrPedido = :nrPedido ");
			params.put("nrPedido", filter.getNrPedido());
		}
		
		// repr is left-joined, but this equality drops rows whose order has no representative
		// whenever the filter is set.
		if (filter.getRepresentante() != null) {
			hql.append(" and repr.cdPessoa = :cdRepresentante ");
			params.put("cdRepresentante", filter.getRepresentante().getCdPessoa());
		}
		
		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = :idTipoPedido ");
			params.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
		}
		
		if (filter.getCliente() != null) {
			hql.append(" and clie.cdPessoa = :cdCliente ");
			params.put("cdCliente", filter.getCliente().getCdPessoa());
		}
		
		if (filter.getCompanhia() != null) {
			hql.append(" and comp.idCompanhia = :idCompanhia ");
			params.put("idCompanhia", filter.getCompanhia().getIdCompanhia());
		}

		// Each release type selects orders waiting at one step. COMERCIAL means not yet
		// commercially released. FINANCEIRA means commercial done and financial pending. DIRECAO
		// means both done and direcao pending. A null or any other value adds no release
		// condition.
		if (filter.getTipoLiberacao() == PedidoFilter.TipoLiberacao.COMERCIAL){
			hql.append(" and pedi.dmLiberacaoComercial = 'N' ");
		} else if (filter.getTipoLiberacao() == PedidoFilter.TipoLiberacao.FINANCEIRA){
			hql.append(" and pedi.dmLiberacaoComercial = 'S' "); 
			hql.append(" and pedi.dmLiberacaoFinanceira = 'N' ");
		} else if (filter.getTipoLiberacao() == PedidoFilter.TipoLiberacao.INDUSTRIAL){
			hql.append(" and pedi.dmLiberacaoComercial = 'S' "); 
			hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
			hql.append(" and pedi.dmLiberacaoDirecao = 'S' ");
			hql.append(" and itpe.dmLiberacaoIndustrial = 'N' ");
		} else if (filter.getTipoLiberacao() == PedidoFilter.TipoLiberacao.DIRECAO){
			hql.append(" and pedi.dmLiberacaoComercial = 'S' "); 
			hql.append(" and pedi.dmLiberacaoFinanceira = 'S' ");
			hql.append(" and pedi.dmLiberacaoDirecao = 'N' ");
		}		

		// This filters on the index reached through the item's indexer parameter (painInec), not
		// on the order's own index selected as inec_nmIndiceEconomico.
		if (filter.getIndiceEconomico() != null) {
			hql.append(" and painInec.idIndiceEconomico = :idIndiceEconomico ");
			params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		}
		
		if (filter.getEmpresa() != null) {
			hql.append(" and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		}
		
		// A blank or whitespace-only customer order number is treated as no filter.
		if(StringUtils.isNotBlank(filter.getNrPedidoCliente())) {
			hql.append(" and itpe.nrPedidoCliente = :nrPedidoCliente");
			params.put("nrPedidoCliente", filter.getNrPedidoCliente());
		}
		
		// The sort is by order type, newest year first, then order number and item sequence, so
		// the items of each order stay together and in order.
		hql.append(" order by pedi.tipoPedido, pedi.nrAno DESC, pedi.nrPedido, itpe.sqItemPedido ");
		
		List<PedidoSemLiberacaoReportView> result = dao.namedQuery(PedidoSemLiberacaoReportView.class, hql.toString(), params);
		
		return result;
	}
	
}
