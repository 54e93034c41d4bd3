/*
 * Holds five plain properties with no change events, plus two getters that join a number or code
 * with its name for display.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.io.Serializable;

public class TipoDespesaCenarioView implements Serializable{

	private String cdItemDespesa;
	private String nmItemDespesa;
	private Integer nrTipoDespesa;
	private String nmTipoDespesa;
	private Integer idTipoDespesa;
	public String getCdItemDespesa() {
		return cdItemDespesa;
	}
	public void setCdItemDespesa(String cdItemDespesa) {
		this.cdItemDespesa = cdItemDespesa;
	}
	public String getNmItemDespesa() {
		return nmItemDespesa;
	}
	public void setNmItemDespesa(String nmItemDespesa) {
		this.nmItemDespesa = nmItemDespesa;
	}
	public Integer getNrTipoDespesa() {
		return nrTipoDespesa;
	}
	public void setNrTipoDespesa(Integer nrTipoDespesa) {
		this.nrTipoDespesa = nrTipoDespesa;
	}
	public String getNmTipoDespesa() {
		return nmTipoDespesa;
	}
	public void setNmTipoDespesa(String nmTipoDespesa) {
		this.nmTipoDespesa = nmTipoDespesa;
	}
	public void setIdTipoDespesa(Integer idTipoDespesa) {
		this.idTipoDespesa = idTipoDespesa;
	}
	public Integer getIdTipoDespesa() {
		return idTipoDespesa;
	}
	public String getTipoDespesaFormatted(){
		// String concatenation turns a null field into the text null, so number 3 with no name
		// gives "3-null", and both fields null give "null-null".
		return this.nrTipoDespesa + "-" + this.nmTipoDespesa;
	}
	public String getItemDespesaFormatted(){
		// Joins with a bare hyphen and no spaces, so code "A1" and name "B" give "A1-B".
		return this.cdItemDespesa + "-" + this.nmItemDespesa;
	}
	
}
