/*
 * Serializable holder for one batch's shipment-lot figures: the product, a quantity in a main unit
 * and the same kind of quantity in a managerial unit, with each unit kept both as an id and as a
 * code. Setters only assign, with no checks, events or conversions, so whoever fills the object
 * must keep each quantity consistent with its unit.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

public class CenarioLoteExpedienteBatchDTO implements Serializable {

	/**
	 * Held as a Long, so it can't be used as the Integer idBatch of BatchCenarioDTO without
	 * conversion.
	 */
	private Long idBatch;
	/**
	 * Each unit's code and id are stored separately, and nothing here checks that they name the
	 * same unit.
	 */
	private String cdUnidadeMedidaPrincipal;
	private Integer idUnidadeMedidaPrincipal;
	private String cdUnidadeMedidaGer;
	private Integer idUnidadeMedidaGer;
	private String cdProduto;
	private String nmProduto;
	/**
	 * Stored as given. No range is enforced, and null is allowed, as it is for every other field
	 * here.
	 */
	private Double peBatchRastreabilidade;
	/**
	 * Both quantities are boxed Doubles and stay null until set, so callers must handle null
	 * before doing arithmetic with them.
	 */
	private Double qtLoteExpediente;
	private Double qtLoteExpedienteGer;

	/**
	 * @return the idBatch
	 */
	public Long getIdBatch() {
		return idBatch;
	}

	/**
	 * @param idBatch the idBatch to set
	 */
	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}

	/**
	 *  Campo CDUNIDADEMEDIDAPRINCIPAL
	 */
	public String getCdUnidadeMedidaPrincipal() {
		return cdUnidadeMedidaPrincipal;
	}
	
	/**
	 *  Campo CDUNIDADEMEDIDAPRINCIPAL
	 */
	public void setCdUnidadeMedidaPrincipal(String cdUnidadeMedidaPrincipal) {
		this.cdUnidadeMedidaPrincipal = cdUnidadeMedidaPrincipal;
	}

	/**
	 *  Campo IDUNIDADEMEDIDAPRINCIPAL
	 */
	public Integer getIdUnidadeMedidaPrincipal() {
		return idUnidadeMedidaPrincipal;
	}
	
	/**
	 *  Campo IDUNIDADEMEDIDAPRINCIPAL
	 */
	public void setIdUnidadeMedidaPrincipal(Integer idUnidadeMedidaPrincipal) {
		this.idUnidadeMedidaPrincipal = idUnidadeMedidaPrincipal;
	}

	/**
	 *  Campo CDPRODUTO
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	/**
	 *  Campo CDPRODUTO
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 *  Campo NMPRODUTO
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	
	/**
	 *  Campo NMPRODUTO
	 */
	public String getNmProduto() {
		return nmProduto;
	}

	public void setPeBatchRastreabilidade(Double peBatchRastreabilidade) {
		this.peBatchRastreabilidade = peBatchRastreabilidade;
	}
	
	public Double getPeBatchRastreabilidade() {
		return peBatchRastreabilidade;
	}

	/**
	 *  Quantidade no lote de expediente 
	 */
	public void setQtLoteExpediente(Double qtLoteExpediente) {
		this.qtLoteExpediente = qtLoteExpediente;
	}
	
	/**
	 *  Quantidade no lote de expediente 
	 */
	public Double getQtLoteExpediente() {
		return qtLoteExpediente;
	}

	/**
	 *  #IDUNIDADEMEDIDAGER
	 */
	public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
		this.idUnidadeMedidaGer = idUnidadeMedidaGer;
	}
	
	/**
	 *  #IDUNIDADEMEDIDAGER
	 */
	public Integer getIdUnidadeMedidaGer() {
		return idUnidadeMedidaGer;
	}

	/**
	 *  Quantidade na unidade gerencial
	 */
	public void setQtLoteExpedienteGer(Double qtLoteExpedienteGer) {
		this.qtLoteExpedienteGer = qtLoteExpedienteGer;
	}
	
	/**
	 *  Quantidade na unidade gerencial
	 */
	public Double getQtLoteExpedienteGer() {
		return qtLoteExpedienteGer;
	}

	/**
	 *  Campo CDUNIDADEMEDIDAGER
	 */
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	
	/**
	 *  Campo CDUNIDADEMEDIDAGER
	 */
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
}
