/*
 * Holds one group's production, monthly target, year-to-date production and accumulated yearly
 * target as plain values, filled by setters for a report row.
 */
package com.belrifen.antara.industrial.medicao.report.view;

import java.io.Serializable;

public class MedicaoPacoteDiariaReportView implements Serializable {

	/**
	 * All four quantities are boxed and start as null until set. No field is derived from another,
	 * so callers must set each one they need.
	 */
	private Double qtProducao;
	private Double qtProducaoAno;
	private Double metaMensal;
	private Double metaAcumuladaAno;
	private String nmGrupoTipoOP;
	
	public Double getMetaMensal() {
		return metaMensal;
	}
	public Double getQtProducao() {
		return qtProducao;
	}
	public Double getQtProducaoAno() {
		return qtProducaoAno;
	}
	public Double getMetaAcumuladaAno() {
		return metaAcumuladaAno;
	}
	public String getNmGrupoTipoOP() {
		return nmGrupoTipoOP;
	}
	public void setMetaMensal(Double metaMensal) {
		this.metaMensal = metaMensal;
	}
	public void setQtProducao(Double qtProducao) {
		this.qtProducao = qtProducao;
	}
	public void setQtProducaoAno(Double qtProducaoAno) {
		this.qtProducaoAno = qtProducaoAno;
	}
	public void setMetaAcumuladaAno(Double metaAcumuladaAno) {
		this.metaAcumuladaAno = metaAcumuladaAno;
	}
	public void setNmGrupoTipoOP(String nmGrupoTipoOP) {
		this.nmGrupoTipoOP = nmGrupoTipoOP;
	}

}
