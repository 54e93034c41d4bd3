/*
 * Serializable wrapper that groups RecebimentoVolumeDTO entries with values shared by the whole
 * batch: the romaneio id, a stock-operation suggestion id, a company code and a user stamp; it
 * holds data only.
 */
package com.belrifen.antara.android.palletreceiving.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecebimentoVolumeListDTO implements Serializable {

	private Integer idRomaneio;

	private Integer idSugestaoOperacaoEstoque;

	private Integer cdEmpresa;

	/**
	 * Starts as an empty ArrayList, so a fresh instance never returns null here. setList replaces
	 * it with whatever is passed, null included, and getList hands out the live list that callers
	 * can add to.
	 */
	private List<RecebimentoVolumeDTO> list = new ArrayList<>();

	private String usuarioStamp;

	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public Integer getIdRomaneio() {
		return this.idRomaneio;
	}

	public void setIdRomaneio(Integer idRomaneio) {
		this.idRomaneio = idRomaneio;
	}

	public List<RecebimentoVolumeDTO> getList() {
		return this.list;
	}

	public void setList(List<RecebimentoVolumeDTO> list) {
		this.list = list;
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Integer getIdSugestaoOperacaoEstoque() {
		return idSugestaoOperacaoEstoque;
	}

	public void setIdSugestaoOperacaoEstoque(Integer idSugestaoOperacaoEstoque) {
		this.idSugestaoOperacaoEstoque = idSugestaoOperacaoEstoque;
	}
}
