/*
 * Loads the orders for a consolidated sales report through a single HQL query with positional
 * parameters. The emission date range and the company are always applied; the other criteria are
 * appended only when present. The params list grows in the same order as the ? markers, so any new
 * clause must add its value at the same point it appends its marker. Client and representative
 * codes go through HQLRangeParser, and product codes go through HQLUtil into an exists subquery.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.PedidoVendaConsolidadoRepFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class PedidoVendaConsolidadoRepDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Returns whole Pedido entities ordered by order number. distinct returns each order once even
	 * if a join yields it more than once.
	 */
	public List<Pedido> queryReportList(PedidoVendaConsolidadoRepFilter filter) {
		
		List<Object> params = new ArrayList<Object>();
		
		HQLRangeParser parser = new HQLRangeParser();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct(pedi) from Pedido pedi ");
		hql.append("inner join pedi.cliente as clie ");
		hql.append("left join pedi.representante as repr ");
		hql.append("inner join pedi.tipoPedido tipe ");
		// Both dates are always bound, even when null; the values are added in the same order as
		// the two markers.
		hql.append("where pedi.dtEmissao between ? and ? ");
		params.add(filter.getDtEmissaoInicial());
		params.add(filter.getDtEmissaoFinal());
		
		// Filtro de Empresa
		hql.append(" and pedi.empresa = ? ");
		params.add(filter.getEmpresa());
		
		if (filter.getNrPedido() != null) {
			hql.append("and pedi.nrPedido = ? ");
			params.add(filter.getNrPedido());
		}
		
		if (StringUtils.isNotEmpty(filter.getNrPedidoRepresentante())) {
			hql.append("and pedi.nrPedidoCliente = ? ");
			params.add(filter.getNrPedidoRepresentante());
		}
		
		if (filter.getTipoPedido() != null) {
			hql.append(" and tipe.idTipoPedido = ? ");
			params.add(filter.getTipoPedido().getIdTipoPedido());
		}

		// When a situation is chosen, an order qualifies if at least one of its items has that
		// situation.
		if ((filter.getDmSituacao() != null) && (filter.getDmSituacao().getDomainValue() != null)) {
			hql.append(" and exists ( ");			
			hql.append(" \t\t\t\tselect 1 from ItemPedido itpe3 ");
			hql.append(" \t\t\t\tinner join itpe3.pedido pedi3 ");
			hql.append(" \t\t\t\twhere pedi3.idPedido = pedi.idPedido ");
			hql.append(" \t\t\t\tand itpe3.dmSituacao = ? ");
			hql.append(" ) ");
			params.add(filter.getDmSituacao().getDomainValue());
		} else {
			hql.append(" and exists ( ");			
			hql.append(" \t\t\t\tselect 1 from ItemPedido itpe3 ");
			hql.append(" \t\t\t\tinner join itpe3.pedido pedi3 ");
			hql.append(" \t\t\t\twhere pedi3.idPedido = pedi.idPedido ");
			hql.append(" \t\t\t\tand itpe3.dmSituacao <> '9' ");
			hql.append(" ) ");
		}
		
		// The filter's code strings are passed to the parser unchanged, and parser.hql() supplies
		// the resulting condition on the client or representative code columns.
		if (StringUtils.isNotEmpty(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
		}
		if (StringUtils.isNotEmpty(filter.getCdsRepresentantes())) {
			parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
		}
		// This ' and ' plus parser.hql() is appended even when neither code string was parsed.
		hql.append(" and ").append(parser.hql());
		
		// The product filter keeps orders that have at least one item whose product matches the
		// codes. HQLUtil writes that condition into hql inside the subquery before it is closed.
		if (StringUtils.isNotEmpty(filter.getCdsProdutos())) {
			hql.append(" and exists ( ");
			hql.append(" \t\t\t\tselect 1 from ItemPedido itpe ");
			hql.append(" \t\t\t\tinner join itpe.pedido pedi2 ");
			hql.append(" \t\t\t\tinner join itpe.produto prod ");
			hql.append(" \t\t\t\twhere pedi2.idPedido = pedi.idPedido ");
			HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsProdutos()
												, "prod.cdProduto"
												, hql);
			hql.append("            ) ");
		}
		
		hql.append(" order by pedi.nrPedido ");
		
		List<Pedido> queryResult = dao.query(hql.toString(), params.toArray());
		
		return queryResult;
	}
}
