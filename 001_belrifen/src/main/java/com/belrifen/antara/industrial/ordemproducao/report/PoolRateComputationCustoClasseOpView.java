/*
 * Holds one row of the class cost queries: the summed cost of one class within one production
 * order, together with the parts of that order's label.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;
import java.math.BigDecimal;

public class PoolRateComputationCustoClasseOpView implements Serializable {

	private Double 					vlCusto;
	private Integer					idOP;
	private Integer					nrOp;
	private String					cdLetra;
	private String 					letraAno;
	private String 					tipoOp;
	private String 					classe;
	
	public Integer getIdOP() {
		return idOP;
	}
	public void setIdOP(Integer idOP) {
		this.idOP = idOP;
	}
	/**
	 * Joins the parts with hyphens, so 123, A, X and N give 123-A-X-N; a null part prints as the
	 * text null.
	 */
	public String getOp(){
		return nrOp+"-"+getCdLetra()+"-"+getLetraAno()+"-"+getTipoOp();
	}
	public void setClasse(String classe) {
		this.classe = classe;
	}
	public String getClasse() {
		return classe;
	}

	public void setVlCustoDouble(Double vlCusto) {
		this.vlCusto = vlCusto;
	}
	/**
	 * A null argument throws NullPointerException, and precision beyond a double is lost; to store
	 * null, use setVlCustoDouble.
	 */
	public void setVlCusto(BigDecimal vlCusto) {
		this.vlCusto = vlCusto.doubleValue();
	}
	public Double getVlCusto() {
		return vlCusto;
	}
	public void setCdLetra(String cdLetra) {
		this.cdLetra = cdLetra;
	}
	public String getCdLetra() {
		return cdLetra;
	}
	public void setLetraAno(String letraAno) {
		this.letraAno = letraAno;
	}
	public String getLetraAno() {
		return letraAno;
	}
	public void setTipoOp(String tipoOp) {
		this.tipoOp = tipoOp;
	}
	public String getTipoOp() {
		return tipoOp;
	}

	
}
