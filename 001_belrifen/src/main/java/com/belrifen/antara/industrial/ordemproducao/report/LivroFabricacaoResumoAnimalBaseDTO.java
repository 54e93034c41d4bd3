/*
 * Serializable summary row by base animal. It carries the order id, the base animal's code and
 * name, and the principal, managerial and square-foot quantities. It has only plain fields and
 * accessors and computes nothing. Every field stays null until set, so code that sums the
 * quantities must handle nulls.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class LivroFabricacaoResumoAnimalBaseDTO implements Serializable {

	private Integer idOrdemProducao;
	private String cdAnimalBase;
	private String nmAnimalBase;
	/**
	 * Boxed Double, so null means never set, which is not the same as 0.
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

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}
	
	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}
	
	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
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
