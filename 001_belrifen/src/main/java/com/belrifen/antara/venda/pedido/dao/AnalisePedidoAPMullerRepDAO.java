/*
 * Builds and runs one HQL report query that returns order item rows for a date range and an
 * economic index, mapped into AnalisePedidoAPMullerRepView. Each row joins the item to its order,
 * client, order type, product, gerencial unit and indexed unit price. It also sums the quantity
 * from movements of types 4, 5 and 6. Optional filters on clients, item ids, products and customer
 * order number are added only when non-blank. Positional parameters are collected in a list whose
 * order must match the "?" placeholders as they appear in the text.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.AnalisePedidoAPMullerRepFilter;
import com.belrifen.antara.venda.pedido.domain.AnalisePedidoAPMullerRepView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class AnalisePedidoAPMullerRepDAO {

	@Resource private DaoManager dao;
	
	/**
	 * The returned list comes straight from dao.query, with column aliases naming the view
	 * properties.
	 */
	public List<AnalisePedidoAPMullerRepView> queryReportList(AnalisePedidoAPMullerRepFilter filter) {
		
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select  ");
		hql.append("  tipe.nmTipoPedido as nmTipoPedido ");
		hql.append(", pedi.dtEmissao as dtEmissaoPedido ");
		hql.append(", pedi.nrPedido as nrPedido ");
		hql.append(", itpe.nrPedidoCliente as nrPedidoCliente ");
		hql.append(", itpe.dtEntrega as dtEntrega ");
		hql.append(", itpe.sqItemPedido as sqItemPedido");
		hql.append(", itpe.qtPedido as qtPedidoGer ");
		hql.append(", itpe.txObservacao as txObservacao ");
		hql.append(", clie.nmFantasia as nmCliente ");
		hql.append(", umge.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append(", prod as produto ");
		hql.append(", ipidx.vlUnitario as vlUnitario ");
		
		// Movements of any other type, and items with no movement at all (the left join yields
		// null), add 0. For example, movements of type 4 with 10 and type 2 with 3 give
		// qtFaturadaGer 10.
		hql.append(", sum( case when mope.dmTipoMovimentoPedido in ('4','5','6') then mope.qtMovimento else 0 end) as qtFaturadaGer ");
		
		hql.append(" from ItemPedido itpe ");
		hql.append(" inner join itpe.pedido as pedi ");
		hql.append(" inner join pedi.cliente as clie ");
		hql.append(" inner join pedi.tipoPedido as tipe ");
		hql.append(" inner join itpe.produto as prod ");
		hql.append(" inner join prod.unidadeMedidaGerencial as umge ");
		// These inner joins drop any item that has no index row whose economic index matches the
		// filter.
		hql.append(" inner join itpe.itensPedidosIdx ipidx ");
		hql.append(" inner join ipidx.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");
		hql.append(" left join itpe.movimentosPedidos mope ");
		hql.append(" where pedi.dtEmissao between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());
		hql.append(" and inec.idIndiceEconomico = ? ");
		// The index filter is mandatory; filter.getIndiceEconomico() must be non-null here.
		params.add(filter.getIndiceEconomico().getIdIndiceEconomico());
		// hugeInHQL and hugeInHQLAdicionandoAspas receive only the hql buffer and not the params
		// list. So these clauses add no positional parameters, and the "?" count stays aligned
		// with params.
		if( StringUtils.isNotBlank(filter.getCdsClientes()) ){
			HQLUtil.hugeInHQL(filter.getCdsClientes(), "clie.cdPessoa", hql);
		}
		if( StringUtils.isNotBlank(filter.getItensPedidosIds()) ){
			HQLUtil.hugeInHQL(filter.getItensPedidosIds(), "itpe.idItemPedido", hql);
		}
		if( StringUtils.isNotBlank(filter.getCdsProdutos()) ){
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsProdutos(), "prod.cdProduto", hql);
		}
		if( StringUtils.isNotBlank(filter.getNrPedidoCliente()) ){
			hql.append(" and itpe.nrPedidoCliente = ?");
			params.add(filter.getNrPedidoCliente());
		}
		hql.append("group by pedi.dtEmissao ");
		hql.append(", tipe.nmTipoPedido ");
		hql.append(", itpe.nrPedidoCliente ");
		hql.append(", pedi.nrPedido ");
		hql.append(", itpe.dtEntrega ");
		hql.append(", clie.nmFantasia ");
		hql.append(", itpe.sqItemPedido ");
		hql.append(", itpe.qtPedido ");
		hql.append(", ipidx.vlUnitario ");
		hql.append(", itpe.txObservacao ");
		hql.append(", umge.cdUnidadeMedida ");
		// Because the whole prod entity is selected next to an aggregate, the group by also lists
		// the Produto columns that the DaoManager helper generates for alias prod.
		hql.append(", ").append(dao.createGroupByForBean(Produto.class, "prod"));
		hql.append(" order by tipe.nmTipoPedido, itpe.nrPedidoCliente, pedi.nrPedido, itpe.sqItemPedido ");
		
		List<AnalisePedidoAPMullerRepView> queryResult = dao.query(AnalisePedidoAPMullerRepView.class, hql.toString(), params.toArray());
		return queryResult;
	}

}
