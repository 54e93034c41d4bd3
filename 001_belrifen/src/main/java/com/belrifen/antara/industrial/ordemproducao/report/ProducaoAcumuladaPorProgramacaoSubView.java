/*
 * Serializable row of order-item data belonging to a production order, filled by the DAO's
 * sub-query. The report service attaches each instance to every main row whose idOrdemProducao
 * equals its own, so that id is the only field the service reads. All other fields are carried as
 * they are for display.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class ProducaoAcumuladaPorProgramacaoSubView implements Serializable {

	/**
	 * Join key to the main report rows, compared with equals; sub-rows that share an id all go
	 * into the same row's list.
	 */
	private Integer idOrdemProducao;
	private String nmTipoPedido;
	private Integer nrPedido;
	private Integer sqItemPedido;
	private Integer cdPessoaPedido;
	private String nmPessoaPedido;
	/**
	 * Boxed Double, so quantities stay null when the query leaves them unset, unlike a primitive
	 * that would default to zero.
	 */
	private Double qtPedido;
	private Double qtPedidoGer;
	private String cdUnidadeMedidaItem;
	private String cdUnidadeMedidaItemGer;

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getNmTipoPedido() {
		return nmTipoPedido;
	}

	public void setNmTipoPedido(String nmTipoPedido) {
		this.nmTipoPedido = nmTipoPedido;
	}

	public Integer getNrPedido() {
		return nrPedido;
	}

	public void setNrPedido(Integer nrPedido) {
		this.nrPedido = nrPedido;
	}

	public Integer getSqItemPedido() {
		return sqItemPedido;
	}

	public void setSqItemPedido(Integer sqItemPedido) {
		this.sqItemPedido = sqItemPedido;
	}

	public Integer getCdPessoaPedido() {
		return cdPessoaPedido;
	}

	public void setCdPessoaPedido(Integer cdPessoaPedido) {
		this.cdPessoaPedido = cdPessoaPedido;
	}

	public String getNmPessoaPedido() {
		return nmPessoaPedido;
	}

	public void setNmPessoaPedido(String nmPessoaPedido) {
		this.nmPessoaPedido = nmPessoaPedido;
	}

	public Double getQtPedido() {
		return qtPedido;
	}

	public void setQtPedido(Double qtPedido) {
		this.qtPedido = qtPedido;
	}

	public Double getQtPedidoGer() {
		return qtPedidoGer;
	}

	public void setQtPedidoGer(Double qtPedidoGer) {
		this.qtPedidoGer = qtPedidoGer;
	}

	public String getCdUnidadeMedidaItem() {
		return cdUnidadeMedidaItem;
	}

	public void setCdUnidadeMedidaItem(String cdUnidadeMedidaItem) {
		this.cdUnidadeMedidaItem = cdUnidadeMedidaItem;
	}

	public String getCdUnidadeMedidaItemGer() {
		return cdUnidadeMedidaItemGer;
	}

	public void setCdUnidadeMedidaItemGer(String cdUnidadeMedidaItemGer) {
		this.cdUnidadeMedidaItemGer = cdUnidadeMedidaItemGer;
	}

}
