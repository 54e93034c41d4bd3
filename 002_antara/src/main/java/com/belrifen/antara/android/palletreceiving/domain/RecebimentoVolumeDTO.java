/*
 * Serializable carrier for one received volume: a romaneio id, a volume id and number, and two
 * quantities, with plain getters and setters and no logic of its own.
 */
package com.belrifen.antara.android.palletreceiving.domain;

import java.io.Serializable;

public class RecebimentoVolumeDTO implements Serializable {

	private Integer idRomaneio;
	private Integer idVolume;
	private Long nrVolume;
	/**
	 * Both quantities start at zero rather than null, so a new instance reports 0.0 until a setter
	 * overwrites them, though a setter may still store null.
	 */
	private Double qtPrincipal = 0D;
	private Double qtGerencial = 0D;

	public Integer getIdRomaneio() {
		return this.idRomaneio;
	}

	public void setIdRomaneio(Integer idRomaneio) {
		this.idRomaneio = idRomaneio;
	}

	public Integer getIdVolume() {
		return this.idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public Long getNrVolume() {
		return this.nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public Double getQtPrincipal() {
		return this.qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial() {
		return this.qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

}
