/*
 * Serializable holder for three numbers of a composition item: machine setup, waste percentage and
 * an item factor. It has plain getters and setters, with no change events and no checks.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

public class ComposicaoItemView implements Serializable{
	
	private Double kgSetupMaquina;
	private Double desperdicioPorcentagem;
	/**
	 * Named differently from ComposicaoItem's peFatorFormula; nothing shown here links the two.
	 */
	private Double peFatorItemComposicao;
	
	public Double getPeFatorItemComposicao() {
		return peFatorItemComposicao;
	}
	
	public void setPeFatorItemComposicao(Double peFatorItemComposicao) {
		this.peFatorItemComposicao = peFatorItemComposicao;
	}

	public Double getKgSetupMaquina() {
		return kgSetupMaquina;
	}

	public Double getDesperdicioPorcentagem() {
		return desperdicioPorcentagem;
	}

	public void setKgSetupMaquina(Double kgSetupMaquina) {
		this.kgSetupMaquina = kgSetupMaquina;
	}

	public void setDesperdicioPorcentagem(Double desperdicioPorcentagem) {
		this.desperdicioPorcentagem = desperdicioPorcentagem;
	}
	
	

}
