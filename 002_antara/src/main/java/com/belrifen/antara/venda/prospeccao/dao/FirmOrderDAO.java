/*
 * Lists sales-order items with dmSituacao '0' together with the quantity still pending, and the
 * ids of the order unit and the product's managerial unit so a caller can convert between them.
 * Product codes always restrict the query, and client codes do so when given, both as range
 * expressions turned into HQL text by HQLRangeParser. The parameters map stays empty, so the query
 * depends only on the text that parser.hql() returns.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.venda.prospeccao.dto.FirmOrderDTO;
import com.belrifen.antara.venda.prospeccao.dto.FirmOrderFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class FirmOrderDAO {

	@Resource
	DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<FirmOrderDTO> pesquisaFirmOrders(FirmOrderFilter filter) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select itpe.dtEntrega as dtEntrega ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", clie.cdPessoa as cdCliente ");
		// Movements of types 4, 5 and 6 are subtracted from the ordered amount, and coalesce turns
		// "no movements" into 0, so 10 ordered with none recorded stays 10 and with 4 recorded
		// becomes 6.
		hql.append(", itpe.qtPedido - coalesce((select sum(mope.qtMovimento)  ");
		hql.append("\t\t\tfrom MovimentoPedido mope  ");
		hql.append("\t\t\twhere mope.itemPedido.idItemPedido = itpe.idItemPedido  ");
		hql.append("\t\t\tand mope.dmTipoMovimentoPedido in ('4','5','6')), 0.0) as qtPedido ");
		hql.append(", unme.idUnidadeMedida as idUnidadeMedidaPedido ");
		hql.append(", unpr.idUnidadeMedida as idUnidadeMedidaGerProduto ");

		hql.append("from ItemPedido itpe ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("inner join itpe.produto prod ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join itpe.unidadeMedida unme ");
		hql.append("inner join prod.unidadeMedidaGerencial unpr ");

		hql.append("where itpe.dmSituacao = '0' ");

		HQLRangeParser parser = new HQLRangeParser();
		// The product filter is always added; the same parser is reused for clients, so hql() must
		// be read before the next parse.
		parser.parse("prod.cdProduto", filter.getCdsProdutos(), false);
		hql.append(" and ").append(parser.hql());
		
		// A null, empty or whitespace-only client filter adds no client restriction.
		if(StringUtils.isNotBlank(filter.getCdsClientes())) {
			parser.parse("clie.cdPessoa", filter.getCdsClientes(), false);
			hql.append(" and ").append(parser.hql());
		}
		return this.dao.namedQuery(FirmOrderDTO.class, hql.toString(), parameters);
	}

}
