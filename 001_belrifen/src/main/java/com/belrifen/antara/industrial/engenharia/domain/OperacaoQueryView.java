/*
 * Carries summary fields of an operation: an id, a numeric code, a name, a type name and a raw
 * situation code. It is a plain bean with no change events, equals or hashCode. getTxDmSituacao
 * turns the situation code into display text through the AtivoInativo domain.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;

/**
 *         Dados básicos das operações
 * 
 */

public class OperacaoQueryView implements Serializable {

	private Integer idOperacao;
	private Integer cdOperacao;
	private String nmOperacao;

	private String nmTipoOperacao;
	private String dmSituacao;

	public Integer getIdOperacao() {
		return idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getNmTipoOperacao() {
		return nmTipoOperacao;
	}

	public void setNmTipoOperacao(String nmTipoOperacao) {
		this.nmTipoOperacao = nmTipoOperacao;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	/**
	 * A null code returns an empty string. Otherwise the raw code goes to the AtivoInativo domain
	 * lookup, and the matched option's meaning is converted with toString.
	 */
	public String getTxDmSituacao() {
		return getDmSituacao() == null ? ""
				: AtivoInativo.ativoInativoDomain().getDomainOption(getDmSituacao()).getMeaning().toString();
	}

}
