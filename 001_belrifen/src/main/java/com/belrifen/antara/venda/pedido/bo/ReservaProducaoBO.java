/*
 * Serves production reservations (ReservaProducao) and their items. It loads a reservation or an
 * item together with its associations, saves and deletes reservations, and builds HQL for four
 * reads: an item list, an example search, the screen consultation and the orders tied to one
 * reservation item. Every method goes through the injected DaoManager, which is the only state the
 * class holds. Most query methods share one pattern. They append a fixed select and join text,
 * then one "and" condition per non-null filter field with its value bound under a matching name,
 * then an order by. The text and parameters are then passed together to dao.namedQuery or
 * dao.query.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.venda.pedido.domain.ConsultaMovimentoReservaPedidoProducaoView;
import com.belrifen.antara.venda.pedido.domain.ConsultaReservaProducaoFilter;
import com.belrifen.antara.venda.pedido.domain.ConsultaReservaProducaoView;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducao;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducaoFilter;
import com.belrifen.antara.venda.pedido.domain.ReservaItemProducaoView;
import com.belrifen.antara.venda.pedido.domain.ReservaPedidoProducao;
import com.belrifen.antara.venda.pedido.domain.ReservaProducao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * BO de {@link ReservaProducao}
 */
@AntaraService
public class ReservaProducaoBO {
	
	@Resource
    private DaoManager dao;

	
	/**
	 * Loads the reservation and passes the client, company, unit of measure and item collection to
	 * dao.initialize. It then does the same for each item's associations, going one level deeper
	 * for the cartela, because callers read the whole graph.
	 */
	public ReservaProducao get(Integer id) throws AntaraException {
		ReservaProducao result = dao.load(ReservaProducao.class, id);
		dao.initialize(result.getCliente());
		dao.initialize(result.getCompanhia());
		dao.initialize(result.getUnidadeMedida());
		dao.initialize(result.getItensReservas());
		
		if(result.getItensReservas()!=null){
		   for(ReservaItemProducao view : result.getItensReservas()){
			   dao.initialize(view.getAnimalBase());
			   dao.initialize(view.getArtigo());
			   dao.initialize(view.getCartela());
			   // The cartela is optional on an item; checking it first keeps the calls to its own
			   // getters from throwing NullPointerException.
			   if(view.getCartela()!=null)
			   {
				   dao.initialize(view.getCartela().getArtigo());
				   dao.initialize(view.getCartela().getAnimalBase());
				   dao.initialize(view.getCartela().getArtigoCliente());
				   dao.initialize(view.getCartela().getBrilho());
				   dao.initialize(view.getCartela().getCompanhia());
				   dao.initialize(view.getCartela().getCor());
				   dao.initialize(view.getCartela().getCorFundo());
				   dao.initialize(view.getCartela().getEmpresa());
				   dao.initialize(view.getCartela().getEspessura());
				   dao.initialize(view.getCartela().getFixacao());
				   dao.initialize(view.getCartela().getModeloProduto());
				   dao.initialize(view.getCartela().getToque());
				   dao.initialize(view.getCartela().getPessoa());
				   dao.initialize(view.getCartela().getPigmento());
				   dao.initialize(view.getCartela().getTipoAcabado());
				   dao.initialize(view.getCartela().getTipoCartela());
			   }
			   dao.initialize(view.getCor());
			   dao.initialize(view.getTipoAcabado());
		   }
		}
		return result;
	}
	/**
	 * Same approach as get, but for a single item: its direct associations and parent reservation,
	 * then the item order and back-reference of each ReservaPedidoProducao linked to it.
	 */
	public ReservaItemProducao getReservaItem(Integer id) throws AntaraException {
		ReservaItemProducao result = dao.load(ReservaItemProducao.class, id);
		
		dao.initialize(result.getAnimalBase());
		dao.initialize(result.getArtigo());
		dao.initialize(result.getCartela());
		dao.initialize(result.getCor());
		dao.initialize(result.getTipoAcabado());
		dao.initialize(result.getReservaProducao());
		dao.initialize(result.getListaReservasPedidosProducoes());
		
		if(result.getListaReservasPedidosProducoes()!=null){
		   for(ReservaPedidoProducao view : result.getListaReservasPedidosProducoes()){
			   dao.initialize(view.getItemPedido());
			   dao.initialize(view.getReservaItemProducao());
		   }
		}
		return result;
	}
	
