/*
 * Holds a company's volume-numbering settings as one persisted record, identified by
 * idParametroVolume and carrying the user and time of its last change. Callers read the raw
 * setting through the getters or through the boolean helpers, which turn each enum setting into a
 * yes/no answer. Equality and hashing follow the database id once it is set and fall back to
 * object identity before then.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.ControleNumeracaoPalletEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SugestaoPrefixoVolumeEnum;
import com.belrifen.antara.industrial.classificacao.domain.LinhaNumeracaoVolume;
import com.belrifen.antara.industrial.expedicao.domain.RegraNumeracaoVolume;

import java.io.Serializable;
import java.util.Date;

/**
 * Volume (packing) parameters of a company: numbering by year, pallet numbering control, volume
 * prefix suggestion and requirement, numbering line for vats and numbering rule.
 */
public class ParametroVolume implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idParametroVolume;
	private Empresa empresa;
	/**
	 * Only SimNao.SIM counts as yes in utilizaAnoSequencial; null or any other value reads as no.
	 */
	private SimNao dmUtilizaAnoSequencial;
	/**
	 * One setting with three outcomes: per package, per line, or neither. So controlaEmbalagem and
	 * controlaLinhaNumeracaoVolume can never both be true.
	 */
	private ControleNumeracaoPalletEnum dmControleNumeracaoPallet;
	private SugestaoPrefixoVolumeEnum dmSugestaoPrefixoVolume;
	private SimNao dmPrefixoObrigatorio;
	/**
	 * Free text with no check here; its format is left to whoever builds volume codes.
	 */
	private String cdPrefixoDesclassificado;
	private LinhaNumeracaoVolume linhaNumeracaoVolumeTacho;
	private RegraNumeracaoVolume regraNumeracaoVolume;
	private String usuarioStamp;
	private Date dataStamp;

	public boolean utilizaAnoSequencial() {
		// The constant is the receiver of equals, so a null setting gives false instead of
		// throwing.
		return SimNao.SIM.equals(dmUtilizaAnoSequencial);
	}

	/** Volumes are numbered per package, so every volume needs one. */
	public boolean controlaEmbalagem() {
		// A null setting makes this and controlaLinhaNumeracaoVolume both false.
		return ControleNumeracaoPalletEnum.POR_EMBALAGEM.equals(dmControleNumeracaoPallet);
	}

	/** Volumes are numbered per numbering line, so every volume needs one. */
	public boolean controlaLinhaNumeracaoVolume() {
		return ControleNumeracaoPalletEnum.POR_LINHA.equals(dmControleNumeracaoPallet);
	}

	public Integer getIdParametroVolume() {
		return idParametroVolume;
	}

	public void setIdParametroVolume(Integer idParametroVolume) {
		this.idParametroVolume = idParametroVolume;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public SimNao getDmUtilizaAnoSequencial() {
		return dmUtilizaAnoSequencial;
	}

	public void setDmUtilizaAnoSequencial(SimNao dmUtilizaAnoSequencial) {
		this.dmUtilizaAnoSequencial = dmUtilizaAnoSequencial;
	}

	public ControleNumeracaoPalletEnum getDmControleNumeracaoPallet() {
		return dmControleNumeracaoPallet;
	}

	public void setDmControleNumeracaoPallet(ControleNumeracaoPalletEnum dmControleNumeracaoPallet) {
		this.dmControleNumeracaoPallet = dmControleNumeracaoPallet;
	}

	public SugestaoPrefixoVolumeEnum getDmSugestaoPrefixoVolume() {
		return dmSugestaoPrefixoVolume;
	}

	public void setDmSugestaoPrefixoVolume(SugestaoPrefixoVolumeEnum dmSugestaoPrefixoVolume) {
		this.dmSugestaoPrefixoVolume = dmSugestaoPrefixoVolume;
	}

	public SimNao getDmPrefixoObrigatorio() {
		return dmPrefixoObrigatorio;
	}

	public void setDmPrefixoObrigatorio(SimNao dmPrefixoObrigatorio) {
		this.dmPrefixoObrigatorio = dmPrefixoObrigatorio;
	}

	public String getCdPrefixoDesclassificado() {
		return cdPrefixoDesclassificado;
	}

	public void setCdPrefixoDesclassificado(String cdPrefixoDesclassificado) {
		this.cdPrefixoDesclassificado = cdPrefixoDesclassificado;
	}

	public LinhaNumeracaoVolume getLinhaNumeracaoVolumeTacho() {
		return linhaNumeracaoVolumeTacho;
	}

	public void setLinhaNumeracaoVolumeTacho(LinhaNumeracaoVolume linhaNumeracaoVolumeTacho) {
		this.linhaNumeracaoVolumeTacho = linhaNumeracaoVolumeTacho;
	}

	public RegraNumeracaoVolume getRegraNumeracaoVolume() {
		return regraNumeracaoVolume;
	}

	public void setRegraNumeracaoVolume(RegraNumeracaoVolume regraNumeracaoVolume) {
		this.regraNumeracaoVolume = regraNumeracaoVolume;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}

	@Override
	public int hashCode() {
		// Before an id is assigned, the identity hash is used, and the id's hash afterwards. An
		// instance should therefore not sit in a hash-based collection while its id is first set.
		return idParametroVolume == null ? System.identityHashCode(this) : idParametroVolume.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// An unsaved instance (null id) equals only itself. Two new records are unequal even with
		// identical fields, while two instances with id 7 are equal. instanceof lets a subclass
		// instance match too.
		if (!(obj instanceof ParametroVolume) || idParametroVolume == null) {
			return false;
		}
		return idParametroVolume.equals(((ParametroVolume) obj).getIdParametroVolume());
	}
}
