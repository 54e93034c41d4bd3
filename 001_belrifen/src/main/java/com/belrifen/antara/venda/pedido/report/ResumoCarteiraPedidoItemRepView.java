package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

/**
 * Quantity and value of the orders of one article or one country in a class bucket.
 */
public class ResumoCarteiraPedidoItemRepView implements Serializable {

	/**
	 * The list that holds the entry tells whether it is an article total or a country total:
	 * itensArtigoN or itensPaisN of the row.
	 */
	private Integer idArtigo;
	private Integer idPais;
	private Double qtPedido;
	private Double vlTotal;

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public Integer getIdPais() {
		return idPais;
	}

	public void setIdPais(Integer idPais) {
		this.idPais = idPais;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
}
