package com.belrifen.antara.materiais.estoquecouro.report;

import java.io.Serializable;

/**
 * Plain carrier of one inventory volume row for a report; every field is nullable and no setter
 * validates or converts its value.
 */
@SuppressWarnings("serial")
public class InventarioEstoqueVolumeView implements Serializable {

	private String nrVolume;
	private String nmArtigoCorClasse;
	private String dmSituacaoInventarioVolume;
	private String nmVolume;
	private String nmPecas;
	private String nmArea;
	/**
	 * Balance quantities come in two units: the main unit and the managerial unit.
	 */
	private Double qtPrincipalVolumeSaldo;
	private Double qtGerencialVolumeSaldo;
	/**
	 * Unit code that applies to the balance quantities.
	 */
	private String cdUnidadeMedidaVolume;
	/**
	 * Quantities typed in during the count, paired with the balance pair above for comparison.
	 */
	private Double qtPrincipalVolumeDigitado;
	private Double qtGerencialVolumeDigitado;
	/**
	 * Unit code that applies to the typed quantities, which may differ from the volume's unit.
	 */
	private String cdUnidadeMedidaConferencia;
	private String produto;
	private String unidadeMedida;
	private String unidadeMedidaGer;

	/**
	 * @return the nrVolume
	 */
	public String getNrVolume() {
		return nrVolume;
	}

	/**
	 * @param nrVolume the nrVolume to set
	 */
	public void setNrVolume(String nrVolume) {
		this.nrVolume = nrVolume;
	}

	/**
	 * @return the dmSituacaoInventarioVolume
	 */
	public String getDmSituacaoInventarioVolume() {
		return dmSituacaoInventarioVolume;
	}

	/**
	 * @param dmSituacaoInventarioVolume the dmSituacaoInventarioVolume to set
	 */
	public void setDmSituacaoInventarioVolume(String dmSituacaoInventarioVolume) {
		this.dmSituacaoInventarioVolume = dmSituacaoInventarioVolume;
	}

	/**
	 * @param nmArtigoCorClasse the nmArtigoCorClasse to set
	 */
	public void setNmArtigoCorClasse(String nmArtigoCorClasse) {
		this.nmArtigoCorClasse = nmArtigoCorClasse;
	}

	/**
	 * @return the nmArtigoCorClasse
	 */
	public String getNmArtigoCorClasse() {
		return nmArtigoCorClasse;
	}

	/**
	 * @return the nmVolume
	 */
	public String getNmVolume() {
		return nmVolume;
	}

	/**
	 * @param nmVolume the nmVolume to set
	 */
	public void setNmVolume(String nmVolume) {
		this.nmVolume = nmVolume;
	}

	/**
	 * @return the nmPecas
	 */
	public String getNmPecas() {
		return nmPecas;
	}

	/**
	 * @param nmPecas the nmPecas to set
	 */
	public void setNmPecas(String nmPecas) {
		this.nmPecas = nmPecas;
	}

	/**
	 * @return the nmArea
	 */
	public String getNmArea() {
		return nmArea;
	}

	/**
	 * @param nmArea the nmArea to set
	 */
	public void setNmArea(String nmArea) {
		this.nmArea = nmArea;
	}

	/**
	 * @return the qtPrincipalVolumeSaldo
	 */
	public Double getQtPrincipalVolumeSaldo() {
		return qtPrincipalVolumeSaldo;
	}

	/**
	 * @param qtPrincipalVolumeSaldo the qtPrincipalVolumeSaldo to set
	 */
	public void setQtPrincipalVolumeSaldo(Double qtPrincipalVolumeSaldo) {
		this.qtPrincipalVolumeSaldo = qtPrincipalVolumeSaldo;
	}

	/**
	 * @return the qtGerencialVolumeSaldo
	 */
	public Double getQtGerencialVolumeSaldo() {
		return qtGerencialVolumeSaldo;
	}

	/**
	 * @param qtGerencialVolumeSaldo the qtGerencialVolumeSaldo to set
	 */
	public void setQtGerencialVolumeSaldo(Double qtGerencialVolumeSaldo) {
		this.qtGerencialVolumeSaldo = qtGerencialVolumeSaldo;
	}

	/**
	 * @return the qtPrincipalVolumeDigitado
	 */
	public Double getQtPrincipalVolumeDigitado() {
		return qtPrincipalVolumeDigitado;
	}

	/**
	 * @param qtPrincipalVolumeDigitado the qtPrincipalVolumeDigitado to set
	 */
	public void setQtPrincipalVolumeDigitado(Double qtPrincipalVolumeDigitado) {
		this.qtPrincipalVolumeDigitado = qtPrincipalVolumeDigitado;
	}

	/**
	 * @return the qtGerencialVolumeDigitado
	 */
	public Double getQtGerencialVolumeDigitado() {
		return qtGerencialVolumeDigitado;
	}

	/**
	 * @param qtGerencialVolumeDigitado the qtGerencialVolumeDigitado to set
	 */
	public void setQtGerencialVolumeDigitado(Double qtGerencialVolumeDigitado) {
		this.qtGerencialVolumeDigitado = qtGerencialVolumeDigitado;
	}

	/**
	 * @param cdUnidadeMedidaVolume the cdUnidadeMedidaVolume to set
	 */
	public void setCdUnidadeMedidaVolume(String cdUnidadeMedidaVolume) {
		this.cdUnidadeMedidaVolume = cdUnidadeMedidaVolume;
	}

	/**
	 * @return the cdUnidadeMedidaVolume
	 */
	public String getCdUnidadeMedidaVolume() {
		return cdUnidadeMedidaVolume;
	}

	/**
	 * @param cdUnidadeMedidaConferencia the cdUnidadeMedidaConferencia to set
	 */
	public void setCdUnidadeMedidaConferencia(String cdUnidadeMedidaConferencia) {
		this.cdUnidadeMedidaConferencia = cdUnidadeMedidaConferencia;
	}

	/**
	 * @return the cdUnidadeMedidaConferencia
	 */
	public String getCdUnidadeMedidaConferencia() {
		return cdUnidadeMedidaConferencia;
	}

	/**
	 * @return the produto
	 */
	public String getProduto() {
		return produto;
	}

	/**
	 * @param produto the produto to set
	 */
	public void setProduto(String produto) {
		this.produto = produto;
	}

	/**
	 * @return the unidadeMedida
	 */
	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(String unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	/**
	 * @return the unidadeMedidaGer
	 */
	public String getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	/**
	 * @param unidadeMedidaGer the unidadeMedidaGer to set
	 */
	public void setUnidadeMedidaGer(String unidadeMedidaGer) {
		this.unidadeMedidaGer = unidadeMedidaGer;
	}
	
}
