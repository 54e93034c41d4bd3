/*
 * Holds the post-query steps shared by the report: it converts each DTO's summed quantities into
 * the units chosen in the filter, links the report views to one totalizer while adding their
 * quantities, and sorts the views by note number.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosFilter;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosRepView;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosTotalizador;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoFiscalProdutosVendidosService {
	@Resource protected FatorConversaoBO fatorConversaoBO;

	/**
	 * Each view is given the same totalizer and adds its quantities to it, so calling this twice
	 * with the same list counts everything twice.
	 */
	public void atualizarQuantidadesNoTotalizador(List<CustoFiscalProdutosVendidosRepView> reportList, CustoFiscalProdutosVendidosTotalizador totalizador) {
		for (CustoFiscalProdutosVendidosRepView repView : reportList) {
			repView.setTotalizador(totalizador);
			totalizador.addQuantidades(repView);
		}
	}


	/**
	 * Overwrites each DTO's unit codes and quantities in place. The filter must carry both a
	 * principal and a managerial unit, because both are read for every row with no null check.
	 */
	public void converteQuantidadesPrincipaisEGerenciais(CustoFiscalProdutosVendidosFilter filter, List<CustoFiscalProdutosVendidosDTO> custosFiscaisProdutosVendidos) {
		UnidadeMedida unidadeMedida;
		UnidadeMedida unidadeMedidaGer;
		for (CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO : custosFiscaisProdutosVendidos) {
			unidadeMedida = filter.getUnidadeMedida();
			custoFiscalProdutosVendidosDTO.setCdUnidadeMedida(unidadeMedida.getCdUnidadeMedida());
				unidadeMedidaGer = filter.getUnidadeMedidaGer();
				custoFiscalProdutosVendidosDTO.setCdUnidadeMedidaGer(unidadeMedidaGer.getCdUnidadeMedida());
			
			Double qtPrincipal = converteQuantidade(custoFiscalProdutosVendidosDTO.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida(), custoFiscalProdutosVendidosDTO.getQtPrincipal());
			custoFiscalProdutosVendidosDTO.setQtPrincipal(qtPrincipal);
			Double qtGerencial = converteQuantidade(custoFiscalProdutosVendidosDTO.getIdUndiadeMedidaGer(), unidadeMedidaGer.getIdUnidadeMedida(), custoFiscalProdutosVendidosDTO.getQtGerencial());
			custoFiscalProdutosVendidosDTO.setQtGerencial(qtGerencial);
		}
	}
	
	/**
	 * Example: unit id 3 to unit id 3 returns the quantity unchanged; when the ids differ and no
	 * conversion factor exists, the result is 0. The input unit id must not be null, because
	 * equals is called on it.
	 */
	private Double converteQuantidade(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Double quantidade) {
		if (idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)) {
			return quantidade;
		}
		if (this.fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) {
			quantidade = this.fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, quantidade);
		} else {
			quantidade = 0d; // sem fator de conversão entre as unidades, a quantidade é zerada
		}
		return quantidade; 
	}
	
	/**
	 * Sorts the caller's list in place by note number with a stable sort, so rows with equal
	 * numbers keep their order. A null note number throws.
	 */
	public void ordenaResultado(List<CustoFiscalProdutosVendidosRepView> result) {
		 Collections.sort(result, new Comparator<CustoFiscalProdutosVendidosRepView>() {
			 	@Override
			public int compare(CustoFiscalProdutosVendidosRepView o1, CustoFiscalProdutosVendidosRepView o2) {
					return o1.getNrNotaCliente().compareTo(o2.getNrNotaCliente());
				}
		});
	}

}
