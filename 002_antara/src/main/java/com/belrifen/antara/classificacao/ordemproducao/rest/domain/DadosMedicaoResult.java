/*
 * Response for the grading-data endpoint. It is either filled through its setters from the DAO
 * query aliases or built with only a fault message when the lookup throws.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest.domain;

public class DadosMedicaoResult {
	
	private Integer idOrdemProducao;
	private String ordemProducaoFormatted;
	private String modeloClassificacaoFormatted;
	private String fault;
	
	public DadosMedicaoResult() {
		super();
	}

	/**
	 * Failure form: fault is set and every data field stays null.
	 */
	public DadosMedicaoResult(String fault) {
		this.fault = fault;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public String getOrdemProducaoFormatted() {
		return ordemProducaoFormatted;
	}

	public void setOrdemProducaoFormatted(String ordemProducaoFormatted) {
		this.ordemProducaoFormatted = ordemProducaoFormatted;
	}

	public String getModeloClassificacaoFormatted() {
		return modeloClassificacaoFormatted;
	}

	public void setModeloClassificacaoFormatted(String modeloClassificacaoFormatted) {
		this.modeloClassificacaoFormatted = modeloClassificacaoFormatted;
	}

	public String getFault() {
		return fault;
	}

	public void setFault(String fault) {
		this.fault = fault;
	}
	
}
