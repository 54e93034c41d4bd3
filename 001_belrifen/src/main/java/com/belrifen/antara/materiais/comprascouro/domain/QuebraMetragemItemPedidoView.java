package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

/**
 * Plain carrier of quantities for one order item. Unlike the entities above it has no change
 * support, so its setters notify no listener.
 */
public class QuebraMetragemItemPedidoView implements Serializable {
	private Integer idPedido;
	private Integer idItemPedido;
	private Integer idOrdemProducao;
	private Integer idUnidadeMedida;
	/**
	 * Quantities are boxed Doubles and may be null; any arithmetic on them must check for null
	 * first.
	 */
	private Double qtPrincipal;
	private Double qtExpedicao;
	private Double qtExpedicaoGer;
	private Double qtGerencial;
	/**
	 * The skin count is a Long while every other quantity is a Double, so mixing it with them
	 * needs an explicit conversion.
	 */
	private Long qtPelesItmc;
	private Double qtGerencialItmc;
	/**
	 * @return idPedido - Campo do domínio.
	 */
	public Integer getIdPedido() {
		return idPedido;
	}
	/**
	 * @param idPedido 
	 */
	public void setIdPedido(Integer idPedido) {
		this.idPedido = idPedido;
	}
	/**
	 * @return idItemPedido - Campo do domínio.
	 */
	public Integer getIdItemPedido() {
		return idItemPedido;
	}
	/**
	 * @param idItemPedido 
	 */
	public void setIdItemPedido(Integer idItemPedido) {
		this.idItemPedido = idItemPedido;
	}
	/**
	 * @return idOrdemProducao - Campo do domínio.
	 */
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	/**
	 * @param idOrdemProducao 
	 */
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	/**
	 * @return idUnidadeMedida - Campo do domínio.
	 */
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}
	/**
	 * @param idUnidadeMedida 
	 */
	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	/**
	 * @return qtPrincipal - Campo do domínio.
	 */
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	/**
	 * @param qtPrincipal 
	 */
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	/**
	 * @return qtExpedicao - Campo do domínio.
	 */
	public Double getQtExpedicao() {
		return qtExpedicao;
	}
	/**
	 * @param qtExpedicao 
	 */
	public void setQtExpedicao(Double qtExpedicao) {
		this.qtExpedicao = qtExpedicao;
	}
	
	/**
	 * @return qtExpedicaoGer - Campo do domínio.
	 */
	public Double getQtExpedicaoGer() {
		return qtExpedicaoGer;
	}
	/**
	 * @param qtExpedicaoGer 
	 */
	public void setQtExpedicaoGer(Double qtExpedicaoGer) {
		this.qtExpedicaoGer = qtExpedicaoGer;
	}
	/**
	 * @return qtGerencial - Campo do domínio.
	 */
	public Double getQtGerencial() {
		return qtGerencial;
	}
	/**
	 * @param qtGerencial 
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	/**
	 * @return qtPelesItmc - Campo do domínio.
	 */
	public Long getQtPelesItmc() {
		return qtPelesItmc;
	}
	/**
	 * @param qtPelesItmc 
	 */
	public void setQtPelesItmc(Long qtPelesItmc) {
		this.qtPelesItmc = qtPelesItmc;
	}
	/**
	 * @return qtGerencialItmc - Campo do domínio.
	 */
	public Double getQtGerencialItmc() {
		return qtGerencialItmc;
	}
	/**
	 * @param qtGerencialItmc 
	 */
	public void setQtGerencialItmc(Double qtGerencialItmc) {
		this.qtGerencialItmc = qtGerencialItmc;
	}
}
