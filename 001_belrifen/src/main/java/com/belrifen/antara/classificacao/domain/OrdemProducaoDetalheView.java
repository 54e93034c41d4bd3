/*
 * Holds the values of one hide line as plain nullable fields with getters and setters; nothing
 * here parses, converts or validates, so each field is read back exactly as it was set.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One hide line of a measuring machine file: pallet, article, hide sequence, areas (dm, m2, ft2),
 * class and supplier brand.
 */
public class OrdemProducaoDetalheView implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Wrapper types: a value never set stays null rather than zero.
	 */
	private Integer nrPallet;
	private Integer cdArtigo;
	private Integer sqPele;
	/**
	 * Joda LocalDate carries a calendar day with no time or zone, so comparing the two dates
	 * ignores the hour.
	 */
	private LocalDate dataMedidora;
	private LocalDate dataPC;
	/**
	 * The three areas are stored side by side with no link between them, so a caller that changes
	 * one must set the others itself.
	 */
	private Double vlDm;
	private Double vlM2;
	private Double vlP2;
	private Integer cdClasse;
	private String cdMarcaFornecedor;

	public Integer getNrPallet() {
		return nrPallet;
	}

	public void setNrPallet(Integer nrPallet) {
		this.nrPallet = nrPallet;
	}

	public Integer getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(Integer cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public Integer getSqPele() {
		return sqPele;
	}

	public void setSqPele(Integer sqPele) {
		this.sqPele = sqPele;
	}

	public LocalDate getDataMedidora() {
		return dataMedidora;
	}

	public void setDataMedidora(LocalDate dataMedidora) {
		this.dataMedidora = dataMedidora;
	}

	public LocalDate getDataPC() {
		return dataPC;
	}

	public void setDataPC(LocalDate dataPC) {
		this.dataPC = dataPC;
	}

	public Double getVlDm() {
		return vlDm;
	}

	public void setVlDm(Double vlDm) {
		this.vlDm = vlDm;
	}

	public Double getVlM2() {
		return vlM2;
	}

	public void setVlM2(Double vlM2) {
		this.vlM2 = vlM2;
	}

	public Double getVlP2() {
		return vlP2;
	}

	public void setVlP2(Double vlP2) {
		this.vlP2 = vlP2;
	}

	public Integer getCdClasse() {
		return cdClasse;
	}

	public void setCdClasse(Integer cdClasse) {
		this.cdClasse = cdClasse;
	}

	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}

	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		this.cdMarcaFornecedor = cdMarcaFornecedor;
	}
}
