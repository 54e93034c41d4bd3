/*
 * Plain holder for a volume id, a user stamp and a deposit-position identifier, read and written
 * only through getters and setters that do no checking, so any of the three may be null.
 */
package com.belrifen.antara.android.leathermaterialsbinlocation.domain;

public class LeatherMaterialBinLocationDTO {

	
	private Integer idVolume; 
	
	private String usuarioStamp;
	
	private String posicaoDepositoIdentifier;

	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public String getPosicaoDepositoIdentifier() {
		return posicaoDepositoIdentifier;
	}

	public void setPosicaoDepositoIdentifier(String posicaoDepositoIdentifier) {
		this.posicaoDepositoIdentifier = posicaoDepositoIdentifier;
	}

}
