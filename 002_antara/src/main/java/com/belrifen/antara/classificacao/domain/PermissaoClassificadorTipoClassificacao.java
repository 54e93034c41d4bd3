/*
 * Plain persistent bean recording that one Pessoa may classify under one TipoClassificacao; a
 * person allowed several types has one instance per type. Unlike the other domain beans here, its
 * setters fire no change events.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.TipoClassificacao;
import com.belrifen.antara.geral.domain.Pessoa;

import java.io.Serializable;
import java.util.Date;

public class PermissaoClassificadorTipoClassificacao implements Serializable {

	private Integer idPermissao;
	private Pessoa classificador;
	private TipoClassificacao tipoClassificacao;
	/**
	 * The permission service fills usuarioStamp when saving; dataStamp is left unset there.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	
	public Integer getIdPermissao() {
		return idPermissao;
	}
	public void setIdPermissao(Integer idPermissao) {
		this.idPermissao = idPermissao;
	}
	public Pessoa getClassificador() {
		return classificador;
	}
	public void setClassificador(Pessoa classificador) {
		this.classificador = classificador;
	}
	public TipoClassificacao getTipoClassificacao() {
		return tipoClassificacao;
	}
	public void setTipoClassificacao(TipoClassificacao tipoClassificacao) {
		this.tipoClassificacao = tipoClassificacao;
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
}
