package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.antara.venda.pedido.dao.MovimentoPedidoFaturadoRepDAO;
import com.belrifen.antara.venda.pedido.domain.AgrupadorMovimentosItemPedidoPorRepresentanteRepView;
import com.belrifen.antara.venda.pedido.domain.MovimentoItemPedidoRepresentanteRepView;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoFaturadoFilter;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedidoFaturadoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.annotation.Resource;

/**
 * Serviços referenets a Movimento Pedido do Tipo Faturado usados nos relatórios.
 *
 */
@AntaraService
public class MovimentoPedidoFaturadoRepService {

	/* DAO */
	@Resource
	protected MovimentoPedidoFaturadoRepDAO movimentoPedidoFaturadoRepDAO;

	/**
	 * Grouping must happen before sorting because grouping drops duplicates into a HashMap, whose
	 * order is arbitrary.
	 */
	public List<MovimentoPedidoFaturadoView> buscaMovimentoPedidoFaturado(
			MovimentoPedidoFaturadoFilter filter) {
		
		List<MovimentoPedidoFaturadoView> queryResult = this.movimentoPedidoFaturadoRepDAO.queryMovimentoPedidoFaturado(filter);
		
		List<MovimentoPedidoFaturadoView> movimentosPedidosFaturados = agruparMovimentos(filter, queryResult);
		
		// Ordena a lista resultante pela ordem natural de MovimentoPedidoFaturadoView
		Collections.sort(movimentosPedidosFaturados);

		return movimentosPedidosFaturados;
	}

	/**
	 * Agrupa os Movimento de mesmo Representante, tipo pedido, cliente, pedido e nota fiscal.
	 * @param queryResult
	 * @return
	 */
	private List<MovimentoPedidoFaturadoView> agruparMovimentos(MovimentoPedidoFaturadoFilter filter,
			final List<MovimentoPedidoFaturadoView> queryResult) {
		
		// The key is the padded text from montaKey, so two movements merge only when all five
		// parts match after padding.
		Map<String, MovimentoPedidoFaturadoView> movimentosAgrupados = new HashMap<String, MovimentoPedidoFaturadoView>();
		
		for (MovimentoPedidoFaturadoView view : queryResult) {
			// Verifica se o item já está na coloção
			String key = montaKey(view);
			
			MovimentoPedidoFaturadoView movimentoAgrupado = movimentosAgrupados.get(key);
			
			if (movimentoAgrupado != null){
				// The first view seen for a key becomes the total and is mutated in place, so
				// input objects from the query are changed by this method.
				movimentoAgrupado.addQtMovimentoPedido(view.getQtMovimentoPedido());
				movimentoAgrupado.addQtMovimentoPedidoPeles(view.getQtMovimentoPedidoPeles());
			}else{
				// Only the first view of each key gets its key set; later merged views keep
				// whatever key they had.
				view.setKey(key);
				movimentosAgrupados.put(key, view);
			}
		}
		
		final List<MovimentoPedidoFaturadoView> movimentosPedidosFaturados = new ArrayList<MovimentoPedidoFaturadoView>(movimentosAgrupados.values());
		return movimentosPedidosFaturados;
	}

	/**
	 * Monta a chave que identifica os Movimentos <br>
	 * Para que as movimentações sejam agrupadas são verificadas as seguintes informações:<br>
	 * Representante <br>
	 * Tipo do Pedido <br>
	 * Cliente <br>
	 * Número do Pedido e Sequência do Pedido <br>
	 * Nota Fiscal <br>
	 * 
	 * @param view
	 * @return
	 */
	public String montaKey(MovimentoPedidoFaturadoView view) {
		StringBuilder result = new StringBuilder();
		
		// Fixed-width padding keeps fields from running together, e.g. order 12 sequence 3 becomes
		// "    12  3" instead of "123". Values longer than the width may blur that boundary,
		// depending on StrUtil. A null invoice id becomes ten spaces, so all movements without an
		// invoice share one group.
		result
		.append(StrUtil.lpad(view.getRepresentante().getNmFantasia(), 15, " "))
		.append(StrUtil.lpad(view.getTipoPedido().getNmTipoPedido(), 20, " "))
		.append(StrUtil.lpad(view.getCliente().getNmFantasia(), 15, " "))
		.append(StrUtil.lpad(view.getNrPedido().toString(), 6, " "))
		.append(StrUtil.lpad(view.getSqPedido().toString(), 3, " "))
		.append(StrUtil.rpad(view.getIdNotaFiscal()==null ? "" : view.getIdNotaFiscal().toString(), 10, " "))
		;
		return result.toString();
	}

