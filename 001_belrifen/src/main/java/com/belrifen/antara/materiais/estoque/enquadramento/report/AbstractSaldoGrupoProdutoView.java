/*
 * Holds one report row of quantity and value for a product group, plus a break key (quebra). The
 * break code and name fall back to the group's own code and name when they are not set. Subclasses
 * supply only the row label through getNmLinha, which toString puts before the group name and
 * amounts.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.report;

import java.io.Serializable;

public abstract class AbstractSaldoGrupoProdutoView implements Serializable{

	private String cdQuebra;
	private String nmQuebra;
	
	private Integer 	cdGrupoProduto;
	private String		nmGrupoProduto;
	private Double 		qtEstoque;
	private Double 		vlEstoque;
	
	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}
	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}
	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}
	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}
	public Double getQtEstoque() {
		return qtEstoque;
	}
	public void setQtEstoque(Double qtEstoque) {
		this.qtEstoque = qtEstoque;
	}
	public Double getVlEstoque() {
		return vlEstoque;
	}
	public void setVlEstoque(Double vlEstoque) {
		this.vlEstoque = vlEstoque;
	}
	
	/**
	 * A null argument clears the key, so getCdQuebra then falls back to the group code.
	 */
	public void setCdQuebraInteger(Integer cdQuebra){
		this.cdQuebra = cdQuebra != null ? cdQuebra.toString() : null;
	}
	
	public void setCdQuebraString(String cdQuebra){
		this.cdQuebra = cdQuebra;
	}
	
	public String getCdQuebra(){
		// With no break code set, cdGrupoProduto must be non-null, because toString is called on
		// it.
		return this.cdQuebra != null ? this.cdQuebra : this.cdGrupoProduto.toString();
	}

	public void setNmQuebra(String nmQuebra){
		this.nmQuebra = nmQuebra;
	}
	
	public String getNmQuebra(){
		// Falls back to nmGrupoProduto, which may itself be null.
		return this.nmQuebra != null ? this.nmQuebra : this.nmGrupoProduto;
	}
	
	public abstract String getNmLinha();
	
	public String toString(){
		return "" + getNmLinha() + " - GrupoProduto: " + getNmGrupoProduto() + " Qt: " + getQtEstoque() + " Vl: " + getVlEstoque(); 
	}
}
