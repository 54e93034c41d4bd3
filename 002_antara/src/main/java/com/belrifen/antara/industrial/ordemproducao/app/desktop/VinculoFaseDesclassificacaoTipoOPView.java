/*
 * Serializable row for a production-order type in the linking screen. It carries the id used to
 * reload the entity, plus the code and name used for display.
 */
package com.belrifen.antara.industrial.ordemproducao.app.desktop;

import java.io.Serializable;

public class VinculoFaseDesclassificacaoTipoOPView implements Serializable {

	/**
	 * The only field vincular reads; code and name are for display.
	 */
	private Integer idTipoOrdemProducao;
	private String cdTipoOrdemProducao;
	private String nmTipoOrdemProducao;
	
	public Integer getIdTipoOrdemProducao() {
		return idTipoOrdemProducao;
	}
	
	public void setIdTipoOrdemProducao(Integer idTipoOrdemProducao) {
		this.idTipoOrdemProducao = idTipoOrdemProducao;
	}
	
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	
	public String getNmTipoOrdemProducao() {
		return nmTipoOrdemProducao;
	}
	
	public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
		this.nmTipoOrdemProducao = nmTipoOrdemProducao;
	}
	
	/**
	 * Renders code and name joined by " - ", for example "01 - Normal". A missing field prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return cdTipoOrdemProducao + " - " + nmTipoOrdemProducao;
	}
	
}
