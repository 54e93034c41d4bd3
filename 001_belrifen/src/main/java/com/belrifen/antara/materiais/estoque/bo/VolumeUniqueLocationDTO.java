/*
 * Holds one row pairing a volume, given by id, number and year, with a stock location, given by
 * id, code and name. VolumeUniqueLocationValidator gets lists of these rows from the volume DAO.
 * It groups them by volume id and reads the location fields to find and report a volume that is in
 * more than one location.
 */
package com.belrifen.antara.materiais.estoque.bo;

import java.io.Serializable;

public class VolumeUniqueLocationDTO implements Serializable {

	private Integer idVolume;
	private Long nrVolume;
	private Integer nrAnoVolume;
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public Integer getNrAnoVolume() {
		return nrAnoVolume;
	}

	public void setNrAnoVolume(Integer nrAnoVolume) {
		this.nrAnoVolume = nrAnoVolume;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	/**
	 * Joins code and name with " - ", so code A1 and name Main give "A1 - Main"; a null field
	 * prints as "null".
	 */
	public String toLocalizacaoFormatted() {
		return getCdLocalizacaoEstoque() + " - " + getNmLocalizacaoEstoque();
	}

}
