/*
 * Builds report rows that set each order's dates beside the closing of the production orders
 * linked to it. One HQL query walks from OrdemProducao through pedidosOp, roteiroItemPedido and
 * itemPedido to the Pedido. Each row is therefore one production order paired with one linked
 * order item. Four correlated subqueries total the quantities of that production order's closing
 * items and pick their units. Optional filter fields add conditions, named values go into a map,
 * and every returned DTO is then given the full list.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.venda.pedido.cliente.DatasPedidoVersusEncerramentoDTO;
import com.belrifen.antara.venda.pedido.cliente.DatasPedidoVersusEncerramentoOpFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AntaraService
public class DataPedidoVersusEncerramentoOpBO extends BOTemplate {

    /**
     * The filter must not be null, because each of its fields is read directly.
     */
    public List<DatasPedidoVersusEncerramentoDTO> getDatasPedidoVersusEncerramento(DatasPedidoVersusEncerramentoOpFilter filter) {

	// Parameters are named, so the order of the put calls does not matter.
	Map<String, Object> parameters = new HashMap<String, Object>();
	StringBuilder hql = new StringBuilder();
	//@formatter:off
	hql.append(" select ");
	hql.append("   pedi.idPedido as idPedido ");
	hql.append(" , pedi.nrPedido as nrPedido ");
	hql.append(" , tipe.nmTipoPedido as nmTipoPedido "); //Pedido x Venda
	
	hql.append(" , po.idOrdemProducao as idOrdemProducao ");
	hql.append(" , po.nrOrdemProducao as nrOrdemProducao ");
	
	hql.append(" , emprPO.cdEmpresa as cdEmpresaPO ");
	hql.append(" , emprPO.cdLetraEmpresa as cdLetraEmpresaPO "); //Empresa
	hql.append(" , letAno.nrAno as letraAnoOpNroAno "); //Letra Ano
	hql.append(" , letAno.txLetraAno as letraAnoOpLetra ");

	hql.append(" , potip.nmTipoOrdemProducao as nmTipoOrdemProducao ");
	hql.append(" , potip.idTipoOrdemProducao as idTipoOrdemProducao ");
	
	hql.append(" , arti.idDetalheCaracteristica as idDetalheCaracteristicaArtigo ");
	hql.append(" , arti.cdDetalheCaracteristica as cdDetalheCaracteristicaArtigo ");// Detalhe Caracteristica Artigo
	hql.append(" , arti.nmDetalheCaracteristica as nmArtigo ");

	hql.append(" , cor.idDetalheCaracteristica as idDetalheCaracteristicaCor ");
	hql.append(" , cor.cdDetalheCaracteristica as cdDetalheCaracteristicaCor ");// Detalhe Caracteristica Cor
	hql.append(" , cor.nmDetalheCaracteristica as nmCor ");
	
	hql.append(" , clie.cdPessoa as cdPessoa ");
    hql.append(" , clie.nmFantasia as nmCliente ");
    
	hql.append(" , itpe.qtPedido as quantidade ") ;
	hql.append(" , itpe.unidadeMedida as quantidadeUnidadeMedida ");
	
	hql.append(" , pedi.dtEmissao as dtAberturaPedido ");//Pedido x Venda
	hql.append(" , itpe.dtEntrega as dtConfirmacaoPedido ");
	hql.append(" , po.dtEstoque as dtMovMP ");
	
	hql.append(" , po.qtPrincipal as qtdAberturaOp ");
	hql.append(" , po.unidadeMedida as qtdAberturaOpUnidadeMedida ");
	
	hql.append(" , po.qtGerencial as qtdGerAberturaOp ");
	hql.append(" , po.unidadeMedidaGer as qtdGerAberturaOpUnidadeMedida ");
	
	hql.append(" , po.dtEncerramento as dtEncerramentoOP  ");
	  
	// Picks one unit code for the closed quantity by taking the max over all closing items'
	// products. With mixed units only the highest code shows, and the result is null when the
	// order has no closing.
	hql.append(" , (select max(unMe.cdUnidadeMedida) "); // Ordem Produção
	hql.append("     from EncerramentoOP enop "); 
	hql.append("      inner join enop.ordemProducaoBatch ob ");
	hql.append("      inner join enop.itensEncerramentosOps itens ");
	hql.append("      inner join ob.ordemProducao ope ");
	hql.append("      inner join itens.produto as prod ");
	hql.append("      inner join prod.unidadeMedida as unMe ");
	hql.append("      where ope.idOrdemProducao = po.idOrdemProducao) as sumQtdeEncerramentoUmMedida ");

	// Works like the subquery above, but on each product's unidadeMedidaGerencial, to go with
	// sumQtdeEncerramentoGer.
	hql.append(" , (select max(unMeGer.cdUnidadeMedida) "); // Ordem Produção
	hql.append("     from EncerramentoOP enop "); 
	hql.append("      inner join enop.ordemProducaoBatch ob "); 
	hql.append("      inner join enop.itensEncerramentosOps itens "); 
	hql.append("      inner join ob.ordemProducao ope "); 
	hql.append("      inner join itens.produto as prod ");
	hql.append("      inner join prod.unidadeMedidaGerencial as unMeGer ");
	hql.append("      where ope.idOrdemProducao = po.idOrdemProducao) as sumQtdeEncerramentoGerUnMedida ");
	 
	// Totals itens.quantidade over every closing of this production order. A SQL sum over no rows
	// gives null, not zero.
	hql.append(" , (select sum(itens.quantidade) "); // Ordem Produção
	hql.append("     from EncerramentoOP enop ");
	hql.append("     inner join enop.ordemProducaoBatch ob ");
	hql.append("     inner join enop.itensEncerramentosOps itens ");
	hql.append("     inner join ob.ordemProducao ope ");
	hql.append("     where ope.idOrdemProducao = po.idOrdemProducao)  as sumQtdeEncerramento ");
	
	// The same total for quantidadeGerencial, and likewise null when nothing was closed.
	hql.append(" , (select sum(itens.quantidadeGerencial) "); // Ordem Produção
	hql.append("     from EncerramentoOP enop ");
	hql.append("     inner join enop.ordemProducaoBatch ob ");
	hql.append("     inner join enop.itensEncerramentosOps itens ");
	hql.append("     inner join ob.ordemProducao ope ");
	hql.append("     where ope.idOrdemProducao = po.idOrdemProducao) as sumQtdeEncerramentoGer ");
	
	hql.append(" from OrdemProducao as po ");
	hql.append(" inner join po.empresa as emprPO ");
	hql.append(" inner join po.letraAno as letAno ");
	hql.append(" inner join po.tipoOrdemProducao as potip ");
	hql.append(" inner join po.artigo as arti ");
	hql.append(" inner join po.cor as cor ");
	
	// From here on, the inner joins drop production orders with no linked order. A production
	// order linked to several roteiro items yields one row per item.
	hql.append(" inner join po.pedidosOp as peop ");
	
	hql.append(" inner join peop.roteiroItemPedido as rote ");
	hql.append(" inner join rote.itemPedido as itpe  ");
	hql.append(" inner join itpe.pedido as pedi ");
	hql.append(" inner join pedi.tipoPedido as tipe ");
	hql.append(" inner join pedi.cliente as clie ");
	
	// Always-true start so that each optional filter can add ' and ...'.
	hql.append(" where 1=1 ");
	
	// The two bounds are inclusive and independent. With only dtInicial, every production order
	// closed on or after it qualifies. Rows with no dtEncerramento match neither bound.
	if(null != filter.getDtInicial()){
		hql.append(" and po.dtEncerramento>= :dtInicial ");
		parameters.put("dtInicial", filter.getDtInicial());
	}
	
	if(null !=filter.getDtFinal()){
		hql.append(" and po.dtEncerramento <= :dtFinal ");
		parameters.put("dtFinal", filter.getDtFinal());
	}
	
	if(null != filter.getArtigo()){
		// Range filters are written inline by HQLRangeParser and add nothing to the parameter map.
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("arti.cdDetalheCaracteristica", filter.getArtigo(),false);
		hql.append(" and ").append(parser.hql());
	}
	
	if(null !=filter.getCliente()){
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("clie.cdPessoa", filter.getCliente(),true);
		hql.append(" and ").append(parser.hql());		
	}
	
	if(null !=filter.getCor()){
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("cor.cdDetalheCaracteristica", filter.getCor(),false);
		hql.append(" and ").append(parser.hql());
	}
	
	// Single-value filters compare ids and bind the value under the same name used in the clause.
	if(null !=filter.getItemPedido()){
		hql.append(" and itpe.idItemPedido = :idItemPedido ");
		parameters.put("idItemPedido", filter.getItemPedido().getIdItemPedido());
	}
	
	if(null !=filter.getOrdemProducao()){
		hql.append("and po.idOrdemProducao = :idOrdemProducao");
		parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
	}
	
	if(null != filter.getTipoOp()){
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("potip.idTipoOrdemProducao", filter.getTipoOp(),true);
		hql.append(" and ").append(parser.hql());
	}
	
	if(null != filter.getTipoPedido()){
		hql.append(" and tipe.idTipoPedido = :idTipoPedido");
		parameters.put("idTipoPedido", filter.getTipoPedido().getIdTipoPedido());
	}
	// Rows come out ordered by production order number.
	hql.append(" order by po.nrOrdemProducao ASC ");
	//@formatter:on
	
	List<DatasPedidoVersusEncerramentoDTO> result = this.dao.namedQuery(DatasPedidoVersusEncerramentoDTO.class, hql.toString(), parameters);
	
	// Every row gets a reference to the same result list, so a change to that list is seen by all
	// rows.
	for(DatasPedidoVersusEncerramentoDTO datasPedidoVersusEncerramentoDTO : result){
		datasPedidoVersusEncerramentoDTO.setReportList(result);
	}
	
	return result;
	    
    }


}
