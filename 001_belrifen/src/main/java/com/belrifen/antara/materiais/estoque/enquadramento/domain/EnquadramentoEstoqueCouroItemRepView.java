/*
 * Holds one row of a leather stock report for a product group. The row carries the group's code
 * and name, a line label, a principal quantity, a managerial quantity, a cost value and the A–D
 * category it is filed under. Besides plain accessors, somar and subtrair fold another row's three
 * numeric amounts into this one through DecimalUtil. They leave the identifying fields and the
 * category untouched, so one row can act as a running total for its group.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class EnquadramentoEstoqueCouroItemRepView implements Serializable{
	
	private Integer cdGrupoProduto;
	
	private String  nmGrupoProduto;
	
	private String linha;
	
	private Double qtPrincipal;
	
	private Double qtGerencial;		
	
	private Double vlCusto;
	
	private TipoValorEnquadramentoEstoqueCouroEnum tipoValor;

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

	public Double getVlCusto() {
		return vlCusto;
	}

	public void setVlCusto(Double vlCusto) {
		this.vlCusto = vlCusto;
	}

	public String getLinha() {
		return linha;
	}

	public void setLinha(String linha) {
		this.linha = linha;
	}

	public TipoValorEnquadramentoEstoqueCouroEnum getTipoValor() {
		return tipoValor;
	}

	public void setTipoValor(
			TipoValorEnquadramentoEstoqueCouroEnum tipoValor) {
		this.tipoValor = tipoValor;
	}
	
	
	/**
	 * Adds item's principal quantity, managerial quantity and cost to this row's, one field at a
	 * time, passing 16 as the first argument of each DecimalUtil.somar call. A null item throws
	 * NullPointerException on the first read, before any field of this row is changed.
	 */
	public void somar(EnquadramentoEstoqueCouroItemRepView item) {			
		
		this.setQtPrincipal(DecimalUtil.somar(16, getQtPrincipal(), item.getQtPrincipal()));
		this.setQtGerencial(DecimalUtil.somar(16, getQtGerencial(), item.getQtGerencial()));
		this.setVlCusto(DecimalUtil.somar(16, getVlCusto(), item.getVlCusto()));
		
	}
	
	/**
	 * Mirror of somar: for each of the three amounts, calls DecimalUtil.subtrair with 16 first,
	 * this row's value second and item's value third, then stores the result back on this row.
	 */
	public void subtrair(EnquadramentoEstoqueCouroItemRepView item) {	

		this.setQtPrincipal(DecimalUtil.subtrair(16, getQtPrincipal(), item.getQtPrincipal()));
		this.setQtGerencial(DecimalUtil.subtrair(16, getQtGerencial(), item.getQtGerencial()));
		this.setVlCusto(DecimalUtil.subtrair(16, getVlCusto(), item.getVlCusto()));
		
	}

}
