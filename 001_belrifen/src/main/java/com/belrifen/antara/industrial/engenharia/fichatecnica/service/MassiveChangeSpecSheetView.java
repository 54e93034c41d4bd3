/*
 * Holds one row of the raw-material query, one row per color of a sheet's latest version. The
 * service groups these rows by sheet, version, client, article and origin, merging their colors.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.service;

import java.io.Serializable;

public class MassiveChangeSpecSheetView implements Serializable {

	private Integer idFichaTecnica;
	private Integer nrFichaTecnica;
	/**
	 * Filled from the query's nrVersao column, which the query aliases to nrVersion.
	 */
	private Integer nrVersion;
	private Integer cdCliente;
	private String nmCliente;
	private String nmArtigo;
	private String nmTonalidade;
	/**
	 * May be null, together with nmProcedencia, because the query reaches the origin through a
	 * left join.
	 */
	private Integer idProcedencia;
	private String nmProcedencia;
	/**
	 * Usually the only field that changes between rows merged into one grouped entry. Each extra
	 * row adds just this color.
	 */
	private String nmCor;
	
	public Integer getNrFichaTecnica() {
		return nrFichaTecnica;
	}
	public void setNrFichaTecnica(Integer nrFichaTecnica) {
		this.nrFichaTecnica = nrFichaTecnica;
	}
	public Integer getNrVersion() {
		return nrVersion;
	}
	public void setNrVersion(Integer nrVersion) {
		this.nrVersion = nrVersion;
	}
	public Integer getCdCliente() {
		return cdCliente;
	}
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}
	public String getNmCliente() {
		return nmCliente;
	}
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	public String getNmArtigo() {
		return nmArtigo;
	}
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}
	public String getNmTonalidade() {
		return nmTonalidade;
	}
	public void setNmTonalidade(String nmTonalidade) {
		this.nmTonalidade = nmTonalidade;
	}
	public Integer getIdProcedencia() {
		return idProcedencia;
	}
	public void setIdProcedencia(Integer idProcedencia) {
		this.idProcedencia = idProcedencia;
	}
	public String getNmProcedencia() {
		return nmProcedencia;
	}
	public void setNmProcedencia(String nmProcedencia) {
		this.nmProcedencia = nmProcedencia;
	}
	public String getNmCor() {
		return nmCor;
	}
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}
	public void setIdFichaTecnica(Integer idFichaTecnica) {
		this.idFichaTecnica = idFichaTecnica;
	}
	public Integer getIdFichaTecnica() {
		return idFichaTecnica;
	}
	
}
