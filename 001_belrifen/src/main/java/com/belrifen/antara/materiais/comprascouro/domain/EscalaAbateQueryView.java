/*
 * Carries one row of a slaughter schedule listing: an id plus display strings for the company,
 * year-month, supplier and product, with plain accessors and no change events.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

@SuppressWarnings("serial")
public class EscalaAbateQueryView implements Serializable{

	private Integer idEscalaAbate;
	private String nmEmpresa;
	/**
	 * Year and month are held as one string rather than a date, so sorting or comparing on it
	 * follows string order.
	 */
	private String nrAnoMes;
	private String nmFornecedor;
	private String nmProduto;
	
	public Integer getIdEscalaAbate() {
		return idEscalaAbate;
	}
	public void setIdEscalaAbate(Integer idEscalaAbate) {
		this.idEscalaAbate = idEscalaAbate;
	}
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	public String getNmEmpresa() {
		return nmEmpresa;
	}
	public void setNmEmpresa(String nmEmpresa) {
		this.nmEmpresa = nmEmpresa;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getNrAnoMes() {
		return nrAnoMes;
	}
	public void setNrAnoMes(String nrAnoMes) {
		this.nrAnoMes = nrAnoMes;
	}
	
	
	
}
