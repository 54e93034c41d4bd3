package com.belrifen.antara.classificacao.ordemproducao.rest.domain;

/**
 * Answer to a measured-hide request: success, or the fault message of what went wrong.
 */
public class ClassificacaoOpPeleMedidaResult {

	/**
	 * Starts FALSE, so the no-argument and fault constructors both yield an unsuccessful answer.
	 * Only the Boolean constructor sets it.
	 */
	private Boolean success = Boolean.FALSE;
	private String fault;

	public ClassificacaoOpPeleMedidaResult() {
		super();
	}

	public ClassificacaoOpPeleMedidaResult(Boolean success) {
		this.success = success;
	}

	public ClassificacaoOpPeleMedidaResult(String fault) {
		this.fault = fault;
	}

	public Boolean getSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getFault() {
		return fault;
	}

	public void setFault(String fault) {
		this.fault = fault;
	}
}
