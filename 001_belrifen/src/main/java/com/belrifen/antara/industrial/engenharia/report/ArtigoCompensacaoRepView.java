package com.belrifen.antara.industrial.engenharia.report;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;

/**
 * Classe que serve para receber o valor do relatório
 * View
 */
public class ArtigoCompensacaoRepView implements Serializable {


	private Integer idArtigo;
	private String nmArtigo;
	private String nmCliente;
	private Double peArtigoCompensacao;
	private Double peDesclassificacao;
	private String dmSituacao;

	/**
	 * @return the idArtigo
	 */
	public Integer getIdArtigo() {
		return idArtigo;
	}

	/**
	 * @param idArtigo the idArtigo to set
	 */
	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}
	
	/**
	 * @return the peArtigoCompensacao
	 */
	public Double getPeArtigoCompensacao() {
		return peArtigoCompensacao;
	}

	/**
	 * @param peArtigoCompensacao the peArtigoCompensacao to set
	 */
	public void setPeArtigoCompensacao(Double peArtigoCompensacao) {
		this.peArtigoCompensacao = peArtigoCompensacao;
	}
	
	/**
	 * @return the nmArtigo
	 */
	public String getNmArtigo() {
		return nmArtigo;
	}

	/**
	 * @param nmArtigo the nmArtigo to set
	 */
	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	/**
	 * @return the nmCliente
	 */
	public String getNmCliente() {
		return nmCliente;
	}

	/**
	 * @param nmCliente the nmCliente to set
	 */
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}
	
	/**
	 * @return the peDesclassificacao
	 */
	public Double getPeDesclassificacao() {
		return peDesclassificacao;
	}

	/**
	 * @param peDesclassificacao the peDesclassificacao to set
	 */
	public void setPeDesclassificacao(Double peDesclassificacao) {
		this.peDesclassificacao = peDesclassificacao;
	}
	
	/**
	 * @return the dmSituacao
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao the dmSituacao to set
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	
	/**
	 * @return the txDmSituacao
	 */
	public String getTxDmSituacao() {
		// A non-null code is looked up in the AtivoInativo domain; the code must be one that
		// domain defines.
		return getDmSituacao() == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
	}

}
