/*
 * Mutable data carrier, extending RegisterDto, for one detail entry of a characteristic: its
 * parent characteristic id, code, name, order number, situation and an optional origin
 * characteristic id and detail code. Values go in and out only through plain getters and setters,
 * with no validation.
 */
package com.belrifen.antara.masterdata.caracteristica;

import com.belrifen.antara.masterdata.RegisterDto;

public class DetalheCaracteristicaDto extends RegisterDto {

	/**
	 * Primitive int, so an unset parent id reads as 0 rather than null.
	 */
	private int idCaracteristica;

	private String cdDetalheCaracteristica;

	private String nmDetalheCaracteristica;

	/**
	 * Boxed Integer, so an unset order number stays null instead of reading as 0.
	 */
	private Integer nrOrderm;

	private String dmSituacao;

	/**
	 * Boxed Integer, so it can stay null, unlike the primitive idCaracteristica.
	 */
	private Integer idCaracteristicaOrigem;

	private String cdDetalheCaracteristicaOrigem;

	public int getIdCaracteristica() {
		return idCaracteristica;
	}

	public void setIdCaracteristica(int idCaracteristica) {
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

	public Integer getNrOrderm() {
		return nrOrderm;
	}

	public void setNrOrderm(Integer nrOrderm) {
		this.nrOrderm = nrOrderm;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public Integer getIdCaracteristicaOrigem() {
		return idCaracteristicaOrigem;
	}

	public void setIdCaracteristicaOrigem(Integer idCaracteristicaOrigem) {
		this.idCaracteristicaOrigem = idCaracteristicaOrigem;
	}

	public String getCdDetalheCaracteristicaOrigem() {
		return cdDetalheCaracteristicaOrigem;
	}

	public void setCdDetalheCaracteristicaOrigem(String cdDetalheCaracteristicaOrigem) {
		this.cdDetalheCaracteristicaOrigem = cdDetalheCaracteristicaOrigem;
	}

}