	/**
	 * Executa a consulta de movimentações sobre itens.
	 * Os valores da consulta são agrupados.
	 * 
	 * @param filter
	 * @return
	 */
	public List<AgrupadorMovimentosItemPedidoPorRepresentanteRepView> buscaMovimentosItensPedidosRepresentantes(MovimentoPedidoFaturadoFilter filter) {
		
		// Realiza a consulta no banco de dados
		List<MovimentoItemPedidoRepresentanteRepView> movimentosItensPedidos = this.movimentoPedidoFaturadoRepDAO.queryMovimentoItemPedidoRepresentante(filter);
		
		// An empty or null result returns a new empty list rather than null.
		if ( CollectionsUtil.isNotEmpty(movimentosItensPedidos)) {

			List<AgrupadorMovimentosItemPedidoPorRepresentanteRepView> agrupadoresRepView = criaListaAgrupadoPorRepresentanteETotaisPorUnidadeMedida( movimentosItensPedidos);
			
			ordenaListaPorIdItemPedido(agrupadoresRepView);
			
			return agrupadoresRepView;
			
		} else {
			
			// Não há resultados para a consulta efetuada
			return new ArrayList<AgrupadorMovimentosItemPedidoPorRepresentanteRepView>();
		}
	}

	/**
	 * Agrupa os itens por Representante e gera uma lista com os itens agrupados e totalizados por Representante.
	 * 
	 * @param movimentosItensPedidos
	 * @return
	 */
	private List<AgrupadorMovimentosItemPedidoPorRepresentanteRepView> criaListaAgrupadoPorRepresentanteETotaisPorUnidadeMedida(
			List<MovimentoItemPedidoRepresentanteRepView> movimentosItensPedidos) {
		
		// TreeMap keeps representatives in ascending code order, so the returned list is sorted by
		// representative without an extra sort.
		SortedMap<Integer, AgrupadorMovimentosItemPedidoPorRepresentanteRepView> mapAgrupadorPorRepresentante = new TreeMap<Integer, AgrupadorMovimentosItemPedidoPorRepresentanteRepView>();
		
		// Agrupa os Movimentos por Representante
		for (MovimentoItemPedidoRepresentanteRepView movimentoItemPedido : movimentosItensPedidos) {
			
			Integer key = movimentoItemPedido.getCdRepresentante();
			
			AgrupadorMovimentosItemPedidoPorRepresentanteRepView agrupadorRepresentante = null;
			
			if (mapAgrupadorPorRepresentante.containsKey(key)){
				agrupadorRepresentante = mapAgrupadorPorRepresentante.get(key);
			}else{
				agrupadorRepresentante = new AgrupadorMovimentosItemPedidoPorRepresentanteRepView(key);
			}
			
			// The grouper totals by unit of measure as movements are added, per the method name.
			agrupadorRepresentante.addMovimento(movimentoItemPedido);
			
			mapAgrupadorPorRepresentante.put(key,agrupadorRepresentante);
			
		}
		
		List<AgrupadorMovimentosItemPedidoPorRepresentanteRepView> agrupadoresRepView = 
					new ArrayList<AgrupadorMovimentosItemPedidoPorRepresentanteRepView>(mapAgrupadorPorRepresentante.values());
		
		return agrupadoresRepView;
	}

	/**
	 * Percorre a lista de representantes e em seguida a lista de movimentos dos itens de cada um e realiza a ordenação por ID do Item Pedido.
	 * 
	 * @param agrupadoresRepView
	 */
	private void ordenaListaPorIdItemPedido(
			List<AgrupadorMovimentosItemPedidoPorRepresentanteRepView> agrupadoresRepView) {
		
		// Realiza a ordenação pelo ID do ItemPedido.
		for (AgrupadorMovimentosItemPedidoPorRepresentanteRepView agrupadorRepView : agrupadoresRepView) {
			
			// Sorting is in place on the grouper's own list, so it relies on
			// getMovimentosItensPedidos returning the live list. A null item id would throw here.
			Collections.sort(agrupadorRepView.getMovimentosItensPedidos(), new Comparator<MovimentoItemPedidoRepresentanteRepView>() {

				@Override
				public int compare(MovimentoItemPedidoRepresentanteRepView o1, MovimentoItemPedidoRepresentanteRepView o2) {
					return o1.getIdItemPedido().compareTo(o2.getIdItemPedido());
				}
			});
		}
	}
	
}
