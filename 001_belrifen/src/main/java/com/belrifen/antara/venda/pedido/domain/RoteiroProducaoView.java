/*
 * Flat read-only view of a production route for display, holding only strings; getDmSituacao is
 * the only accessor that changes what it returns.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.AtivoInativo;

import java.io.Serializable;

public class RoteiroProducaoView implements Serializable {
	
	private String cdRoteiroProducao;
	private String nmRoteiroProducao;
	private String dmSituacao;
	private String nmFantasia;
	private String nmFaseProducaoInicial;
	private String nmFaseProducaoFinal;
	private String txObservacao;
	
	public String getCdRoteiroProducao() {
		return cdRoteiroProducao;
	}
	public void setCdRoteiroProducao(String cdRoteiroProducao) {
		this.cdRoteiroProducao = cdRoteiroProducao;
	}
	public String getNmRoteiroProducao() {
		return nmRoteiroProducao;
	}
	public void setNmRoteiroProducao(String nmRoteiroProducao) {
		this.nmRoteiroProducao = nmRoteiroProducao;
	}
	/**
	 * Returns the meaning that the AtivoInativo domain gives for the stored situation code, or an
	 * empty string when no code was set. The getter therefore does not return the raw code that
	 * setDmSituacao stored.
	 */
	public String getDmSituacao() {
		return dmSituacao == null ? "" : AtivoInativo.ativoInativoDomain().getDomainOption(dmSituacao).getMeaning().toString();
	}
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	public String getNmFantasia() {
		return nmFantasia;
	}
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}
	public String getNmFaseProducaoInicial() {
		return nmFaseProducaoInicial;
	}
	public void setNmFaseProducaoInicial(String nmFaseProducaoInicial) {
		this.nmFaseProducaoInicial = nmFaseProducaoInicial;
	}
	public String getNmFaseProducaoFinal() {
		return nmFaseProducaoFinal;
	}
	public void setNmFaseProducaoFinal(String nmFaseProducaoFinal) {
		this.nmFaseProducaoFinal = nmFaseProducaoFinal;
	}
	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	
	

}
