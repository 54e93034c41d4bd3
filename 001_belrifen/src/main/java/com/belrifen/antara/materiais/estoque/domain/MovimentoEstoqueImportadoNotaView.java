/*
 * Plain mutable holder for one note line linked to an imported movement: note number, issue date,
 * client name, unit value, item sequence and unit code. Unlike the movement beans, it fires no
 * change events and does not override equals or hashCode, so instances compare by identity.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoEstoqueImportadoNotaView implements Serializable {

	private Integer nrNota;

	private LocalDate dtEmissao;

	private String nmCliente;

	private Double vlUnitario;

	private Integer sqItem;

	/**
	 * Kept as the plain code string, not as a UnidadeMedida object.
	 */
	private String cdUnidadeMedida;

	public MovimentoEstoqueImportadoNotaView() {
	}

	public Integer getNrNota() {
		return nrNota;
	}

	public void setNrNota(Integer nrNota) {
		this.nrNota = nrNota;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Integer getSqItem() {
		return sqItem;
	}

	public void setSqItem(Integer sqItem) {
		this.sqItem = sqItem;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

}
