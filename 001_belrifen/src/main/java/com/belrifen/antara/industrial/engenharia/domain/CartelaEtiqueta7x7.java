/*
 * Carries the text printed for two cards side by side, as two parallel sets of ten String fields
 * suffixed A and B, each with a plain getter and setter. Unlike Cartela, setters fire no events
 * and nothing is checked, so a caller fills every value as finished text, including dates and
 * codes, before handing the object on. The two slots are independent: nothing here requires both
 * to be filled or ties one to the other.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

public class CartelaEtiqueta7x7 implements Serializable {

	/**
	 * Slot A; the B block below repeats the same ten names in the same order.
	 */
	private String barCodeA;
	private String tipoCartelaA;
	private String clienteA;
	private String artigoA;
	private String produtoFinalA;
	private String companhiaA;
	private String corA;
	/**
	 * Kept as text rather than a date, so it holds whatever format the caller wrote.
	 */
	private String dataRecebimentoA;
	private String modeloProdutoA;
	/**
	 * Text here, while Cartela keeps cdCartela as an Integer, so any conversion happens before the
	 * setter is called.
	 */
	private String cdCartelaA;
	
	/**
	 * Slot B; it may stay entirely null when only one card is printed, since no field is required.
	 */
	private String barCodeB;
	private String tipoCartelaB;
	private String clienteB;
	private String artigoB;
	private String produtoFinalB;
	private String companhiaB;
	private String corB;
	private String dataRecebimentoB;
	private String modeloProdutoB;
	private String cdCartelaB;
	
	
	public String getBarCodeA() {
		return barCodeA;
	}
	public void setBarCodeA(String barCodeA) {
		this.barCodeA = barCodeA;
	}
	public String getTipoCartelaA() {
		return tipoCartelaA;
	}
	public void setTipoCartelaA(String tipoCartelaA) {
		this.tipoCartelaA = tipoCartelaA;
	}
	public String getClienteA() {
		return clienteA;
	}
	public void setClienteA(String clienteA) {
		this.clienteA = clienteA;
	}
	public String getArtigoA() {
		return artigoA;
	}
	public void setArtigoA(String artigoA) {
		this.artigoA = artigoA;
	}
	public String getProdutoFinalA() {
		return produtoFinalA;
	}
	public void setProdutoFinalA(String produtoFinalA) {
		this.produtoFinalA = produtoFinalA;
	}
	public String getCompanhiaA() {
		return companhiaA;
	}
	public void setCompanhiaA(String companhiaA) {
		this.companhiaA = companhiaA;
	}
	public String getCorA() {
		return corA;
	}
	public void setCorA(String corA) {
		this.corA = corA;
	}
	public String getDataRecebimentoA() {
		return dataRecebimentoA;
	}
	/**
	 * The parameter name differs from the field, but it still sets dataRecebimentoA.
	 */
	public void setDataRecebimentoA(String dtRecebimentoA) {
		this.dataRecebimentoA = dtRecebimentoA;
	}
	public String getModeloProdutoA() {
		return this.modeloProdutoA;
	}
	
	public void setModeloProdutoA(String modeloA) {
		this.modeloProdutoA = modeloA;
	}
	public String getBarCodeB() {
		return this.barCodeB;
	}
	
	public void setBarCodeB(String barCodeB) {
		this.barCodeB = barCodeB;
	}
	public String getTipoCartelaB() {
		return this.tipoCartelaB;
	}
	
	public void setTipoCartelaB(String tipoCartelaB) {
		this.tipoCartelaB = tipoCartelaB;
	}
	public String getClienteB() {
		return this.clienteB;
	}
	
	public void setClienteB(String clienteB) {
		this.clienteB = clienteB;
	}
	public String getArtigoB() {
		return this.artigoB;
	}
	
	public void setArtigoB(String artigoB) {
		this.artigoB = artigoB;
	}
	public String getProdutoFinalB() {
		return this.produtoFinalB;
	}
	
	public void setProdutoFinalB(String produtoFinalB) {
		this.produtoFinalB = produtoFinalB;
	}
	public String getCompanhiaB() {
		return this.companhiaB;
	}
	
	public void setCompanhiaB(String companhiaB) {
		this.companhiaB = companhiaB;
	}
	public String getCorB() {
		return this.corB;
	}
	
	public void setCorB(String corB) {
		this.corB = corB;
	}
	public String getDataRecebimentoB() {
		return this.dataRecebimentoB;
	}
	
	public void setDataRecebimentoB(String dataRecebimentoB) {
		this.dataRecebimentoB = dataRecebimentoB;
	}
	public String getModeloProdutoB() {
		return this.modeloProdutoB;
	}
	
	public void setModeloProdutoB(String modeloB) {
		this.modeloProdutoB = modeloB;
	}
	
	/**
	 * The cdCartela accessors for both slots sit at the end of the class, with each setter placed
	 * before its getter.
	 */
	public void setCdCartelaB(String cdCartelaB) {
		this.cdCartelaB = cdCartelaB;
	}

	public String getCdCartelaB() {
		return cdCartelaB;
	}

	public void setCdCartelaA(String cdCartelaA) {
		this.cdCartelaA = cdCartelaA;
	}

	public String getCdCartelaA() {
		return cdCartelaA;
	}

}
