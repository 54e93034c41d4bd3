/*
 * A flat, mutable carrier of product, product group, valuation and characteristic values, with no
 * logic, listeners or validation. Every getter returns exactly what the matching setter stored.
 * The numeric fields are wrapper types, so a value that was never set stays null rather than zero.
 * The class does not override equals or hashCode, so instances compare by identity in sets and
 * maps.
 */
package com.belrifen.antara.materiais.maiorprecovenda.domain;

import java.io.Serializable;

public class MaiorPrecoVendaDTO implements Serializable {

	private String cdProduto;
	private	String nmProduto;
	private	String nmFaseValorizacao;
	/**
	 * Stored as given, with no range check. A null here stays null when read back.
	 */
	private	Double peMetodoValorizacao;
	private	Double vlUnitario;
	private	String cdGrupoProduto;
	private	String nmGrupoProduto;
	private	Integer idCaracteristica;
	private	String cdDetalheCaracteristica;
	private	String nmDetalheCaracteristica;
	/**
	 * Nothing in this class derives key from the other fields. It holds whatever the caller set,
	 * and null until then.
	 */
	private String key;
	
	public MaiorPrecoVendaDTO() {
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getNmFaseValorizacao() {
		return nmFaseValorizacao;
	}

	public void setNmFaseValorizacao(String nmFaseValorizacao) {
		this.nmFaseValorizacao = nmFaseValorizacao;
	}

	public Double getPeMetodoValorizacao() {
		return peMetodoValorizacao;
	}

	public void setPeMetodoValorizacao(Double peMetodoValorizacao) {
		this.peMetodoValorizacao = peMetodoValorizacao;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public String getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(String cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	public Integer getIdCaracteristica() {
		return idCaracteristica;
	}

	public void setIdCaracteristica(Integer idCaracteristica) {
		this.idCaracteristica = idCaracteristica;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
