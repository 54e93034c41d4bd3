package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

/**
 * One observation type label of an origin production order in the volume classification report.
 */
public class ClassificacaoVolumeArleiObservacaoSubView implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The class has no equals of its own, so two instances with the same label are not equal.
	 */
	private String observacao;

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}
}
