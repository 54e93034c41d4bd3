/*
 * One summary line of the daily classification report: a detail code and name, a running count
 * qtPeles and a second value pePeles, both starting at 0.0. qtPeles grows through updateQtPeles as
 * detail rows are fed in, while pePeles changes only through its setter.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ClassificacaoDiariaResumoDetalheDTO implements Serializable {
	private String cdDetalhe;
	private String nmDetalhe;
	private Double qtPeles = 0.0;
	private Double pePeles = 0.0;
	
	public String getCdDetalhe() {
		return this.cdDetalhe;
	}
	public void setCdDetalhe(String cdDetalhe) {
		this.cdDetalhe = cdDetalhe;
	}
	public String getNmDetalhe() {
		return this.nmDetalhe;
	}
	public void setNmDetalhe(String nmDetalhe) {
		this.nmDetalhe = nmDetalhe;
	}
	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}
	public Double getQtPeles() {
		return this.qtPeles;
	}
	public Double getPePeles() {
		return this.pePeles;
	}
	public void setPePeles(Double pePeles) {
		this.pePeles = pePeles;
	}
	/**
	 * Passes the current qtPeles and the row's getSumIeopQuantidade to DecimalUtil.somar, with 0
	 * as the first argument, and stores the result as the new qtPeles. Repeated calls therefore
	 * build on the previous total.
	 */
	public void updateQtPeles(ClassificacaoDiariaEncerramentoOpDetalheView classificacaoDiariaEncerramentoOpDetalheView) {
		this.setQtPeles(DecimalUtil.somar(0, this.getQtPeles(), classificacaoDiariaEncerramentoOpDetalheView.getSumIeopQuantidade()));
	}
}
