/*
 * Assembles a delivery-scheduling report view from two HQL queries over one
 * PedidoVendaReportFilter: order item rows priced by an economic index, and each client's latest
 * sales invoice rows. queryProgramacaoEntrega runs getPedidoAbertos, then queryNotasClientes,
 * sorts the invoice rows by client name and, through getObservacoes, fills each with the text of
 * that client's latest occurrence. Every query goes through the injected DaoManager; filter values
 * are bound as parameters, while product, group and article code ranges are turned into HQL text
 * by HQLRangeParser. The filter's indice economico and empresa are used unconditionally, so both
 * must be set.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaReportFilter;
import com.belrifen.antara.venda.pedido.report.ProgramacaoEntregaPedidoRepView;
import com.belrifen.antara.venda.pedido.report.ProgramacaoEntregaRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ProgramacaoEntregaReportBO {
	@Resource
	private DaoManager dao;
	
	/**
	 * The order-items list and the invoice list are built independently from the same filter;
	 * getObservacoes runs after sorting and only edits rows in place, so the sorted order is what
	 * the view receives.
	 */
	public ProgramacaoEntregaRepView queryProgramacaoEntrega(PedidoVendaReportFilter filtro) throws AntaraException{
		ProgramacaoEntregaRepView result = new ProgramacaoEntregaRepView();
		result.setListPedidosAbertos(getPedidoAbertos(filtro));
		
		List<ProgramacaoEntregaPedidoRepView> listUltimasNotas = queryNotasClientes(filtro);
		ordernarUltimasNotasPorCliente(listUltimasNotas);
		getObservacoes(listUltimasNotas);
		result.setListUltimasNotas(listUltimasNotas);
		
		return result;
	}
	
	/**
	 * Sorts in place by nmPessoa with String.compareTo, so the order is case-sensitive; when the
	 * first row's name is null the pair is treated as equal.
	 */
	private void ordernarUltimasNotasPorCliente(List<ProgramacaoEntregaPedidoRepView> listUltimasNotas) {
		Collections.sort(listUltimasNotas, new Comparator<ProgramacaoEntregaPedidoRepView>() {	
			@Override
			public int compare(ProgramacaoEntregaPedidoRepView o1, ProgramacaoEntregaPedidoRepView o2) {
				return o1.getNmPessoa() == null ? 0 : o1.getNmPessoa().compareTo(o2.getNmPessoa());
			}
		});
	}
	
	/**
	 * Issues one query per row, so a report with 40 clients runs 40 extra queries; rows whose
	 * client has no occurrence keep whatever txObservacao they already held.
	 */
	private void getObservacoes(List<ProgramacaoEntregaPedidoRepView> listUltimasNotas){
		for (ProgramacaoEntregaPedidoRepView view : listUltimasNotas) {
			List<Object> params = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();
			hql.append(" select  max(ocor.txOcorrencia) ");
			hql.append(" from OcorrenciaCliente as ocor ");
			hql.append(" join ocor.pessoaCliente as clie ");
			hql.append(" where 1=1 ");
			// Takes only the client's most recent occurrence; two occurrences on the same latest
			// date are reduced to a single row by max.
			hql.append(" and ocor.dtOcorrencia = (select max(ocor2.dtOcorrencia) from OcorrenciaCliente  as ocor2 where ocor2.pessoaCliente = clie) ");
			// Filters by the row's client code; the subquery above already ties the latest date to
			// that same client through clie.
			hql.append(" and clie.cdPessoa = ? ");
			
			params.add(view.getCdPessoa());
			
			
			// The select is a single aggregate, so uniqueResult gets one value, which is null when
			// the client has no occurrence at all; the cast assumes txOcorrencia maps to String.
			Object obj =  dao.uniqueResult(hql.toString(), params.toArray());
			if(obj != null){
				view.setTxObservacao((String) obj);
			}
		}
	}
	
	/**
	 * Uses positional ? parameters, so each params.add must follow the order in which its ? is
	 * appended; moving a condition without moving its add would bind values to the wrong
	 * placeholders.
	 */
	private List<ProgramacaoEntregaPedidoRepView> getPedidoAbertos(PedidoVendaReportFilter filtro){
			List<Object> params = new ArrayList<Object>();
		    StringBuffer hql = new StringBuffer();
			hql.append("select      pedi.dtEmissao            as data         ");
			hql.append("           ,clie.cdPessoa             as cdPessoa     ");
			hql.append("           ,clie.nmRazaoSocial        as nmPessoa     ");
			hql.append("           ,cida.nmCidade             as nmCidade     ");
			hql.append("           ,unfe.cdUnidadeFederativa  as cdUnidadeFederativa ");
			hql.append("           ,unme.cdUnidadeMedida      as cdUnidadeMedida ");
			hql.append("           ,itpe.qtPedido             as quantidade   ");
			hql.append("           ,ipix.vlUnitario           as vlPreco      ");
			hql.append("           ,itpe.txObservacao         as txObservacao ");
			hql.append("           ,pedi.nrPedido             as nrPedido     ");
			hql.append("           ,itpe.sqItemPedido         as sqItemPedido ");
			hql.append("           ,prod.cdProduto            as cdProduto ");
			hql.append("           ,prod.nmComercial          as nmProduto ");
			hql.append("from       ItemPedidoIdx              as ipix ");
			hql.append("inner join ipix.parametroIndexador    as pain ");
			hql.append("inner join pain.indiceEconomico       as inec ");
			hql.append("inner join ipix.itemPedido            as itpe ");
			hql.append("inner join itpe.pedido                as pedi ");
			hql.append("inner join itpe.unidadeMedida         as unme ");
			hql.append("inner join pedi.tipoPedido            as tipe ");
			hql.append("inner join pedi.representante         as repr ");
			hql.append("inner join pedi.cliente               as clie ");
			hql.append("inner join clie.cidade                as cida ");
			hql.append("inner join cida.unidadeFederativa     as unfe ");
			hql.append("inner join itpe.produto               as prod ");
			hql.append("inner join prod.grupoProduto          as grpr ");
			// These inner joins drop any product without a detail of the characteristic tested
			// below, and a product with several such details yields one row per detail.
			hql.append("inner join prod.produtosDetalhes      as prdt ");
			hql.append("inner join prdt.detalheCaracteristica as dcar ");
			hql.append("inner join dcar.caracteristica        as caar ");
			hql.append(" where caar.idCaracteristica = '4' ");
			
			hql.append(" and inec.idIndiceEconomico = ?  ");
			// getIndiceEconomico() is dereferenced without a check, so a filter without an index
			// fails here with a NullPointerException.
			params.add(filtro.getIndiceEconomico().getIdIndiceEconomico());
			
			// HQL between is inclusive on both ends, so orders issued exactly on dtInicial or
			// dtFinal are included.
			hql.append(" and pedi.dtEmissao between ? and ? ");
			params.add(filtro.getDtInicial());
			params.add(filtro.getDtFinal());
			
			hql.append(" and pedi.empresa.cdEmpresa = ? ");
			params.add(filtro.getCdEmpresa());
			
			// Client, representative, order type and item situation are optional: each condition
			// and its parameter are added only when the filter value is non-null.
			if (filtro.getCliente() != null) {
				hql.append(" and clie.cdPessoa  = ? ");
				params.add(filtro.getCliente().getCdPessoa());
			}		
		
			if (filtro.getRepresentante() != null) {
				hql.append(" and repr.cdPessoa  = ? ");
				params.add(filtro.getRepresentante().getCdPessoa());
			}
			
			if (filtro.getTipoPedido() != null) {
				hql.append(" and tipe.idTipoPedido  = ? ");
				params.add(filtro.getTipoPedido().getIdTipoPedido());
			}
			
			if(filtro.getSituacaoItemPedido() != null ){
				hql.append(" and itpe.dmSituacao = ?");
				params.add(filtro.getSituacaoItemPedido().getValue());
			}
			
			// Range filters are appended as HQL text built by HQLRangeParser rather than as bound
			// parameters, so they do not shift the positions of the ? placeholders; an empty
			// string is treated like null and skipped.
			if(filtro.getCdArtigo() != null && !"".equals(filtro.getCdArtigo())){
				HQLRangeParser parser = new HQLRangeParser();
					   parser.parse("dcar.cdDetalheCaracteristica", filtro.getCdArtigo(), false);
					hql.append(" and  ").append(parser.hql()).append(" ");
			}
			
			if(filtro.getCdGrupoProdutos() != null && !"".equals(filtro.getCdGrupoProdutos())){
				HQLRangeParser parser = new HQLRangeParser();
					   parser.parse("grpr.cdGrupoProduto", filtro.getCdGrupoProdutos(), false);
					hql.append(" and  ").append(parser.hql()).append(" ");
			}
			
			if (filtro.getCdProdutos() != null  && !"".equals(filtro.getCdProdutos())) {
					HQLRangeParser parser = new HQLRangeParser();
					   parser.parse("prod.cdProduto", filtro.getCdProdutos(), false);
					hql.append(" and  ").append(parser.hql()).append(" ");
			}
			// Rows come back in emission-date order; queryProgramacaoEntrega does not reorder this
			// list.
			hql.append("order by pedi.dtEmissao ");
			return dao.query(ProgramacaoEntregaPedidoRepView.class, hql.toString(), params.toArray());
	}
	
	/**
	 * Uses named parameters in a map, so the order of the put calls does not matter and :empresa
	 * can appear both in the outer query and in the date subquery with one value.
	 */
	public List<ProgramacaoEntregaPedidoRepView> queryNotasClientes(PedidoVendaReportFilter filtro) throws AntaraException {
        HashMap<String, Object> params = new HashMap<String, Object>();
	    StringBuffer hql = new StringBuffer();
		hql.append(" select unme.cdUnidadeMedida           as cdUnidadeMedida ");
		hql.append(" \t\t,clie.cdPessoa                 as cdPessoa        ");	
		hql.append(" \t\t,clie.nmRazaoSocial            as nmPessoa        ");
		hql.append(" \t\t,nocl.dtEmissao                as data            ");
		hql.append(" \t\t,copa.nmCondicaoPagamento      as txPrazo         ");
		hql.append(" \t\t,cida.nmCidade                 as nmCidade        ");
		hql.append("        ,unfe.cdUnidadeFederativa      as cdUnidadeFederativa ");
		hql.append(" \t\t,prod.cdProduto                as cdProduto       ");
		hql.append(" \t\t,prod.nmComercial              as nmProduto       ");
		hql.append("        ,pedi.nrPedido                 as nrPedido        ");
		hql.append("        ,itpe.sqItemPedido             as sqItemPedido    ");
		// Quantity and indexed value are summed over all invoice items that share the grouped
		// columns listed in the group by below.
		hql.append("        ,sum(itnc.qtItem)              as quantidade      ");
		hql.append(" \t\t,sum(itncIdx.vlItem)           as vlTotal         ");
		hql.append(" from ItemNotaClienteIdx               as itncIdx         ");
		hql.append(" inner join itncIdx.itemNotaCliente    as itnc            ");
		hql.append(" inner join itnc.notaCliente           as nocl            ");
		hql.append(" inner join nocl.pessoa                as clie            ");
		hql.append(" inner join clie.cidade                as cida            ");
		hql.append(" inner join cida.unidadeFederativa     as unfe            ");
		hql.append(" inner join itnc.unidadeMedida         as unme            ");
		// These joins are left joins, but the where clause on caar.idCaracteristica then discards
		// any row in which no characteristic was found, so invoice items without a product detail
		// do not appear.
		hql.append(" left join nocl.condicaoPagamento     as copa            ");
		hql.append("  left join itnc.produto               as prod            ");
		hql.append("  left join prod.grupoProduto          as grpr            ");
		hql.append("  left join prod.produtosDetalhes      as prdt            ");
		hql.append("  left join prdt.detalheCaracteristica as dcar            ");
		hql.append("  left join dcar.caracteristica        as caar            ");
		hql.append(" inner join itncIdx.parametroIndexador as pain            ");
		hql.append(" inner join pain.indiceEconomico       as inec            ");
		hql.append(" inner join itnc.itemNatureza          as itna            ");
		hql.append("  left join itnc.movimentosPedidos     as mope            ");
		hql.append("  left join mope.itemPedido            as itpe            ");
		hql.append("  left join itpe.pedido                as pedi            ");
		hql.append(" where caar.idCaracteristica = '4' ");
		
		hql.append(" and nocl.nrNotaFiscalCliente is not null ");
		// Only items whose nature's dmOperacao equals TipoOperacaoFiscal.VENDA are counted.
		hql.append(" and itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);
		
		hql.append(" and nocl.dmSituacao = '1' ");
		// filtro.getCdEmpresa() is bound once as :empresa and reused in the subquery, so outer
		// rows and the latest-date lookup always refer to the same company.
		hql.append(" and nocl.empresa.cdEmpresa = :empresa ");
		params.put("empresa", filtro.getCdEmpresa());
		
		if (filtro.getCliente() != null) {
			hql.append(" and clie.cdPessoa  = :cliente ");
			params.put("cliente", filtro.getCliente().getCdPessoa());
		}		
		
		if(filtro.getCdArtigo() != null && !"".equals(filtro.getCdArtigo())){
			HQLRangeParser parser = new HQLRangeParser();
				   parser.parse("dcar.cdDetalheCaracteristica", filtro.getCdArtigo(), false);
				hql.append(" and  ").append(parser.hql()).append(" ");
		}
		
		if(filtro.getCdGrupoProdutos() != null && !"".equals(filtro.getCdGrupoProdutos())){
			HQLRangeParser parser = new HQLRangeParser();
				   parser.parse("grpr.cdGrupoProduto", filtro.getCdGrupoProdutos(), false);
				hql.append(" and  ").append(parser.hql()).append(" ");
		}
		
		if (filtro.getCdProdutos() != null  && !"".equals(filtro.getCdProdutos())) {
				HQLRangeParser parser = new HQLRangeParser();
				   parser.parse("prod.cdProduto", filtro.getCdProdutos(), false);
				hql.append(" and  ").append(parser.hql()).append(" ");
		}
		
		hql.append(" and inec.idIndiceEconomico = :indiceEconomico ");
		params.put("indiceEconomico", filtro.getIndiceEconomico().getIdIndiceEconomico());
		
		// Only invoices issued on the client's latest invoice date in the window are kept; the
		// subquery applies empresa and situation but ignores indice, so a newer invoice failing
		// that filter removes the client entirely.
		hql.append(" and nocl.dtEmissao = (select max(nocl2.dtEmissao) ");
		hql.append("\t\t\t\t\t   from NotaCliente as nocl2 ");
		hql.append("\t\t\t\t\t   where nocl2.pessoa = clie ");
		hql.append("\t\t\t\t\t   and nocl2.dmSituacao = '1' ");
		hql.append("\t\t\t\t\t   and nocl2.empresa.cdEmpresa = :empresa ");
		hql.append("\t\t\t\t\t   and nocl2.dtEmissao between :dtInicial and :dtFinal) ");
		
		// The subquery's window opens earlier by nrDiasObsRetroativo days: with dtInicial on the
		// 10th and 5 days the lower bound is the 5th; a null or zero count keeps dtInicial. The
		// outer query has no other date condition, so this window alone bounds which invoices
		// appear.
		params.put("dtInicial", (filtro.getNrDiasObsRetroativo() != null && filtro.getNrDiasObsRetroativo() != 0) ? filtro.getDtInicial().minusDays(filtro.getNrDiasObsRetroativo()) : filtro.getDtInicial());
		params.put("dtFinal", filtro.getDtFinal());
			
		// The group and product range conditions are appended a second time here; the group one is
		// parsed with true instead of false.
		if (filtro.getCdGrupoProdutos() != null  && !"".equals(filtro.getCdGrupoProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
				parser.parse("grpr.cdGrupoProduto", filtro.getCdGrupoProdutos(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (filtro.getCdProdutos() != null  && !"".equals(filtro.getCdProdutos())) {
			HQLRangeParser parser = new HQLRangeParser();
				   parser.parse("prod.cdProduto", filtro.getCdProdutos(), false);
				hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		 // Every non-aggregated select column is listed, so one row results per unit, client,
		 // date, payment condition, city, state, product, order and order item; left-joined nulls
		 // such as a missing payment condition or order form their own group.
		 hql.append(" group by unme.cdUnidadeMedida ");
		 hql.append("\t\t ,clie.cdPessoa ");
		 hql.append("\t\t ,clie.nmRazaoSocial ");
		 hql.append("\t\t ,nocl.dtEmissao ");
		 hql.append("\t\t ,copa.nmCondicaoPagamento ");
		 hql.append("\t\t ,cida.nmCidade ");
		 hql.append("         ,unfe.cdUnidadeFederativa ");
		 hql.append("\t\t ,prod.cdProduto ");
		 hql.append("\t\t ,prod.nmComercial ");
		 hql.append("         ,pedi.nrPedido ");
		 hql.append("         ,itpe.sqItemPedido ");
		
		 // namedQuery maps the select aliases onto ProgramacaoEntregaPedidoRepView properties, so
		 // an alias renamed in the select must match a property of that view.
		 List<ProgramacaoEntregaPedidoRepView> result = dao.namedQuery(ProgramacaoEntregaPedidoRepView.class, hql.toString(), params);
		 // keeps a single row per client (the last one returned)
		 HashMap<Integer,  ProgramacaoEntregaPedidoRepView> list = new HashMap<Integer, ProgramacaoEntregaPedidoRepView>();
		 // Each put replaces the previous row of the same cdPessoa, so a client with several
		 // products or orders on that date keeps only the row returned last and its summed totals,
		 // not a total across all its rows.
		 for (ProgramacaoEntregaPedidoRepView view : result) {
			list.put(view.getCdPessoa(), view);
		 }
		 // HashMap iteration order is unspecified, so this list comes back unsorted;
		 // queryProgramacaoEntrega sorts it by client name afterwards.
		 return new ArrayList<ProgramacaoEntregaPedidoRepView>(list.values());
	}
}
