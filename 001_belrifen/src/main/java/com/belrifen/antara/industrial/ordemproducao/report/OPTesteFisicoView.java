/*
 * Serializable bean holding a tefiNmTesteFisico name and its tefiVlBase value for one
 * orprIdOrdemProducao; all three fields start null and pass through the getters and setters
 * unchanged. It does not declare OPReportView.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class OPTesteFisicoView implements Serializable {
	
	private Integer orprIdOrdemProducao;
	private Double  tefiVlBase;
	private String  tefiNmTesteFisico;
	
	
	public Integer getOrprIdOrdemProducao() {
		return orprIdOrdemProducao;
	}
	
	public void setOrprIdOrdemProducao(Integer orprIdOrdemProducao) {
		this.orprIdOrdemProducao = orprIdOrdemProducao;
	}
	
	public Double getTefiVlBase() {
		return tefiVlBase;
	}
	
	public void setTefiVlBase(Double tefiVlBase) {
		this.tefiVlBase = tefiVlBase;
	}
	
	public String getTefiNmTesteFisico() {
		return tefiNmTesteFisico;
	}
	
	public void setTefiNmTesteFisico(String tefiNmTesteFisico) {
		this.tefiNmTesteFisico = tefiNmTesteFisico;
	}
	

}
