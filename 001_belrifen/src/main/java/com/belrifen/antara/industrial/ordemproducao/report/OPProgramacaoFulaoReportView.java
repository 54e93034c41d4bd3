/*
 * Serializable bean pairing an orprIdOrdemProducao value with a poprNmPontoProgramacao name; both
 * start null. It has OPReportView's getter signature but does not declare that interface, so it
 * cannot be passed where OPReportView is required.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class OPProgramacaoFulaoReportView implements Serializable {
	
	private Integer orprIdOrdemProducao;
	private String  poprNmPontoProgramacao;
	
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	
	public String getPoprNmPontoProgramacao() {
		return poprNmPontoProgramacao;
	}
	
	public void setPoprNmPontoProgramacao(String poprNmPontoProgramacao) {
		this.poprNmPontoProgramacao = poprNmPontoProgramacao;
	}
	
}
