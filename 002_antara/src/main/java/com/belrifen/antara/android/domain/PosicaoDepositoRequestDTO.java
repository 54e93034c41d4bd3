/*
 * Describes a storage position with its code and its deposit's code and description, as returned
 * by the position queries in VolumeDepositoDAO.
 */
package com.belrifen.antara.android.domain;

public class PosicaoDepositoRequestDTO {

	private Integer idPosicaoDeposito;
	private String cdPosicaoDeposito;
	private String cdDeposito;
	private String dsDeposito;
	
	
	/**
	 * Lets the class be built empty and filled through setters.
	 */
	public PosicaoDepositoRequestDTO() {}
	
	/**
	 * Used by the select new in getPosicoesDepositosValidos, whose argument order (id, code,
	 * deposit description) must match. cdDeposito is not taken here and stays null.
	 */
	public PosicaoDepositoRequestDTO(Integer idPosicaoDeposito, String cdPosicaoDeposito, String dsDeposito) {
		this.idPosicaoDeposito = idPosicaoDeposito;
		this.cdPosicaoDeposito = cdPosicaoDeposito;		
		this.dsDeposito = dsDeposito;		
	}
	
	public Integer getIdPosicaoDeposito() {
		return idPosicaoDeposito;
	}

	public void setIdPosicaoDeposito(Integer idPosicaoDeposito) {
		this.idPosicaoDeposito = idPosicaoDeposito;
	}

	public String getCdPosicaoDeposito() {
		return cdPosicaoDeposito;
	}

	public void setCdPosicaoDeposito(String cdPosicaoDeposito) {
		this.cdPosicaoDeposito = cdPosicaoDeposito;
	}

	public String getCdDeposito() {
		return cdDeposito;
	}

	public void setCdDeposito(String cdDeposito) {
		this.cdDeposito = cdDeposito;
	}
	
	public String getDsDeposito() {
		return dsDeposito;
	}

	public void setDsDeposito(String dsDeposito) {
		this.dsDeposito = dsDeposito;
	}

}
