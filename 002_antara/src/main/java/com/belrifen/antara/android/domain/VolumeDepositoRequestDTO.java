/*
 * Request bean pairing a volume id with a storage-position id and a company code. All three are
 * Integer wrappers that stay null when omitted, and the class has no logic.
 */
package com.belrifen.antara.android.domain;

public class VolumeDepositoRequestDTO {

	private Integer idVolume;
	private Integer idPosicaoDeposito;
	private Integer cdEmpresa;
	
	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public Integer getIdPosicaoDeposito() {
		return idPosicaoDeposito;
	}

	public void setIdPosicaoDeposito(Integer idPosicaoDeposito) {
		this.idPosicaoDeposito = idPosicaoDeposito;
	}
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	
}
