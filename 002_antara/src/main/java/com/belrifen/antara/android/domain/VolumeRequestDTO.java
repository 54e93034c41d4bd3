/*
 * Carries a volume's identity, packaging, storage position, deposit and piece count between the
 * Android endpoints and VolumeDepositoDAO. getVolumeRest's query aliases match its property names,
 * and the autocomplete query uses the four-argument constructor. getVolumeRest also reads
 * idVolume, nrVolume and cdEmpresa from it as filters.
 */
package com.belrifen.antara.android.domain;

public class VolumeRequestDTO {
	
	private Integer idVolume;
	/**
	 * A Long, matching the first argument of the constructor projection in getNrVolumesValidos.
	 */
	private Long nrVolume;
	private Integer nrAno;
	private Integer idPosicaoDeposito;
	private String cdPosicaoDeposito;
	private String cdDeposito;
	private String dsDeposito;
	private String nmEmbalagem;
	private Integer cdEmpresa;
	/**
	 * Receives the nrPecas sum from getVolumeRest: counted entries minus counted exits, null when
	 * the volume has no movement rows.
	 */
	private Double nrPecas;
	
	
	public VolumeRequestDTO() {}
	
	/**
	 * Argument order must follow the select new in getNrVolumesValidos; the position, deposit,
	 * company, barcode and piece fields stay null.
	 */
	public VolumeRequestDTO(Long nrVolume, Integer nrAno, Integer idVolume, String nmEmbalagem) {
		this.nrVolume =  nrVolume;
		this.nrAno = nrAno;
		this.idVolume = idVolume;
		this.nmEmbalagem = nmEmbalagem;
	}
	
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

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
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
	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	
	public String getNmEmbalagem() {
		return nmEmbalagem;
	}
	
	public void setNmEmbalagem(String nmEmbalagem) {
		this.nmEmbalagem = nmEmbalagem;
	}
	
	/**
	 * Neither query in VolumeDepositoDAO selects this field.
	 */
	private String txVolumeBarcode;
	
	public String getTxVolumeBarcode() {
		return txVolumeBarcode;
	}
	
	public void setTxVolumeBarcode(String txVolumeBarcode) {
		this.txVolumeBarcode = txVolumeBarcode;
	}

	
	public Double getNrPecas() {
		return nrPecas;
	}

	
	public void setNrPecas(Double nrPecas) {
		this.nrPecas = nrPecas;
	}

	
}
