/*
 * Holds four optional request values (company code, user stamp, program code and production-order
 * type code) as a plain bean with no logic. Every field starts null and is read and written only
 * through its getter and setter.
 */
package com.belrifen.antara.android.domain;

public class DefaultRequestFilter {

	private Integer cdEmpresa;
	private String usuarioStamp;
	private String cdPrograma;
	private String cdTipoOrdemProducao;

	
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public String getCdPrograma() {
		return cdPrograma;
	}

	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	
	public void setCdPrograma(String cdPrograma) {
		this.cdPrograma = cdPrograma;
	}

	
	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}
	
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	
}
