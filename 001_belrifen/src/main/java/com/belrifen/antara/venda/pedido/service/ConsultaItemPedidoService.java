/*
 * Serves order-item query rows, optionally expressed in a display unit chosen in the filter. An
 * invalid filter returns an empty list without querying. Otherwise the DAO rows are converted in
 * place, one row at a time: unit prices and item quantities are converted from the item's unit,
 * and production-order quantities from the production order's unit. Each conversion only runs when
 * FatorConversaoBO reports a factor between the two units.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.pedido.dao.ConsultaItemPedidoDAO;
import com.belrifen.antara.venda.pedido.domain.ConsultaItemPedidoFilter;
import com.belrifen.antara.venda.pedido.domain.ConsultaItemPedidoView;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaItemPedidoService {

	@Resource
	protected ConsultaItemPedidoDAO consultaPedidoDAO;

	@Resource
	private FatorConversaoBO fatorConversao;
	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;

	

	public List<ConsultaItemPedidoView> listConsultaItemPedido(ConsultaItemPedidoFilter filter) {
		if (!filter.isValid()) {
			// Collections.emptyList is immutable, so callers cannot add to the result in this
			// case.
			return Collections.<ConsultaItemPedidoView> emptyList();
		}
		List<ConsultaItemPedidoView> queryResult =  consultaPedidoDAO.queryConsultaItemPedido(filter);
		return atualizaUnidades(filter, queryResult);
	}

	
	private List<ConsultaItemPedidoView> atualizaUnidades(ConsultaItemPedidoFilter filter,List<ConsultaItemPedidoView> queryResult ) {
		// Without a display unit, the rows are returned exactly as queried.
		if (filter.getUnidadeMedidaVisualizacao() != null) {
			for (ConsultaItemPedidoView itemPedido : queryResult) {
				UnidadeMedida unidadeOriginal = unidadeMedidaBO.get(itemPedido.getIdUnidadeMedida());
				// When no factor exists, the row keeps its original values and unit code. So a
				// result can mix rows in different units.
				if (fatorConversao.existeFatorConversao(unidadeOriginal, filter.getUnidadeMedidaVisualizacao())) {
					itemPedido.setVlUnitario(converteVlUnitario(unidadeOriginal, filter.getUnidadeMedidaVisualizacao(), itemPedido.getVlUnitario()));
					itemPedido.setVlUnitarioOriginal(converteVlUnitario(unidadeOriginal, filter.getUnidadeMedidaVisualizacao(), itemPedido.getVlUnitarioOriginal()));
					itemPedido.setQtPedido(converteVl(unidadeOriginal, filter.getUnidadeMedidaVisualizacao(), itemPedido.getQtPedido()));
					// The unit code changes only together with the converted values, so the label
					// always matches the numbers shown.
					itemPedido.setCdUnidadeMedida(filter.getUnidadeMedidaVisualizacao().getCdUnidadeMedida());
					itemPedido.setQtProducao(converteVl(unidadeOriginal, filter.getUnidadeMedidaVisualizacao(), itemPedido.getQtProducao()));
					itemPedido.setQtFaturada(converteVl(unidadeOriginal, filter.getUnidadeMedidaVisualizacao(), itemPedido.getQtFaturada()));
					itemPedido.setQtEntregue(converteVl(unidadeOriginal, filter.getUnidadeMedidaVisualizacao(), itemPedido.getQtEntregue()));
				}
				// These quantities use the production order's own unit and are checked separately,
				// so they may be converted even when the item's values were not.
				if (itemPedido.getIdUnidadeMedidaOrdemProducao() != null) {
					UnidadeMedida unidadeOP = unidadeMedidaBO.get(itemPedido.getIdUnidadeMedidaOrdemProducao());
					if (fatorConversao.existeFatorConversao(unidadeOP,filter.getUnidadeMedidaVisualizacao())) {
						itemPedido.setQtDesclassificada(converteVl(unidadeOP, filter.getUnidadeMedidaVisualizacao(), itemPedido.getQtDesclassificada()));
						itemPedido.setQtProducaoEmProcesso(converteVl(unidadeOP, filter.getUnidadeMedidaVisualizacao(), itemPedido.getQtProducaoEmProcesso()));
						itemPedido.setQtEncerrada(converteVl(unidadeOP, filter.getUnidadeMedidaVisualizacao(), itemPedido.getQtEncerrada()));
					}
				}
					
			}
		}
		return queryResult;
	}

	/**
	 * Unit prices go through converteValorUnitario, while quantities below use converteValor. A
	 * null source unit, or a null or zero value, returns 0, so a null price becomes 0.
	 */
	private Double converteVlUnitario(UnidadeMedida original, UnidadeMedida nova, Double valor) {
		if (original == null || valor == null || valor == 0) {
			return 0d;
		} else if(nova == null){
			return valor;
		}
		return fatorConversao.converteValorUnitario(original, nova, valor);
	}

	/**
	 * Same guards as the unit-price conversion, but it calls the quantity conversion of
	 * FatorConversaoBO.
	 */
	private Double converteVl(UnidadeMedida original, UnidadeMedida nova, Double valor) {
		if (original == null || valor == null || valor == 0) {
			return 0d;
		} else if(nova == null){
			return valor;
		}
		return fatorConversao.converteValor(original, nova, valor);
	}
}
