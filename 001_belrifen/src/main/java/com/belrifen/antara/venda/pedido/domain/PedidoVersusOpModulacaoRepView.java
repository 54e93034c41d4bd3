/*
 * Plain serializable holder of nine values linked to an order item through idItemPedido and
 * idModulacaoItemPedido, each exposed by a getter and setter with no logic or checks between them.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.io.Serializable;

public class PedidoVersusOpModulacaoRepView implements Serializable {
	private Integer idItemPedido;
	private String cdTamanho;
	private String cdQualidade;
	private Integer idModulacaoItemPedido;
	/**
	 * peModulacao and vlModulacao are boxed Doubles, so an unset value reads back as null, not 0,
	 * and unboxing it in arithmetic throws NullPointerException.
	 */
	private Double peModulacao;
	private Double vlModulacao;
	/**
	 * cdClasse and nmClasse are stored separately; setting one never updates the other.
	 */
	private String cdClasse;
	private String nmClasse;
	private String cdModulacao;

	public Integer getIdItemPedido() {
		return idItemPedido;
	}

	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}

	public String getCdTamanho() {
		return cdTamanho;
	}

	public void setCdTamanho(String cdTamanho) {
		this.cdTamanho = cdTamanho;
	}

	public String getCdQualidade() {
		return cdQualidade;
	}

	public void setCdQualidade(String cdQualidade) {
		this.cdQualidade = cdQualidade;
	}

	public Integer getIdModulacaoItemPedido() {
		return idModulacaoItemPedido;
	}

	public void setIdModulacaoItemPedido(Integer idModulacaoItemPedido) {
		this.idModulacaoItemPedido = idModulacaoItemPedido;
	}

	public Double getPeModulacao() {
		return peModulacao;
	}

	public void setPeModulacao(Double peModulacao) {
		this.peModulacao = peModulacao;
	}

	public Double getVlModulacao() {
		return vlModulacao;
	}

	public void setVlModulacao(Double vlModulacao) {
		this.vlModulacao = vlModulacao;
	}

	public String getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public String getCdModulacao() {
		return cdModulacao;
	}

	public void setCdModulacao(String cdModulacao) {
		this.cdModulacao = cdModulacao;
	}
}
