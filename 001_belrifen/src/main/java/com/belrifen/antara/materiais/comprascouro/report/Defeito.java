/*
 * One defect entry: lot id, order number, product code, defect code and two quantities, with plain
 * accessors. It also has a display helper that prefixes the defect code with a percent sign.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

/**
 * A defect line of a lot. equals compares only cdDefeito plus cdProduto, ignoring lot and order,
 * and hashCode is derived from the same key, so hash-based collections group equal defects.
 */
public class Defeito implements Serializable {
	private Integer idLoteExpediente;
	private Integer nrOrdem;
	private String cdProduto;
	private String cdDefeito;
	private Double qtPrincipal;
	private Double qtGerencial;
	
	public String getCdDefeito() {
		return this.cdDefeito;
	}

	/**
	 * Returns "%" followed by the defect code, so "A1" gives "%A1". A null cdDefeito makes the
	 * concat call throw a NullPointerException.
	 */
	public String getCdPercentDefeito() {
		return  "%".concat(cdDefeito);
	}
	
	public void setCdDefeito(String cdDefeito) {
		this.cdDefeito = cdDefeito;
	}
	
	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}
	
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	
	public Double getQtGerencial() {
		return this.qtGerencial;
	}
	
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	public Integer getIdLoteExpediente() {
		return this.idLoteExpediente;
	}
	
	public void setIdLoteExpediente(Integer idLoteExpediente) {
		this.idLoteExpediente = idLoteExpediente;
	}
	
	public String getCdProduto() {
		return this.cdProduto;
	}
	
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	
	public Integer getNrOrdem() {
		return this.nrOrdem;
	}
	
	public void setNrOrdem(Integer nrOrdem) {
		this.nrOrdem = nrOrdem;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(this == obj) return true;
		if(obj == null) return false;
		if(obj instanceof Defeito == false) return false;
		Defeito that = (Defeito) obj;
		String thisKey, objKey;
		// If either defect code or product code is null on this object, the result is false even
		// against another object with the same nulls. Only the identity check above makes such an
		// object equal to itself.
		if(this.getCdDefeito() == null || this.getCdProduto() == null) return false;
		thisKey = this.getCdDefeito().concat(this.getCdProduto());
		if(that.getCdDefeito() == null || that.getCdProduto() == null) return false;
		objKey = that.getCdDefeito().concat(that.getCdProduto());
		return thisKey.equals(objKey);
	}
	
	@Override
	public int hashCode() {
		// An object with a missing key part falls back to the identity hash, which stays
		// consistent with equals because that object equals only itself.
		if(this.getCdDefeito() == null || this.getCdProduto() == null) return super.hashCode();
		return this.getCdDefeito().concat(this.getCdProduto()).hashCode();
	}
}