	/**
     * Grava um  {@link ReservaProducao}. 
     *  
     * @param bean
     */
	@AntaraTransactional
    public void save(ReservaProducao bean) {
		dao.save(bean);
	}
	
	/**
	 * Monta uma lista de reservas itens através do filtro de consulta 
	 * @param filter Contém os campos necessários para pesquisa de uma  lista de view itens da producao
	 */
	public List<ReservaItemProducaoView> getListaItemReserva(ReservaItemProducaoFilter filter){
		// Named parameters go into this map under the same names used after the colon in the HQL,
		// so each put must stay paired with its append.
		HashMap<String, Object> param = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		 
		hql.append("select  ");
		hql.append("       item.qtFabricar as qtFabricar ");
		hql.append("      ,item.qtTotalPedidos as qtTotalPedidos ");
		hql.append("      ,item.vlSaldo as vlSaldo ");
		hql.append("      ,item.idReservaItemProducao as idReservaItemProducao ");
		hql.append("      ,item.sqReservaItemProducao as sqReservaItemProducao ");
		hql.append("      ,rese.nrReservaProducao as nrReservaProducao ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		// All joins are inner, so an item without an artigo, cor or tipoAcabado, or a reservation
		// without a client or company, never appears in this list.
		hql.append("from ReservaItemProducao as item ");
		hql.append("inner join item.reservaProducao as rese ");
		hql.append("inner join rese.cliente as clie ");
		hql.append("inner join rese.companhia as comp ");
		hql.append("inner join item.artigo as arti ");
		hql.append("inner join item.cor as cor ");
		hql.append("inner join item.tipoAcabado as tiac ");
		
		 
		//clausulas where  
		hql.append("where 1=1 ");
		
		// Items whose dmSituacao is '3' are always excluded, whatever the filter holds; this
		// condition is added before the optional ones.
		hql.append(" and item.dmSituacao <> '3' ");
		// Each filter field adds its condition only when it is set. A filter with only cliente and
		// cor set produces "and clie =:cliente and cor =:corProduto" and a map with those two
		// keys.
		if(filter.getArtigo() != null){
			hql.append("and arti =:artigo ");
			param.put("artigo", filter.getArtigo());
		}
		
		if(filter.getCliente() != null){
			hql.append("and clie =:cliente ");
			param.put("cliente", filter.getCliente());
		}
		
		if(filter.getCompanhia() != null){
			hql.append("and comp =:companhia ");
			param.put("companhia", filter.getCompanhia());
		}
		
		if(filter.getTipoAcabado() != null){
			hql.append("and tiac =:tipoAcabado ");
			param.put("tipoAcabado", filter.getTipoAcabado());
		}
		
		if(filter.getCor() != null){
			hql.append("and cor =:corProduto ");
			param.put("corProduto", filter.getCor());
		}
		
		// Sorting by reservation number and then by item sequence keeps the items of one
		// reservation together, in sequence order.
		hql.append(" order by rese.nrReservaProducao ASC, item.sqReservaItemProducao ASC ");
		
		// The "as" aliases in the select name the columns handed to dao.namedQuery along with
		// ReservaItemProducaoView.
		return   dao.namedQuery(ReservaItemProducaoView.class,hql.toString(), param);
	}
	/**
	 * Pesquisa por exemplo, considerando também o filtro de datas.
	 * @param example Possui o exemplo para pesquisa.
	 * @param dtInicial Data inicial do intervalo de pesquisa. 
	 * @param dtFinal Data final do intervalo de pesquisa.
	 * @return Retorna uma lista de reservas de produção que satisfaz o critério de busca através de exemplo.
	 */
	public List<ReservaProducao> queryByExample(ReservaProducao example, LocalDate dtInicial, LocalDate dtFinal) throws AntaraException {
		// An emission date in the example takes precedence: the explicit range is discarded so
		// only the example's own date criteria apply.
		if(example.getDtEmissao() != null){
			dtInicial = null;
			dtFinal = null;
		}
		 List<Object> params = new ArrayList<Object>();
		    StringBuilder hql = new StringBuilder();
	        hql.append("select repr ");
	        hql.append("from ReservaProducao as repr ");
	        // These are inner fetch joins, so reservations lacking a company, client or unit of
	        // measure are not returned.
	        hql.append("inner join fetch repr.companhia as comp ");
	        hql.append("inner join fetch repr.cliente as clie ");
	        hql.append("inner join fetch repr.unidadeMedida as unme ");
	        // Any parameters that createWhere adds go into params first. The date values below are
	        // appended afterwards, in the same order as their "?" placeholders, so that order must
	        // be kept.
	        hql.append(dao.createWhere(ReservaProducao.class, example, "repr", params));
	        // With both dates the range is inclusive at both ends, as SQL BETWEEN is.
	        if (dtInicial != null && dtFinal != null) {
	        	hql.append(" and repr.dtEmissao between ? and ? ");
	            params.add(dtInicial);
	            params.add(dtFinal);
	        } else if (dtInicial != null && dtFinal == null) {
	        	hql.append(" and repr.dtEmissao = ? ");
	            params.add(dtInicial);
	        } else if (dtInicial == null && dtFinal != null) {
	        	hql.append(" and repr.dtEmissao = ? ");
	        	params.add(dtFinal);
	        }
	        
	        hql.append(" order by repr.idReservaProducao ");
	        
	        
	        List<ReservaProducao> result = dao.query(hql.toString(), params.toArray());
	        // After the query, each reservation's associations and items are passed to
	        // dao.initialize, as in get, but without the deeper cartela fields.
	        for (ReservaProducao bean : result){
	        	dao.initialize(bean.getCliente());
	        	dao.initialize(bean.getCompanhia());
	        	dao.initialize(bean.getUnidadeMedida());
	        	dao.initialize(bean.getItensReservas());
	        	
	        	if(bean.getItensReservas()!=null)
	        	{
	        		for(ReservaItemProducao view : bean.getItensReservas())
	        		{
	        			dao.initialize(view.getAnimalBase());
	        			dao.initialize(view.getArtigo());
	        			dao.initialize(view.getCartela());
	        			dao.initialize(view.getCor());
	        			dao.initialize(view.getTipoAcabado());
	        		}
	        	}
	        }
	        return result;
	}
	/**
	 * Monta uma lista através do filtro de consulta para pesquia na tela. 
	 * @param filter Contém os campos necessários para pesquisa de uma  lista de view itens da producao
	 */
	public List<ConsultaReservaProducaoView> getConsultaReservaProducao(ConsultaReservaProducaoFilter filter){
		// Builds the screen consultation. One row is produced per reservation, item and linked
		// order combination, with the trailing comments giving each column's position.
		HashMap<String, Object> param = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		 
		hql.append("select  ");
		hql.append("\t rese.idReservaProducao as idReservaProducao ");//0
		hql.append("\t,rese.nrReservaProducao as nrReservaProducao ");//1
		hql.append("\t,reit.sqReservaItemProducao as sqReservaItemProducao ");//2
		hql.append("\t,pedi.nrPedido as nrPedido ");//3
		hql.append("\t,item.sqItemPedido as sqItemPedido ");//4
		hql.append("\t,item.nrPedidoCliente as nrPedidoCliente ");//5
		hql.append("\t,arti.nmDetalheCaracteristica  as nmArtigo ");//6
		hql.append("\t,tiac.nmDetalheCaracteristica as nmTipoAcabado ");//7
		hql.append("\t,anib.nmDetalheCaracteristica as nmAnimalBase ");//8
		hql.append("\t,cor.nmDetalheCaracteristica as nmCor ");//9
		hql.append("\t,cart.cdCartela\tas cdCartela ");//10
		hql.append("\t,reit.dmSituacao as dmSituacao ");//11
		hql.append("\t,reit.dtAprovaCancela as dtAprovaCancela ");//12
		hql.append("\t,reit.dtEntrega as dtEntrega ");//13
		hql.append("\t,reit.dtDeadLine as dtDeadLine ");//14
		hql.append("\t,reit.dtDeadLineEntregaCartela as dtDeadLineEntregaCartela ");//15
		hql.append("\t,reit.dtDeadLineEntregaAmostra as dtDeadLineEntregaAmostra ");//16
		hql.append("\t,comp.nmCompanhia as nmCompanhia ");//17
		hql.append("\t,reit.qtFabricar as qtReservaInicial ");//18
		hql.append("\t,reit.qtTotalPedidos as qtReservaFat ");//19
		hql.append("\t,reit.vlSaldo as qtSaldo ");//20
		hql.append("\t,clie.nmFantasia as nmCliente ");//21
		hql.append("from ReservaProducao as rese ");
		// Left joins keep reservations that have no items or orders; their item and order columns
		// come back null. A reservation with two items, each linked to three orders, yields six
		// rows.
		hql.append("left join rese.cliente as clie ");
		hql.append("left join rese.companhia as comp ");
		hql.append("left join rese.itensReservas as reit ");
		hql.append("left join reit.listaReservasPedidosProducoes as repe ");
		hql.append("left join repe.itemPedido as item ");
		hql.append("left join item.pedido as pedi ");
		hql.append("left join reit.artigo as arti ");
		hql.append("left join reit.animalBase as anib ");
		hql.append("left join reit.cor as cor ");
		hql.append("left join reit.tipoAcabado as tiac ");
		// dmCartela "S" switches the cartela join to inner, so only items with a cartela remain.
		// "N" keeps the left join and adds "cartela is null" below. Any other value, including
		// null, adds no cartela condition.
		if("S".equals(filter.getDmCartela())){
			
			hql.append("inner join reit.cartela as cart\t ");
			
		}else{
			hql.append("left join reit.cartela as cart\t");
		}
		 
		//clausulas where  
		hql.append("where 1=1 ");
		// Uses "N".equals so a null dmCartela falls through without error.
		if("N".equals(filter.getDmCartela()))
			hql.append(" and reit.cartela is null ");
		//periodo
		if(filter.getDtInicialPeriodo()!=null)
		{
		   // Both period bounds are bound whenever the initial date is set; the final date is read
		   // from the filter as is.
		   hql.append(" and rese.dtEmissao between :dtInicialPeriodo and :dtFinalPeriodo ");
		   param.put("dtInicialPeriodo", filter.getDtInicialPeriodo());
		   param.put("dtFinalPeriodo", filter.getDtFinalPeriodo());
		}
		
		if(filter.getCliente() != null)
		{
			hql.append(" and clie =:cliente ");
			param.put("cliente", filter.getCliente());
		}
		if(filter.getArtigo() != null)
		{
			hql.append(" and arti =:artigo ");
			param.put("artigo", filter.getArtigo());
		}
		if(filter.getAnimalBase() != null)
		{
			hql.append(" and anib =:animalBase ");
			param.put("animalBase", filter.getAnimalBase());
		}
		if(filter.getCompanhia() != null)
		{
			hql.append(" and comp =:companhia ");
			param.put("companhia", filter.getCompanhia());
		}
		if(filter.getCor() != null)
		{
			hql.append(" and cor =:corProduto ");
			param.put("corProduto", filter.getCor());
		}
		if(filter.getTipoAcabado() != null)
		{
			hql.append(" and tiac =:tipoAcabado ");
			param.put("tipoAcabado", filter.getTipoAcabado());
		}
		
		if(filter.getDmSituacao() != null)
		{
			hql.append(" and reit.dmSituacao =:situacao ");
			param.put("situacao", filter.getDmSituacao());
		}
		
		//dtAprovaCancela
		if(filter.getDtInicialAprovaCancela() != null)
		{
			// The four later date filters follow the same rule: the initial date decides whether
			// the condition is added, and both bounds are then bound together.
			hql.append(" and reit.dtAprovaCancela between :dtInicialAprovaCancela and :dtFinalAprovaCancela ");
			param.put("dtInicialAprovaCancela", filter.getDtInicialAprovaCancela());
			param.put("dtFinalAprovaCancela",   filter.getDtFinalAprovaCancela());
		}
		//dtDeadLine
		if(filter.getDtInicialDeadLine() != null)
		{
			hql.append(" and reit.dtDeadLine between :dtInicialDeadLine and :dtFinalDeadLine ");
			param.put("dtInicialDeadLine", filter.getDtInicialDeadLine());
			param.put("dtFinalDeadLine",   filter.getDtFinalDeadLine());
		}
		//dtDeadLineEntregaAmostra
		if(filter.getDtInicialDeadLineEntregaAmostra() != null)
		{
			hql.append(" and reit.dtDeadLineEntregaAmostra between :dtInicialDeadLineEntregaAmostra and :dtFinalDeadLineEntregaAmostra ");
			param.put("dtInicialDeadLineEntregaAmostra", filter.getDtInicialDeadLineEntregaAmostra());
			param.put("dtFinalDeadLineEntregaAmostra",   filter.getDtFinalDeadLineEntregaAmostra());
		}
		//dtDeadLineEntregaCartela
		if(filter.getDtInicialDeadLineEntregaCartela() != null)
		{
			hql.append(" and reit.dtDeadLineEntregaCartela between :dtInicialDeadLineEntregaCartela and :dtFinalDeadLineEntregaCartela ");
			param.put("dtInicialDeadLineEntregaCartela", filter.getDtInicialDeadLineEntregaCartela());
			param.put("dtFinalDeadLineEntregaCartela",   filter.getDtFinalDeadLineEntregaCartela());
		}
		//dtEntrega
		if(filter.getDtInicialEntrega() != null)
		{
			hql.append(" and reit.dtEntrega between :dtInicialEntrega and :dtFinalEntrega ");
			param.put("dtInicialEntrega", filter.getDtInicialEntrega());
			param.put("dtFinalEntrega",   filter.getDtFinalEntrega());
		}
		
		 
		// Rows are ordered by the quantity on the linked order, largest first. The ordering column
		// is not among the selected ones.
		hql.append("order by repe.qtPedidos DESC ");
		
		// Example: with dmCartela "S" and only cliente set, the text contains "inner join
		// reit.cartela", then "where 1=1 and clie =:cliente". The map holds just the cliente key.
		return   dao.namedQuery(ConsultaReservaProducaoView.class,hql.toString(), param);
	}
	
	/**
	 * Retorna a lista com os pedidos da reserva por item.
	 * @param nrReservaProducao
	 * @param nrSequencia
	 */
	public List<ConsultaMovimentoReservaPedidoProducaoView> getListaReservaPedidoProducao(String nrReservaProducao,Integer nrSequencia){
		HashMap<String, Object> param = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select  ");
		hql.append("\t year(repr.dtEmissao) as nrAno ");//0
		hql.append("\t,itpe.nrPedidoCliente as  nrPedidoCliente ");//1
		hql.append("\t,cli.nmFantasia as nmFantasia ");//2
		hql.append("\t,pedi.nrPedido as nrPedido ");//3
		hql.append("\t,itpe.sqItemPedido as sqItemPedido ");//4
		hql.append("\t,reit.sqReservaItemProducao\tas sqReservaItemProducao ");//5
		hql.append("\t,repr.dtEmissao as dtEmissao ");//6
		hql.append("\t,movi.dmTipoMovimentoPedido as dmTipoMovimentoPedido ");//7
		hql.append("\t,rese.qtPedidos\tas qtPedidos ");//8
		hql.append("\t,repr.nrReservaProducao\tas nrReservaPedidoProducao ");//9
		// Starts from the order links and reaches the item, reservation, order and client through
		// left joins. Each movement of the order item adds its own row through the last join.
		hql.append("from ReservaPedidoProducao as rese ");
		hql.append("left join rese.reservaItemProducao as reit ");
		hql.append("left join reit.reservaProducao as repr ");
		hql.append("left join rese.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.cliente as cli ");
		hql.append("left join itpe.movimentosPedidos as movi ");

		
		//where 
		hql.append("where 1=1 ");
		// Both conditions are always added and both values always bound. Because they test joined
		// columns, rows whose item or reservation is missing are dropped despite the left joins.
		hql.append(" and repr.nrReservaProducao = :nrReserva ");
		param.put("nrReserva", nrReservaProducao);
		hql.append(" and reit.sqReservaItemProducao = :sequencia ");
		param.put("sequencia", nrSequencia);
		
		hql.append(" order by rese.qtPedidos desc ");
		
		return dao.namedQuery(ConsultaMovimentoReservaPedidoProducaoView.class, hql.toString(), param);
	}
	/**
	 * Deleta a entidade informada
	 * 
	 * @param cadastro
	 *            entidade que sera deletada
	 */
	public void delete(ReservaProducao cadastro){
        // Deletes through the dao directly; unlike save, this method carries no
        // @AntaraTransactional.
        dao.delete(cadastro);
	}
	
}
