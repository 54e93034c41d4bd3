/*
 * Serializable carrier for a client note number, a volume number with its year, and a situation
 * code, where getVolumeFormatted joins volume and year.
 */
package com.belrifen.antara.venda.romaneio.dto;

import java.io.Serializable;

public class CarregamentoRomaneioVolumeDTO implements Serializable {

	private Integer nrNotaCliente;
	private Long nrVolume;
	private Integer volumeAno;
	private String dmSituacaoRomaneio;

	public Integer getNrNotaCliente() {
		return nrNotaCliente;
	}

	public void setNrNotaCliente(Integer nrNotaCliente) {
		this.nrNotaCliente = nrNotaCliente;
	}
	
	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public String getDmSituacaoRomaneio() {
		return dmSituacaoRomaneio;
	}

	public void setDmSituacaoRomaneio(String dmSituacaoRomaneio) {
		this.dmSituacaoRomaneio = dmSituacaoRomaneio;
	}

	public void setVolumeAno(Integer volumeAno) {
		this.volumeAno = volumeAno;
	}

	public Integer getVolumeAno() {
		return volumeAno;
	}

	public String getVolumeFormatted() {
		// nrVolume 45 and volumeAno 3 give "45-3". If either is null, calling toString on it
		// throws a NullPointerException.
		return this.getNrVolume().toString() + "-" + this.getVolumeAno().toString();
	}
	
}
