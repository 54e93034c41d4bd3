/*
 * One row of the purchases-by-origin report, carrying the id and name of a base animal, the id,
 * code and name of a federative unit, a supplier code and name, and a quantity of hides with their
 * value and a unit value. It is a plain bean with no change notification, filled field by field
 * through its setters.
 */
package com.belrifen.antara.materiais.comprascouro.dto;

import java.io.Serializable;

/**
 * View representativa para apresentar os dados de compras de expedientes
 * por origem.
 */
public class CompraExpedientePorOrigemRepView implements Serializable {

	/**
	 * Each entity appears as an identifier plus display text, kept side by side in the row.
	 */
	private Integer idAnimalBase;
	private String nmAnimalBase;
	
    private Integer idUnidadeFederativa;
    private String cdUnidadeFederativa;
    private String nmUnidadeFederativa;
	
	/**
	 * A plain Integer code, not a reference to a supplier entity.
	 */
	private Integer cdFornecedor;
	private String nmFornecedor;
	/**
	 * The figures are boxed and may be null; vlUnitario is stored as given and never computed from
	 * vlPeles and qtPeles here, so the three agree only if whoever fills the row makes them.
	 */
	private Double qtPeles;
	private Double vlPeles;
	private Double vlUnitario;

	public Integer getIdAnimalBase() {
		return idAnimalBase;
	}
	public void setIdAnimalBase(Integer idAnimalBase) {
		this.idAnimalBase = idAnimalBase;
	}
	public String getNmAnimalBase() {
		return nmAnimalBase;
	}
	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}
	public Integer getIdUnidadeFederativa() {
		return idUnidadeFederativa;
	}
	public void setIdUnidadeFederativa(Integer idUnidadeFederativa) {
		this.idUnidadeFederativa = idUnidadeFederativa;
	}
	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}
	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
	public String getNmUnidadeFederativa() {
		return nmUnidadeFederativa;
	}
	public void setNmUnidadeFederativa(String nmUnidadeFederativa) {
		this.nmUnidadeFederativa = nmUnidadeFederativa;
	}
	public Integer getCdFornecedor() {
		return cdFornecedor;
	}
	public void setCdFornecedor(Integer cdFornecedor) {
		this.cdFornecedor = cdFornecedor;
	}
	public String getNmFornecedor() {
		return nmFornecedor;
	}
	public void setNmFornecedor(String nmFornecedor) {
		this.nmFornecedor = nmFornecedor;
	}
	public Double getQtPeles() {
		return qtPeles;
	}
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}
	public Double getVlPeles() {
		return vlPeles;
	}
	public void setVlPeles(Double vlPeles) {
		this.vlPeles = vlPeles;
	}
	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}
	
	
}
