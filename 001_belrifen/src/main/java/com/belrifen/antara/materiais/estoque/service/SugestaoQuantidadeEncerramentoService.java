/*
 * Computes a suggested managerial quantity for a production order item by multiplying the item's
 * quantity by its qtAreaPele factor. Units are converted through FatorConversaoBO wherever they
 * differ. The factor is first moved from the product's unit to the order's unit. The result is
 * then moved from the order's managerial unit to the product's managerial unit. The BO arrives
 * through the constructor.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class SugestaoQuantidadeEncerramentoService {

	
	protected FatorConversaoBO fatorConversaoBO;


	public SugestaoQuantidadeEncerramentoService(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}

	/**
	 * Any exception, such as one from a null unit, is printed and turned into 0. For example,
	 * quantity 2 and factor 1.5 with matching units give 3.0, multiplied with 8 as DecimalUtil's
	 * first argument.
	 */
	public Double getQuantidadeGerencial(SugestaoQuantidadeItem item, OrdemProducao ordemProducao)  {
		try {
			Produto produto = item.getProduto();
			Double quantidadEncerramento = item.getQuantidade();

			Double qtFator = getFatorConvertido(ordemProducao, produto, item);

			Double quantidadeSugerida = DecimalUtil.multiplicar(8, quantidadEncerramento, qtFator);

			UnidadeMedida unidadeMedidaGerencialItemEncerramento = produto.getUnidadeMedidaGerencial();
			UnidadeMedida unidadeMedidaGerOP = ordemProducao.getUnidadeMedidaGer();


			if (!unidadeMedidaGerencialItemEncerramento.equals(unidadeMedidaGerOP)) {
				quantidadeSugerida = converteFatorParaUnidadeEncerramento(unidadeMedidaGerOP, unidadeMedidaGerencialItemEncerramento, quantidadeSugerida);
			}

			return quantidadeSugerida;
		} catch (Exception e) {
			e.printStackTrace();
			return 0D;
		}
	}

	public Double getFatorConvertido(OrdemProducao ordemProducao, Produto produto, SugestaoQuantidadeItem item) {
		Double qtFator = item.getQtAreaPele();

		UnidadeMedida unidadeMedidaEncerramento = produto.getUnidadeMedida();

		UnidadeMedida unidadeMedidaOP = ordemProducao.getUnidadeMedida();

		if (!unidadeMedidaEncerramento.equals(unidadeMedidaOP)) {
			qtFator = converteFatorParaUnidadeEncerramento(unidadeMedidaEncerramento, unidadeMedidaOP, qtFator);

		}
		return qtFator;
	}

	/**
	 * Passes the unit ids in from-to order, so swapping the arguments reverses the conversion.
	 */
	private Double converteFatorParaUnidadeEncerramento(UnidadeMedida unidadeMedidaEntrada, UnidadeMedida unidadeMedidaSaida, Double qtFator) {
		return fatorConversaoBO.converteValores(unidadeMedidaEntrada.getIdUnidadeMedida(), unidadeMedidaSaida.getIdUnidadeMedida(), qtFator);
	}
	


}
