/*
 * Serializable summary row per production order type. It carries the order id, the type's code and
 * name, and the principal, managerial and square-foot quantities. It is a plain holder with no
 * logic. Both report helper DTOs collect lists of it, and every field stays null until set.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class LivroFabricacaoResumoTipoOrdemProducaoDTO implements Serializable {

	private Integer idOrdemProducao;
	private String cdTipoOrdemProducao;
	private String nmTipoOrdemProducao;
	/**
	 * Boxed, so null marks a quantity that was never set. Check for null before totalling.
	 */
	private Double qtPrincipal;
	private Double qtGerencial;
	private Double qtPesQuadrados;
	
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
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

	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	
	public Double getQtGerencial() {
		return qtGerencial;
	}
		
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	public Double getQtPesQuadrados() {
		return qtPesQuadrados;
	}
		
	public void setQtPesQuadrados(Double qtPesQuadrados) {
		this.qtPesQuadrados = qtPesQuadrados;
	}
		
	
}
