/*
 * Holds one flat, serializable row of time-bank item data. The row carries seven name strings, an
 * integer item code, an operator count, two Double measurements, two unit codes and a count of
 * times. Every field is set and read through plain accessors, with no validation or change events.
 * The only derived value is getTxMinCdUnidadeMedidaConf, which builds a label from
 * cdUnidadeMedidaConf.
 */
package com.belrifen.antara.industrial.metodotempo.domain;

import java.io.Serializable;

public class MtBancoTempoItemRepView implements Serializable{
	
	private String nmMaquina;
	private String nmOperacaoEmpresa;
	private String nmAnimalBase;
	private String nmArtigo;
	private String nmEspessura;
	private String nmGrupoAnimal;
	private String nmGrupoArtigo;
	
	/**
	 * Boxed Integer, so it stays null until a setter assigns it.
	 */
	private Integer cdItemGrupoTamPrima;

	private Integer qtOperadores;
	/**
	 * Boxed Double, so a missing factor is null rather than zero, and callers doing arithmetic
	 * must check for null first.
	 */
	private Double qtFator;
	private Double nrTempoCronometrado;
	private String cdUnidadeMedida;
	/**
	 * This is the field that getTxMinCdUnidadeMedidaConf reads. The other unit code,
	 * cdUnidadeMedida, is only stored and returned.
	 */
	private String cdUnidadeMedidaConf;
	

	/**
	 * Boxed Integer, so it is null until set.
	 */
	private Integer qtTempos;
	
	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	public String getNmOperacaoEmpresa() {
		return nmOperacaoEmpresa;
	}

	public void setNmOperacaoEmpresa(String nmOperacaoEmpresa) {
		this.nmOperacaoEmpresa = nmOperacaoEmpresa;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public String getNmGrupoAnimal() {
		return nmGrupoAnimal;
	}

	public void setNmGrupoAnimal(String nmGrupoAnimal) {
		this.nmGrupoAnimal = nmGrupoAnimal;
	}

	public String getNmGrupoArtigo() {
		return nmGrupoArtigo;
	}

	public void setNmGrupoArtigo(String nmGrupoArtigo) {
		this.nmGrupoArtigo = nmGrupoArtigo;
	}

	public Integer getCdItemGrupoTamPrima() {
		return cdItemGrupoTamPrima;
	}

	public void setCdItemGrupoTamPrima(Integer cdItemGrupoTamPrima) {
		this.cdItemGrupoTamPrima = cdItemGrupoTamPrima;
	}

	public Integer getQtOperadores() {
		return qtOperadores;
	}

	public void setQtOperadores(Integer qtOperadores) {
		this.qtOperadores = qtOperadores;
	}

	public Double getQtFator() {
		return qtFator;
	}

	public void setQtFator(Double qtFator) {
		this.qtFator = qtFator;
	}

	public Double getNrTempoCronometrado() {
		return nrTempoCronometrado;
	}

	public void setNrTempoCronometrado(Double nrTempoCronometrado) {
		this.nrTempoCronometrado = nrTempoCronometrado;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaConf() {
		return cdUnidadeMedidaConf;
	}

	public void setCdUnidadeMedidaConf(String cdUnidadeMedidaConf) {
		this.cdUnidadeMedidaConf = cdUnidadeMedidaConf;
	}

	public Integer getQtTempos() {
		return qtTempos;
	}

	public void setQtTempos(Integer qtTempos) {
		this.qtTempos = qtTempos;
	}

	/**
	 * A null unit gives an empty string rather than null, so the result can be shown or
	 * concatenated directly. For example, unit "KG" yields "MIN/KG".
	 */
	public String getTxMinCdUnidadeMedidaConf() {
		return getCdUnidadeMedidaConf() == null ? "" : "MIN/" + getCdUnidadeMedidaConf();
	}
	

}
