/*
 * Plain holder for one stock valuation figure, keyed by two characteristic ids and a product code,
 * and carrying a total value plus principal and gerencial quantities. It has no behaviour beyond
 * its getters and setters, and every field starts as null.
 */
package com.belrifen.antara.industrial.custo.report.domain;

public class ValorEstoqueFiscalInventarioDTO {

	private Integer idEstadoPele;
	private Integer idAnimalBase;
	private String cdProduto;
	/**
	 * These boxed Doubles stay null until they are set, so any caller that sums them must handle
	 * null before unboxing.
	 */
	private Double vlTotal;
	private Double qtPrincipal;
	private Double qtGerencial;
	
	
	public Integer getIdEstadoPele() {
		return idEstadoPele;
	}
	
	public void setIdEstadoPele(Integer idEstadoPele) {
		this.idEstadoPele = idEstadoPele;
	}
	
	public String getCdProduto() {
		return cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public Integer getIdAnimalBase() {
	    return idAnimalBase;
	}

	public void setIdAnimalBase(Integer idAnimalBase) {
	    this.idAnimalBase = idAnimalBase;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}


	
}
