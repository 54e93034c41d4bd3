/*
 * Read-only pair of a Produto and its peMateriaPrima value, built from either a
 * RoteiroItemMateriaPrima or an FtMateriaPrima so that both sources can be handled as one type.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;

public class IndicadorMateriaPrimaItemDTO {

	private Produto produto;
	private Double peMateriaPrima;


	/**
	 * Protected, so code outside the package gets instances from the factories or from subclasses.
	 */
	protected IndicadorMateriaPrimaItemDTO(Produto produto, Double peMateriaPrima) {
		this.produto = produto;
		this.peMateriaPrima = peMateriaPrima;
	}

	public Produto getProduto() {
		return produto;
	}

	public Double getPeMateriaPrima() {
		return peMateriaPrima;
	}

	/**
	 * Copies both getters' results as they are; a null argument throws NullPointerException.
	 */
	public static IndicadorMateriaPrimaItemDTO createFromRoteiroItemPedido(RoteiroItemMateriaPrima roteiroItemMateriaPrima) {
		return new IndicadorMateriaPrimaItemDTO(roteiroItemMateriaPrima.getProduto(), roteiroItemMateriaPrima.getPeMateriaPrima());
	}

	public static IndicadorMateriaPrimaItemDTO createFromFtMateriaPrima(FtMateriaPrima ftMateriaPrima) {
		return new IndicadorMateriaPrimaItemDTO(ftMateriaPrima.getProduto(), ftMateriaPrima.getPeMateriaPrima());
	}

}
